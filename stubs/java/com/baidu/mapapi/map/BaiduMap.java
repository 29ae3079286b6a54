// Stand-in for the Baidu map/location SDK (no registry serves it): plain code that lets the app run.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's state: type, traffic layer, overlays, my-location layer and status. A status change
 * is applied at once and then reported as finished.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final List<MarkerOptions> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMapStatusChangeListener statusListener;
    private OnMapLoadedCallback loadedCallback;

    public void setMapType(int mapType) { this.mapType = mapType; }

    public int getMapType() { return mapType; }

    public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) { myLocationConfiguration = configuration; }

    /**
     * In this stub addOverlay returns nothing and only keeps the options for getOverlays, whereas
     * the Baidu SDK's addOverlay returns the Overlay it adds.
     */
    public void addOverlay(MarkerOptions options) { overlays.add(options); }

    public List<MarkerOptions> getOverlays() { return overlays; }

    public void clear() { overlays.clear(); }

    public MapStatus getMapStatus() { return status; }

    public float getMaxZoomLevel() { return 21; }

    public float getMinZoomLevel() { return 4; }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { statusListener = listener; }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) { loadedCallback = callback; }

    public void animateMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status, getMinZoomLevel(), getMaxZoomLevel());
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    void onLoaded() {
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }
}
