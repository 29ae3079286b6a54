/*
 * Shows a compass heading and the current position. One sensor listener smooths accelerometer and
 * magnetometer readings and turns them into an azimuth in degrees. It passes that azimuth to the
 * compass view and to a label showing one of eight compass points. A Baidu location client writes
 * accepted fixes into the application's shared location object and shows address, latitude and
 * longitude from it; initMapSdk builds the client from initView and rebuilds it on each
 * RefreshPositionEvent. onResume registers the sensors and starts the client, and onPause undoes
 * both, so readings only flow while the screen is in front.
 */
package com.cyvedex.yd272.ui;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sanweiweixing.shijingerath.R;
import com.cyvedex.yd272.MyApplication;
import com.cyvedex.yd272.bean.RefreshPositionEvent;
import com.cyvedex.yd272.databinding.ActivitySouthgBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SouthGActivity272 extends BaseActivity27<ActivitySouthgBinding> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_southg;
    }

    private SensorManager mSensorManager;

    @Override
    public boolean isUserEvent() {
        return true;
    }

    private LocationClient mLocClient;
    /**
     * Low-pass filtered gravity and magnetic vectors. They start at zero, each sensor event
     * updates them in place, and getRotationMatrix reads them together.
     */
    private float[] mGravity = new float[3];
    private float[] mGeomagnetic = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] inclinationMatrix = new float[9];
    private float azimuth;
    /**
     * Offset added to each azimuth before it is wrapped into the 0 to 360 range.
     */
    private float azimuthFix;

    @Override
    public boolean isUserADControl() {
        return true;
    }

    private void initSensorManager() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    private void onFinishClick(View v) {
        finish();
    }

    /**
     * Registration happens only after initSensorManager has set mSensorManager; with a null
     * manager both calls are skipped and the compass never updates.
     */
    private void registerSensor() {
        if (mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Both sensors feed one listener, which tells them apart by sensor type.
            mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
            Sensor sensorMg = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            mSensorManager.registerListener(mSensorEventListener, sensorMg, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private void unregisterSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    public void initMapSdk() {
        try {
            // Stopping the old client first keeps a refresh from leaving a previous client running
            // alongside the new one.
            if (mLocClient != null) {
                mLocClient.stop();
            }
            mLocClient = new LocationClient(MyApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a scan span of 10000 ms the client asks for a fix about every 10 seconds while
        // started, and results come back through the listener below.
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
                // Fixes with either coordinate equal to 0 or Double.MIN_VALUE are dropped, so the
                // shared location and the labels keep their last accepted values.
                if (bdLocation == null) return;
                if (bdLocation.getLatitude() == 0 || bdLocation.getLongitude() == 0) {
                    return;
                }
                if (bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) {
                    return;
                }
                // The fix is stored in the application-wide location object before the labels are
                // set, and the labels read back from that object, so other code using it sees the
                // same position.
                MyApplication.getInstance().getMyLocation().setLongitude(bdLocation.getLongitude());
                MyApplication.getInstance().getMyLocation().setLatitude(bdLocation.getLatitude());
                MyApplication.getInstance().getMyLocation().setName("我的位置");
                MyApplication.getInstance().getMyLocation().setCity(bdLocation.getCity());
                MyApplication.getInstance().getMyLocation().setAltitude(bdLocation.getAltitude());
                MyApplication.getInstance().getMyLocation().setAddress(bdLocation.getAddrStr());
                viewBinding.addressText.setText(MyApplication.getInstance().getMyLocation().getAddress());
                viewBinding.latitudeText.setText(MyApplication.getInstance().getMyLocation().getLatitude() + "");
                viewBinding.longitudeText.setText(MyApplication.getInstance().getMyLocation().getLongitude() + "");
            }
        });
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("指南针");
        viewBinding.horizontalEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SouthGActivity272.this, HorizontalActivity272.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.clickFinish).setOnClickListener(v -> onFinishClick(v));
        initSensorManager();
        initMapSdk();
    }

    private final SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Each event updates only the vector of its own sensor, and the other keeps its last
            // filtered value. The new value is 0.97 of the old plus about 0.03 of the reading, an
            // exponential moving average: starting from 0, a gravity reading of 9.8 gives about
            // 0.294, and repeated readings approach 9.8.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                mGravity[0] = mGravity[0] * 0.97f + 0.029999971f * event.values[0];
                mGravity[1] = mGravity[1] * 0.97f + 0.029999971f * event.values[1];
                mGravity[2] = mGravity[2] * 0.97f + 0.029999971f * event.values[2];
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                mGeomagnetic[0] = mGeomagnetic[0] * 0.97f + 0.029999971f * event.values[0];
                mGeomagnetic[1] = mGeomagnetic[1] * 0.97f + 0.029999971f * event.values[1];
                mGeomagnetic[2] = mGeomagnetic[2] * 0.97f + 0.029999971f * event.values[2];
            }
            // getRotationMatrix fails while a filtered vector is still near zero, as in the first
            // events, so nothing is drawn until both vectors have built up.
            boolean success = SensorManager.getRotationMatrix(
                    rotationMatrix,
                    inclinationMatrix,
                    mGravity,
                    mGeomagnetic);
            if (success) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotationMatrix, orientation);
                // getOrientation gives the azimuth in radians from -π to π, so the degrees run
                // from -180 to 180. Adding 360 before the modulo keeps the result in 0 to 360; for
                // example, -90 gives 270.
                azimuth = (float) Math.toDegrees(orientation[0]); // orientation
                azimuth = (azimuth + azimuthFix + 360) % 360;
                viewBinding.compassView.setDegree(azimuth);
                // The label uses the degree read back from the compass view rather than the
                // azimuth field directly.
                float degress = viewBinding.compassView.getDegree();

                String directDesc = "";
                // The eight branches split the circle into 45° sectors centred on each point, with
                // north wrapping across 0. For 100°, the test 67.5 < 100 ≤ 112.5 selects 东, and
                // exactly 337.5 falls into 北 through the first test.
                if (degress <= 22.5 || degress >= 337.5) {
                    directDesc = "北";
                } else if (degress > 22.5 && degress <= 67.5) {
                    directDesc = "东北";
                } else if (degress > 67.5 && degress <= 112.5) {
                    directDesc = "东";
                } else if (degress > 112.5 && degress <= 157.5) {
                    directDesc = "东南";
                } else if (degress > 157.5 && degress <= 202.5) {
                    directDesc = "南";
                } else if (degress > 202.5 && degress <= 247.5) {
                    directDesc = "西南";
                } else if (degress > 247.5 && degress <= 292.5) {
                    directDesc = "西";
                } else if (degress > 292.5 && degress <= 337.5) {
                    directDesc = "西北";
                }
                // While the compass view reports a lock, the label keeps its last text, although
                // setDegree above still runs.
                if (!viewBinding.compassView.isLock()) {
                    viewBinding.directionText.setText(directDesc + Math.round(degress) + "°");
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        sensorSet(false);
        if (mLocClient != null) {
            if (mLocClient.isStarted()) {
                mLocClient.stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer, this);
        sensorSet(true);
        // This restarts a client that onPause stopped; if initMapSdk has not created a client,
        // nothing starts here.
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    public void sensorSet(boolean isResume) {
        if (isResume) {
            registerSensor();
        } else {
            unregisterSensor();
        }
    }

    /**
     * A RefreshPositionEvent stops, rebuilds and restarts the location client. It is delivered on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPosition(RefreshPositionEvent event) {
        // Any exception from rebuilding the client is printed and not rethrown.
        try {
            initMapSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a hemisphere label from the sign of the latitude; a latitude of exactly 0 returns the
     * empty string.
     */
    private String getLatitudeName(double lat) {
        String name = "";
        if (lat > 0) {
            name = "北纬坐标";
        } else if (lat < 0) {
            name = "南纬坐标";
        }
        return name;
    }

    /**
     * Works like getLatitudeName for longitude: positive is east, negative is west, and 0 gives
     * the empty string.
     */
    private String getLongitudeName(double lng) {
        String name = "";
        if (lng > 0) {
            name = "东经坐标";
        } else if (lng < 0) {
            name = "西经坐标";
        }
        return name;
    }

}
