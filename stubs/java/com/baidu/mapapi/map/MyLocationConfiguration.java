// Stand-in for the Baidu map/location SDK (no registry serves it): plain code that lets the app run.
package com.baidu.mapapi.map;

/**
 * How the user's position is drawn; this stand-in draws nothing, so it holds nothing.
 */
public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker, int accuracyFillColor, int accuracyStrokeColor) {
    }
}
