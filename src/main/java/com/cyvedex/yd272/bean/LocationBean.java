/*
 * Holds one mutable position with its name, city and address; MyApplication creates the only
 * instance in the shown code.
 */
package com.cyvedex.yd272.bean;

/**
 * The user's last known position, as held by MyApplication.
 */
public class LocationBean {
    /**
     * Latitude and longitude stay 0 until set, so an unset bean reads as position 0,0 rather than
     * as missing.
     */
    private double latitude;
    private double longitude;
    private double altitude;
    private String name;
    private String city;
    private String address;

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    public void setAltitude(double altitude) { this.altitude = altitude; }

    public void setName(String name) { this.name = name; }

    public void setCity(String city) { this.city = city; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }
}
