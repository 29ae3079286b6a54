/*
 * Robolectric tests of the main screen. They cover tab clicks that move the pager and recolour the
 * labels, a use time that is stored only on first start, and a back press that asks before
 * finishing. Each test builds a fresh activity with setup, which takes it through create, start
 * and resume.
 */
package com.cyvedex.yd272;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.cyvedex.yd272.net.util.SharePreferenceUtils;
import com.cyvedex.yd272.ui.MainActivity272;
import com.sanweiweixing.shijingerath.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnMapTabAndTabsSwitchPages() {
        MainActivity272 activity = Robolectric.buildActivity(MainActivity272.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        // The selected tab's label uses the same blue as SpeedView's arc, and the others stay
        // black.
        assertEquals(Color.parseColor("#1296db"), activity.viewBinding.tabText1.getCurrentTextColor());
        assertEquals(Color.BLACK, activity.viewBinding.tabText2.getCurrentTextColor());

        activity.viewBinding.btnTab2.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.parseColor("#1296db"), activity.viewBinding.tabText2.getCurrentTextColor());
        assertEquals(Color.BLACK, activity.viewBinding.tabText1.getCurrentTextColor());

        activity.viewBinding.btnTab3.performClick();
        // Queued main-thread work is run before checking the third tab, whose page holds the login
        // button checked below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.parseColor("#1296db"), activity.viewBinding.tabText3.getCurrentTextColor());
        // The selected icon is matched by the resource id it was created from, not by its pixels.
        assertEquals(R.mipmap.mainicon3_s, shadowOf(activity.viewBinding.tabIcon3.getDrawable()).getCreatedFromResId());
        assertTrue(activity.findViewById(R.id.btnLogin).isShown());
    }

    @Test
    public void useTimeIsStoredOnFirstStartOnly() {
        Robolectric.buildActivity(MainActivity272.class).setup();
        // The default of 0 means that any non-zero value proves the first start wrote one.
        long first = (long) SharePreferenceUtils.get("USE_TIME", 0L);
        assertNotEquals(0L, first);
        // Storing 5 and starting again shows that a second start keeps the stored value instead of
        // writing a new one.
        SharePreferenceUtils.put("USE_TIME", 5L);
        Robolectric.buildActivity(MainActivity272.class).setup();
        assertEquals(5L, (long) SharePreferenceUtils.get("USE_TIME", 0L));
    }

    @Test
    public void backAsksBeforeExit() {
        ActivityController<MainActivity272> controller = Robolectric.buildActivity(MainActivity272.class).setup();
        MainActivity272 activity = controller.get();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must dismiss without finishing. On the second back press, the
        // positive button must finish the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.isFinishing());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
