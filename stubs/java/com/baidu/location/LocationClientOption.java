// Stand-in for the Baidu map/location SDK (no registry serves it): plain code that lets the app run.
package com.baidu.location;

/**
 * Location settings; only the scan span (the least time between fixes) is used here.
 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    int scanSpan;

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setLocationMode(LocationMode mode) { }

    public void setCoorType(String coorType) { }

    public void setOpenGps(boolean openGps) { }

    public void setIsNeedAltitude(boolean needAltitude) { }

    public void setLocationNotify(boolean notify) { }

    public void setIsNeedAddress(boolean needAddress) { }

    public void setIsNeedLocationDescribe(boolean needDescribe) { }

    public void setNeedDeviceDirect(boolean needDirect) { }
}
