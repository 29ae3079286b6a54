/*
 * Shows one line of text computed from a sensor's values. initView gets the SensorManager,
 * onResume registers for sensorType at UI rate, each event goes through describe into tvValue, and
 * onPause unregisters. Subclasses change only sensorType and describe to show another sensor.
 */
package com.cyvedex.yd272.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.cyvedex.yd272.databinding.ActivitySensorBinding;
import com.sanweiweixing.shijingerath.R;

import java.util.Locale;

/**
 * Level: the tilt (pitch and roll) from the accelerometer. The sensor is listened to only while
 * the screen is in the foreground.
 */
public class HorizontalActivity272 extends BaseActivity27<ActivitySensorBinding> implements SensorEventListener {
    private SensorManager sensorManager;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_sensor;
    }

    @Override
    public void initView() {
        setTitle("水平仪");
        // Must be set here because onResume, which runs after initView, uses it.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    protected int sensorType() {
        return Sensor.TYPE_ACCELEROMETER;
    }

    /**
     * Pitch is the tilt about the x axis, roll the tilt about the y axis, both 0 when lying flat.
     */
    protected String describe(float[] values) {
        // Example: values (0, 9.81, 0) give pitch atan2(9.81, 0) = 90°; values (0, 0, 9.81), lying
        // flat, give 0° for both.
        double pitch = Math.toDegrees(Math.atan2(values[1], values[2]));
        double roll = Math.toDegrees(Math.atan2(values[0], values[2]));
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "俯仰 %.1f°\n横滚 %.1f°", pitch, roll);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        viewBinding.tvValue.setText(describe(event.values));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause stops sensor events while the screen is in
        // the background.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(sensorType()), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }
}
