/*
 * Robolectric tests of the map tab inside the main activity. They cover the permission request,
 * the first fix, zoom limits, the VIP gate on zooming, the shortcuts and restarting location.
 * Location permissions are granted before each test. openMap builds the activity, finds the map
 * page by its pager tag and feeds one fix. The static fix and listening helpers are shared with
 * the sensor and speed tests.
 */
package com.cyvedex.yd272;

import static com.cyvedex.yd272.TestUtil.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.cyvedex.yd272.bean.RefreshPositionEvent;
import com.cyvedex.yd272.net.CacheUtils;
import com.cyvedex.yd272.net.util.SharePreferenceUtils;
import com.cyvedex.yd272.ui.LeDaActivity272;
import com.cyvedex.yd272.ui.LoginActivity272;
import com.cyvedex.yd272.ui.MagneticActivity272;
import com.cyvedex.yd272.ui.MainActivity272;
import com.cyvedex.yd272.ui.MapFragment272;
import com.cyvedex.yd272.ui.SouthGActivity272;
import com.cyvedex.yd272.ui.SpeedActivity272;

import lib.common.core.dialog.LoadingDialog;
import lib.common.core.util.PermissionTexts;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapTabTest {
    private MainActivity272 activity;
    private MapFragment272 map;

    /** Hands a fix to Android's location service, 11 s after the last one. */
    public static void fix(double latitude, double longitude, float speedMetresPerSecond) {
        // Advances the main looper's clock by 11 s, running any work due in that span, before the
        // fix is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(speedMetresPerSecond);
        // Both wall time and elapsed realtime are set, so the fix carries a current timestamp on
        // either clock.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /** How many location clients are listening to Android's location service. */
    public static int listening() {
        // Counts GPS requests still registered, so 0 means every location client has stopped and 1
        // means a single one listens.
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).getLocationRequests(LocationManager.GPS_PROVIDER).size();
    }

    @Before
    public void startWithLocation() {
        // Both fine and coarse location are granted, so the permission check passes without any
        // request being launched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private BaiduMap openMap() {
        activity = Robolectric.buildActivity(MainActivity272.class).setup().get();
        // ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id, so "f0" is
        // the first page.
        map = (MapFragment272) activity.getSupportFragmentManager().findFragmentByTag("f0");
        fix(31.23, 121.47, 0);
        return map.baiduMap;
    }

    private void click(View view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
        }
        idle();
    }

    @Test
    public void mapLoadAsksForLocationPermission() {
        // Only fine location is denied. That alone fails the all-permissions check, so the
        // description toast appears and the system request is launched.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(MainActivity272.class).setup().get();
        assertEquals(PermissionTexts.DESCRIPTION, ShadowToast.getTextOfLatestToast());
        // The system permission request shows up as a started activity carrying Android's
        // request-permissions action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void firstFixCentresTheMapAndIsSaved() {
        BaiduMap baiduMap = openMap();
        assertEquals(15f, baiduMap.getMapStatus().zoom, 0);
        assertEquals(31.23, baiduMap.getMapStatus().target.latitude, 1e-9);
        assertEquals(1, baiduMap.getOverlays().size());
        assertEquals(121.47, MyApplication.getInstance().getLocation().getLongitude(), 1e-9);
        assertEquals(View.VISIBLE, map.binding.searchAddressLayout.getVisibility());
    }

    @Test
    public void controlsZoomWithinLimitsAndToggleStyle() {
        // With need_pay stored as false, the zoom clicks are not held back. Ten plus clicks from
        // 15 reach the map's maximum, and thirty minus clicks reach its minimum.
        SharePreferenceUtils.put("need_pay", false);
        BaiduMap baiduMap = openMap();
        click(map.binding.ivMapPlus, 10);
        assertEquals(baiduMap.getMaxZoomLevel(), baiduMap.getMapStatus().zoom, 0);
        click(map.binding.ivMapMinus, 30);
        assertEquals(baiduMap.getMinZoomLevel(), baiduMap.getMapStatus().zoom, 0);
        assertEquals(View.GONE, map.binding.adViewReplacement.getVisibility());

        // Each click on the style image flips between the satellite and normal map types.
        click(map.binding.styleImg, 1);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, baiduMap.getMapType());
        click(map.binding.styleImg, 1);
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, baiduMap.getMapType());
    }

    @Test
    public void zoomPastSeventeenNeedsVip() {
        BaiduMap baiduMap = openMap();
        // need_pay is left unset here, so unlike the previous test the plus clicks end with zoom
        // still at 15 and a dialog shown instead.
        click(map.binding.ivMapPlus, 3);
        assertEquals(15f, baiduMap.getMapStatus().zoom, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity272.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once a user name and password are saved, the same path needs only one confirmation and
        // ends in the loading dialog instead of the login screen.
        CacheUtils.saveUserPassword("alice", "secret");
        click(map.binding.ivMapPlus, 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
    }

    @Test
    public void shortcutsOpenTheirScreensAndNeedNetwork() {
        openMap();
        // The two arrays pair each shortcut with the screen it opens, by index.
        View[] shortcuts = {map.binding.leDaLayout, map.binding.gridCompass, map.binding.convSpeedMap, map.binding.convSpyMap};
        Class<?>[] screens = {SouthGActivity272.class, MagneticActivity272.class, SpeedActivity272.class, LeDaActivity272.class};
        for (int i = 0; i < shortcuts.length; i++) {
            click(shortcuts[i], 1);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // With no active network info, NetworkUtils.isConnected returns false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The loop starts at 1, so the first shortcut is left out of the offline check. Only the
        // other three must show the network toast and start nothing.
        for (int i = 1; i < shortcuts.length; i++) {
            click(shortcuts[i], 1);
            assertEquals("请检查网络状态", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void refreshEventRestartsLocation() {
        openMap();
        // Each RefreshPositionEvent must replace the location client with a new, started one and
        // leave the previous client stopped.
        LocationClient old = map.locationClient;
        EventBus.getDefault().post(new RefreshPositionEvent());
        assertNotSame(old, map.locationClient);
        assertTrue(map.locationClient.isStarted());
        LocationClient first = map.locationClient;
        EventBus.getDefault().post(new RefreshPositionEvent());
        assertFalse(first.isStarted());
    }
}
