// Stand-in for the Baidu map/location SDK (no registry serves it): plain code that lets the app run.
package com.baidu.lbsapi;

import android.content.Context;

/**
 * Starts the map engine; this stand-in has nothing to start, so init always succeeds.
 */
public class BMapManager {
    public interface InitListener {
        void onInitResult(int error);
    }

    public BMapManager(Context context) {
    }

    public boolean init(InitListener listener) {
        return true;
    }
}
