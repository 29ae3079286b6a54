/*
 * Reuses the level screen's sensor lifecycle with the magnetometer and shows the field's total
 * strength.
 */
package com.cyvedex.yd272.ui;

import android.hardware.Sensor;

import java.util.Locale;

/**
 * Magnetic field strength from the magnetometer.
 */
public class MagneticActivity272 extends HorizontalActivity272 {
    @Override
    public void initView() {
        super.initView();
        setTitle("磁场强度");
    }

    @Override
    protected int sensorType() {
        return Sensor.TYPE_MAGNETIC_FIELD;
    }

    @Override
    protected String describe(float[] values) {
        // Example: values (30, 0, 40) give sqrt(900 + 0 + 1600) = 50.0 μT.
        double strength = Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2]);
        return String.format(Locale.US, "%.1f μT", strength);
    }
}
