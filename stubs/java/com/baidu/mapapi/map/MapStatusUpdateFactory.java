// Stand-in for the Baidu map/location SDK (no registry serves it): plain code that lets the app run.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, 0);
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(new MapStatus.Builder().build(), 1);
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(new MapStatus.Builder().build(), -1);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(new MapStatus.Builder().zoom(zoom).build(), 0);
    }
}
