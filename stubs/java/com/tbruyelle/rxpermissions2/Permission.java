// Stand-in for the RxPermissions library, which no registry here serves: the answer to a
// permission request.
package com.tbruyelle.rxpermissions2;

public class Permission {
    /** The permissions asked for. */
    public final String name;
    /** Whether all of them are granted. */
    public final boolean granted;

    /**
     * Unlike RxPermissions' Permission, this stub has no shouldShowRequestPermissionRationale
     * field.
     */
    Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
