// Stand-in for the Baidu map/location SDK (no registry serves it): plain code that lets the app run.
package com.baidu.location;

import android.location.Address;
import android.location.Location;

/**
 * One fix: Android's location, speed in km/h, and the address Android's Geocoder gave, if any.
 */
public class BDLocation {
    private final Location location;
    private final Address address;

    BDLocation(Location location, Address address) {
        this.location = location;
        this.address = address;
    }

    public double getLatitude() { return location.getLatitude(); }

    public double getLongitude() { return location.getLongitude(); }

    public double getAltitude() { return location.getAltitude(); }

    public float getSpeed() { return location.getSpeed() * 3.6f; }

    public String getCity() { return address == null ? null : address.getLocality(); }

    public String getAddrStr() { return address == null ? null : address.getAddressLine(0); }
}
