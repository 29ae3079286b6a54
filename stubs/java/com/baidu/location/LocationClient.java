// Stand-in for the Baidu map/location SDK (no registry serves it): plain code that lets the app run.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands on to Android's LocationManager (GPS provider) and delivers each fix to the listeners.
 */
public class LocationClient implements LocationListener {
    private final Context context;
    private final LocationManager manager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation last;

    public LocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            // Only the GPS provider is asked, with the scan span as the least time between fixes
            // and no least distance. Baidu's client also locates by network and takes a span under
            // 1000 ms as a request for one fix, but here a span of 0 keeps fixes coming.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, this, Looper.getMainLooper());
            started = true;
        }
    }

    public void stop() {
        manager.removeUpdates(this);
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public BDLocation getLastKnownLocation() {
        return last;
    }

    @Override
    public void onLocationChanged(Location location) {
        Address address = null;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            address = found == null || found.isEmpty() ? null : found.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        last = new BDLocation(location, address);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(last);
        }
    }
}
