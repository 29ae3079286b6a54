/*
 * Robolectric tests of the sensor screens. An accelerometer and a magnetometer are added before
 * each test, and send feeds them readings. face sends a flat-lying device with the field along one
 * axis, so the expected heading is known. fix and listening come from MapTabTest.
 */
package com.cyvedex.yd272;

import static com.cyvedex.yd272.MapTabTest.fix;
import static com.cyvedex.yd272.MapTabTest.listening;
import static com.cyvedex.yd272.TestUtil.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.cyvedex.yd272.bean.RefreshPositionEvent;
import com.cyvedex.yd272.ui.HorizontalActivity272;
import com.cyvedex.yd272.ui.LeDaActivity272;
import com.cyvedex.yd272.ui.MagneticActivity272;
import com.cyvedex.yd272.ui.SouthGActivity272;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;


@RunWith(RobolectricTestRunner.class)
public class SensorScreensTest {
    private SensorManager manager;
    private ShadowSensorManager sensors;

    @Before
    public void addSensorsAndLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    }

    private void send(int type, float... values) {
        Sensor sensor = manager.getDefaultSensor(type);
        // Every event goes to all registered listeners with timestamp 1. The sensor is looked up
        // by type among those added in setup.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build());
    }

    /** Lying flat, the device's y axis pointing to magnetic east or north. */
    private void face(boolean east) {
        // The same pair is sent 100 times, so a screen that smooths over recent readings still
        // ends on this heading.
        for (int i = 0; i < 100; i++) {
            // Gravity of 9.8 on z alone means the device lies flat, screen up.
            send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.8f);
            // With the device flat, x -20 puts north along minus x, so the y axis points east. A y
            // of 20 puts north along y. The -40 on z is the field's downward part, pointing into
            // the ground.
            send(Sensor.TYPE_MAGNETIC_FIELD, east ? -20f : 0f, east ? 0f : 20f, -40f);
        }
    }

    @Test
    public void compassShowsHeadingUnlessLockedAndThePosition() {
        ActivityController<SouthGActivity272> controller = Robolectric.buildActivity(SouthGActivity272.class).setup();
        SouthGActivity272 compass = controller.get();
        // Being registered lets the screen receive posted refresh events.
        assertTrue(EventBus.getDefault().isRegistered(compass));

        face(true);
        assertTrue(compass.viewBinding.directionText.getText().toString().startsWith("东"));
        // A click locks the dial, so facing north still reads east. The second click unlocks it,
        // and north then shows.
        compass.viewBinding.compassView.performClick();
        face(false);
        assertTrue(compass.viewBinding.directionText.getText().toString().startsWith("东"));
        compass.viewBinding.compassView.performClick();
        face(false);
        assertTrue(compass.viewBinding.directionText.getText().toString().startsWith("北"));

        fix(30.25, 120.15, 0);
        assertEquals("30.25", compass.viewBinding.latitudeText.getText().toString());
        // After a pause and resume, the second fix must still reach the screen.
        controller.pause().resume();
        fix(30.5, 120.15, 0);
        assertEquals("30.5", compass.viewBinding.latitudeText.getText().toString());
        // Exactly one GPS request remains after the refresh, so the old client has been stopped.
        compass.onRefreshPosition(new RefreshPositionEvent());
        assertEquals(1, listening());

        compass.viewBinding.horizontalEntry.performClick();
        assertEquals(HorizontalActivity272.class.getName(), shadowOf(compass).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void levelMagneticAndRadarShowTheirValues() {
        HorizontalActivity272 level = Robolectric.buildActivity(HorizontalActivity272.class).setup().get();
        // Gravity split equally between y and z is a 45 degree pitch, since atan(9.8 / 9.8) = 45.
        // An x of 0 gives zero roll.
        send(Sensor.TYPE_ACCELEROMETER, 0f, 9.8f, 9.8f);
        assertEquals("俯仰 45.0°\n横滚 0.0°", level.viewBinding.tvValue.getText().toString());

        MagneticActivity272 magnetic = Robolectric.buildActivity(MagneticActivity272.class).setup().get();
        // A field of (30, 40, 0) has strength sqrt(30² + 40²) = 50 μT.
        send(Sensor.TYPE_MAGNETIC_FIELD, 30f, 40f, 0f);
        assertEquals("50.0 μT", magnetic.viewBinding.tvValue.getText().toString());

        LeDaActivity272 radar = Robolectric.buildActivity(LeDaActivity272.class).setup().get();
        fix(30.5, 120.5, 0);
        assertEquals("纬度 30.5\n经度 120.5", ((TextView) radar.viewBinding.tvValue).getText().toString());
        idle();
    }
}
