/*
 * Holds the fine and coarse location permissions in one array.
 */
package base.common.app.constants;

import android.Manifest;

public class PermissionConstants {
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
}
