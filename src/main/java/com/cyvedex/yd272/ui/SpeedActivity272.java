/*
 * Measures speed with GPS. Once location permission is confirmed or granted, initMapSdk starts a
 * Baidu location client and sends accepted fixes to setSpeed. setSpeed shows coordinates, altitude
 * and current speed, drives the speed dial, tracks the highest speed and records the first fix as
 * the start point. Separately, an Rx interval started in initView calls updateDistance every five
 * seconds to show the largest straight-line distance seen between that start point and the
 * client's last known location. onDestroy disposes the interval and stops the client.
 */
package com.cyvedex.yd272.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import base.common.app.constants.PermissionConstants;

import com.baidu.lbsapi.BMapManager;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.sanweiweixing.shijingerath.R;
import com.cyvedex.yd272.MyApplication;
import com.cyvedex.yd272.databinding.ActivitySpeedBinding;
import com.cyvedex.yd272.net.util.PublicUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class SpeedActivity272 extends BaseActivity27<ActivitySpeedBinding> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_speed;
    }

    private LocationClient mLocClient;
    //地图相关
    private BMapManager mBMapManager = null;
    /**
     * Largest distance in metres shown so far; stays set for the life of the activity.
     */
    private double maxDistance;
    /**
     * First accepted fix; distances are measured from this point.
     */
    private LatLng startLatLng;
    /**
     * Highest speed seen; it starts at 0, so the first positive speed replaces it.
     */
    private double maxSpeed;
    /**
     * Handle of the interval from countDownInMain. cancelCountDown disposes it and clears the
     * field, so a second call does nothing.
     */
    private Disposable disposable;

    @Override
    public boolean isUserADControl() {
        return true;
    }

    private void cancelCountDown() {
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
    }

    // Refreshes the travelled distance every 5 seconds on the main thread
    private void countDownInMain() {
        this.disposable = Observable.interval(5, 5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> onCountTick(tick));
    }

    private void onCountTick(Long l) throws Exception {
        this.updateDistance();
    }

    private void onPermissionResult(Permission permission) {
        if (permission.granted) {
            initMapSdk();
        }
    }

    private void requestPermission() {
        // requestEachCombined emits one combined result for all location permissions, granted only
        // if each one was granted. A denial leaves mLocClient null.
        new RxPermissions(this).requestEachCombined(PermissionConstants.LOCATION_PERMISSIONS).subscribe(permission -> onPermissionResult(permission));
    }

    private void updateDistance() {
        // The update is skipped until there is a start point, a client and a last known fix, and
        // also while either latitude is 0 or Double.MIN_VALUE.
        if (this.startLatLng == null || this.mLocClient == null || this.mLocClient.getLastKnownLocation() == null || this.startLatLng.latitude == 0.0 || this.startLatLng.latitude == Double.MIN_VALUE || this.mLocClient.getLastKnownLocation().getLatitude() == 0.0 || this.mLocClient.getLastKnownLocation().getLatitude() == Double.MIN_VALUE) {
            return;
        }
        double distance = DistanceUtil.getDistance(this.startLatLng, new LatLng(this.mLocClient.getLastKnownLocation().getLatitude(), this.mLocClient.getLastKnownLocation().getLongitude()));
        // Only a distance larger than any shown before, or the first one, is displayed, so the
        // label never shrinks. Above 1000 m it shows whole kilometres, otherwise whole metres:
        // 1499 m gives 1.499 > 1 and round(1.499) = 1, so "1km", while 850 m gives "850m".
        if (distance > this.maxDistance || this.maxDistance == 0.0) {
            this.maxDistance = distance;
            this.viewBinding.distanceText.setText(distance / 1000.0 > 1.0
                    ? Math.round(this.maxDistance / 1000.0) + "km"
                    : Math.round(distance) + "m");
        }
    }

    public void initEngineManager(Context context) {
        if (mBMapManager == null) {
            mBMapManager = new BMapManager(context);
        }

        // A failed init only shows a toast; the error callback ignores its argument and the
        // activity carries on.
        if (!mBMapManager.init(iError -> {})) {
            Toast.makeText(MyApplication.getInstance(),
                    "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }

    public void initMapSdk() {
        try {
            mLocClient = new LocationClient(MyApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，高精度
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        option.setOpenGps(true);
        //可选，设置是否使用gps
        option.setScanSpan(10000);
        //可选，设置发起定位请求的间隔
        option.setIsNeedAltitude(true);
        //可选，设置是否需要海拔信息
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要地址描述
        option.setLocationNotify(true);
        //可选，设置是否当gps有效时输出GPS结果
        option.setNeedDeviceDirect(true);
        //可选，设置是否需要设备方向
        mLocClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null) return;
                // Fixes are filtered on latitude alone: latitude 0 or Double.MIN_VALUE is dropped
                // before reaching setSpeed.
                if (bdLocation.getLatitude() == 0 || bdLocation.getLatitude() == Double.MIN_VALUE) {
                    return;
                }
                setSpeed(bdLocation);
            }
        });
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("GPS测速");
        viewBinding.currentSpeedText.setText("0.0" + "公里/小时");
        viewBinding.maxSpeedText.setText("0.0" + "公里/小时");
        verifyPermissions();
        countDownInMain();
        viewBinding.speedView.setDisableAngle(59);
        viewBinding.speedView.setShowText(true);
        viewBinding.speedView.setStartAngle(-240);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the map manager is set up before the base class's
        // creation steps.
        initEngineManager(MyApplication.getInstance());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops the 5-second distance timer and the location client once the activity is
        // destroyed.
        cancelCountDown();
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    public void setSpeed(BDLocation bdLocation) {
        double latitude = bdLocation.getLatitude();
        double longitude = bdLocation.getLongitude();
        double altitude = bdLocation.getAltitude();
        double speed = bdLocation.getSpeed();
        DecimalFormat df = new DecimalFormat("#.000000");
        viewBinding.latitudeText.setText(df.format(latitude) + "");
        viewBinding.longitudeText.setText(df.format(longitude) + "");
        viewBinding.altitudeText.setText(Math.round(altitude) + "米");
        viewBinding.currentSpeedText.setText(speed + "公里/小时");
        // The dial stops at 280. A speed that rounds to 280 or more, such as 279.6, sets the
        // progress to exactly 280; smaller speeds pass through as floats.
        if (Math.round(speed) >= 280) {
            viewBinding.speedView.setProgress(280);
        } else {
            viewBinding.speedView.setProgress((float) speed);
        }
        viewBinding.speedValueText.setText(speed + "km/h");
        // The first accepted fix becomes the start point for updateDistance and is never replaced.
        if (startLatLng == null) {
            startLatLng = new LatLng(latitude, longitude);
        }
        if (speed > maxSpeed) {
            maxSpeed = speed;
            // PublicUtil.round rounds the max label to one decimal place, while the current-speed
            // labels show the raw double.
            viewBinding.maxSpeedText.setText(PublicUtil.round(maxSpeed, 1) + "公里/小时");
        }
    }

    public void verifyPermissions() {
        // Before Android 6.0, location permissions are granted at install, so the client starts at
        // once. From 6.0 on, both coarse and fine location must be granted, or a request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCoarsePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            int hasFinePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasCoarsePermission == PackageManager.PERMISSION_GRANTED
                    && hasFinePermission == PackageManager.PERMISSION_GRANTED) {
                //允许访问
                initMapSdk();
            } else {
                //请求授权
                requestPermission();
            }
        } else {
            initMapSdk();
        }
    }
}
