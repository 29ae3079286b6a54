/*
 * Checks, under Robolectric, how the first tab page's spot list gates VIP entries. A free spot
 * opens its web page. A VIP spot asks a signed-out user to log in, asks a signed-in user to pay
 * and stays locked when the purchase does not complete, and opens at once when paying is switched
 * off or the feature is already paid. The last test covers the login screen's empty-field check
 * and the stored user. Tests set their preconditions through CacheUtils and SharePreferenceUtils
 * before tapping, find dialogs in the page's child fragment manager, and press their buttons
 * through click.
 */
package com.cyvedex.yd272;

import static com.cyvedex.yd272.TestUtil.idle;
import static com.cyvedex.yd272.TestUtil.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvedex.yd272.dialog.DialogLogHintNew;
import com.cyvedex.yd272.dialog.DialogVipHint;
import com.cyvedex.yd272.net.CacheUtils;
import com.cyvedex.yd272.net.constants.FeatureEnum;
import com.cyvedex.yd272.net.util.SharePreferenceUtils;
import com.cyvedex.yd272.ui.LoginActivity272;
import com.cyvedex.yd272.ui.MainActivity272;
import com.cyvedex.yd272.ui.MainDataFragment272;
import com.cyvedex.yd272.ui.activity.WebActivity272;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Needs the server stand-in (stubs/server) running. */
@RunWith(RobolectricTestRunner.class)
public class VipGateTest {
    /**
     * Set by baiduList and read by the assertions. Each baiduList call replaces both with a new
     * activity and page.
     */
    private MainActivity272 activity;
    private MainDataFragment272 baiduPage;

    private RecyclerView baiduList() {
        activity = Robolectric.buildActivity(MainActivity272.class).setup().get();
        baiduPage = SpotListsTest.page(activity, 0);
        return baiduPage.binding.rvList1;
    }

    /**
     * Presses a button, given as an AlertDialog.BUTTON_ constant, on the newest dialog, which must
     * be an android.app.AlertDialog for the cast. Idling then runs what the button queued, such as
     * the next dialog or an activity start.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void freeSpotOpensItsPage() throws Exception {
        tap(baiduList(), "故宫博物院");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity272.class.getName(), intent.getComponent().getClassName());
        WebActivity272 web = Robolectric.buildActivity(WebActivity272.class, intent).setup().get();
        // The server builds each spot's url from the request's Host header plus /spot/ and the id,
        // so this address follows the host and port the app used to reach it.
        assertEquals("http://localhost:8272/spot/1", shadowOf(web.viewBinding.webView).getLastLoadedUrl());
    }

    @Test
    public void vipSpotWithoutUserLeadsToLogin() throws Exception {
        tap(baiduList(), "[VIP] 颐和园");
        // The hint is looked up by its tag in the page's child fragment manager. Its positive
        // button must lead on to the login hint checked below.
        assertTrue(baiduPage.getChildFragmentManager().findFragmentByTag("DialogVipHint") instanceof DialogVipHint);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(baiduPage.getChildFragmentManager().findFragmentByTag("DialogLogHintNew") instanceof DialogLogHintNew);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity272.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipSpotWithUserOffersPaymentWhichStaysUnpaid() throws Exception {
        // A stored user name and password must carry the two positive clicks below past the login
        // step to a payment attempt, which the toast then reports as unfinished.
        CacheUtils.saveUserPassword("alice", "secret");
        tap(baiduList(), "[VIP] 颐和园");
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // The unfinished purchase must leave the MAP_VR feature locked.
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    @Test
    public void vipSpotOpensWhenPayIsNotNeededOrPaid() throws Exception {
        // With need_pay false, a VIP spot opens with neither a user nor a payment, so no dialog is
        // pressed.
        SharePreferenceUtils.put("need_pay", false);
        tap(baiduList(), "[VIP] 颐和园");
        assertEquals(WebActivity272.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Paying is required again, but the user exists and MAP_VR is marked paid. baiduList
        // builds a new activity, so the started intent is read from that activity.
        SharePreferenceUtils.put("need_pay", true);
        CacheUtils.saveUserPassword("alice", "secret");
        CacheUtils.setPaid(FeatureEnum.MAP_VR, true);
        tap(baiduList(), "[VIP] 外滩");
        assertEquals(WebActivity272.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndStoresTheUser() {
        LoginActivity272 login = Robolectric.buildActivity(LoginActivity272.class).setup().get();
        login.viewBinding.etUserName.setText("alice");
        // Only the user name is filled, so login must refuse with a toast and stay open.
        login.viewBinding.btnLogin.performClick();
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        login.viewBinding.etPassword.setText("secret");
        login.viewBinding.btnLogin.performClick();
        // With both fields filled, the activity finishes and the user name is stored in
        // CacheUtils.
        assertTrue(login.isFinishing());
        assertEquals("alice", CacheUtils.getUserPassword().getUserName());
    }
}
