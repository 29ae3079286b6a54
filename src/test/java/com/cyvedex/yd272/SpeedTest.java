/*
 * Robolectric test of the speed screen. RxJava's computation scheduler is swapped for a
 * TestScheduler, so the distance text changes only when the test advances the clock 5 s. The after
 * hook resets the plugins so later tests get real schedulers. Fixes carry speeds in m/s, which the
 * screen shows in km/h.
 */
package com.cyvedex.yd272;

import static com.cyvedex.yd272.MapTabTest.fix;
import static com.cyvedex.yd272.MapTabTest.listening;
import static com.cyvedex.yd272.TestUtil.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.cyvedex.yd272.ui.SpeedActivity272;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpeedTest {
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void fixesShowSpeedsAndTheFarthestDistance() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<SpeedActivity272> controller = Robolectric.buildActivity(SpeedActivity272.class).setup();
        SpeedActivity272 activity = controller.get();

        // 279.6 km/h divided by 3.6 is about 77.67 m/s. The screen turns it back into 279.6 for
        // the maximum, and the gauge's progress is exactly 280, so the value is rounded before it
        // reaches SpeedView.
        fix(30.0, 120.0, 279.6f / 3.6f);
        assertEquals("30.000000", activity.viewBinding.latitudeText.getText().toString());
        assertEquals("120.000000", activity.viewBinding.longitudeText.getText().toString());
        assertEquals("0米", activity.viewBinding.altitudeText.getText().toString());
        assertEquals(280f, activity.viewBinding.speedView.getProgress(), 0);
        assertEquals("279.6公里/小时", activity.viewBinding.maxSpeedText.getText().toString());

        fix(30.004, 120.0, 10f);
        // 10 m/s times 3.6 is 36 km/h. The maximum keeps the earlier, higher 279.6.
        assertEquals(36f, activity.viewBinding.speedView.getProgress(), 0.01);
        assertEquals("279.6公里/小时", activity.viewBinding.maxSpeedText.getText().toString());
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        // 0.004 degrees of latitude at about 111.2 km per degree is about 445 m, shown in metres.
        assertEquals("445m", activity.viewBinding.distanceText.getText().toString());

        fix(30.02, 120.0, 10f);
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        // 0.02 degrees north of the first fix is about 2224 m, shown in whole kilometres as 2km.
        assertEquals("2km", activity.viewBinding.distanceText.getText().toString());
        controller.pause().stop().destroy();
        // Destroying the screen must stop its location client, leaving no GPS request.
        assertEquals(0, listening());
    }
}
