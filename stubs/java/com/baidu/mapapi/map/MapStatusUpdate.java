// Stand-in for the Baidu map/location SDK (no registry serves it): plain code that lets the app run.
package com.baidu.mapapi.map;

/**
 * A change of the map's status: a new status (unset parts kept) or a zoom step.
 */
public class MapStatusUpdate {
    private final MapStatus status;
    private final float zoomStep;

    MapStatusUpdate(MapStatus status, float zoomStep) {
        this.status = status;
        this.zoomStep = zoomStep;
    }

    MapStatus applyTo(MapStatus current, float minZoom, float maxZoom) {
        float zoom = Float.isNaN(status.zoom) ? current.zoom + zoomStep : status.zoom;
        return new MapStatus(status.target == null ? current.target : status.target, Math.max(minZoom, Math.min(maxZoom, zoom)));
    }
}
