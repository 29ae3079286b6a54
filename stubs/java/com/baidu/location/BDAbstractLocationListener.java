// Stand-in for the Baidu map/location SDK (no registry serves it): plain code that lets the app run.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
