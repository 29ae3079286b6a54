/*
 * Runs a location client from the Baidu location SDK and prints each fix's latitude and longitude
 * below the radar image. The client and its listener are set up once in initView; onResume starts
 * the client and onPause stops it, so fixes arrive only while the screen is shown.
 */
package com.cyvedex.yd272.ui;

import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyvedex.yd272.MyApplication;
import com.cyvedex.yd272.databinding.ActivitySensorBinding;
import com.sanweiweixing.shijingerath.R;

/**
 * Radar: the radar picture and the current coordinates as fixes arrive.
 */
public class LeDaActivity272 extends BaseActivity27<ActivitySensorBinding> {
    private LocationClient locationClient;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_sensor;
    }

    @Override
    public void initView() {
        setTitle("雷达");
        viewBinding.ivRadar.setVisibility(View.VISIBLE);
        // Made with the application context, not the activity.
        locationClient = new LocationClient(MyApplication.getInstance());
        // Uses a LocationClientOption with its default settings.
        locationClient.setLocOption(new LocationClientOption());
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Writes only to the view; the shared LocationBean in MyApplication is not updated
                // here.
                viewBinding.tvValue.setText("纬度 " + location.getLatitude() + "\n经度 " + location.getLongitude());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationClient.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationClient.stop();
    }
}
