/*
 * Keeps the running Application in a static field from onCreate on and owns the single
 * LocationBean that every caller of getLocation or getMyLocation shares.
 */
package com.cyvedex.yd272;

import android.app.Application;

import com.cyvedex.yd272.bean.LocationBean;

/**
 * The application: gives global access to itself and holds the one location the screens share.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private final LocationBean location = new LocationBean();

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run, so SharePreferenceUtils and
        // NRequestManager can only work after it.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public LocationBean getLocation() {
        return location;
    }

    public LocationBean getMyLocation() {
        return getLocation();
    }
}
