/*
 * Robolectric tests of keyword search and the mine tab. search builds the search activity from the
 * given intent, types the keyword and clicks search, so the intent chooses what kind of search
 * runs. Results are compared as row texts, so DataListAdapter's VIP prefix is part of each
 * expected string.
 */
package com.cyvedex.yd272;

import static com.cyvedex.yd272.TestUtil.idle;
import static com.cyvedex.yd272.TestUtil.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyvedex.yd272.net.CacheUtils;
import com.cyvedex.yd272.ui.AddressLKSearchActivity272;
import com.cyvedex.yd272.ui.MainActivity272;
import com.cyvedex.yd272.ui.MyMineFragment272;
import com.cyvedex.yd272.ui.SearAddressActivity272;
import com.cyvedex.yd272.ui.TaTabActivity272;
import com.sanweiweixing.shijingerath.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Needs the server stand-in (stubs/server) running. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndMineTest {
    private static SearAddressActivity272 search(Intent intent, String keyword) {
        SearAddressActivity272 screen = (SearAddressActivity272) Robolectric.buildActivity(SearAddressActivity272.class, intent).setup().get();
        screen.viewBinding.etKeyword.setText(keyword);
        screen.viewBinding.btnSearch.performClick();
        return screen;
    }

    @Test
    public void keywordFindsSpotsAndTypeTwoOnlyInternationalOnes() throws Exception {
        // A plain intent returns both matches. The intent started by the picker's right button
        // returns only the VIP one.
        assertEquals(Arrays.asList("黄山", "[VIP] 富士山"), shown(search(new Intent(), "山").viewBinding.recyclerView, 2));

        TaTabActivity272 picker = Robolectric.buildActivity(TaTabActivity272.class).setup().get();
        picker.findViewById(R.id.ivRight).performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(AddressLKSearchActivity272.class.getName(), intent.getComponent().getClassName());
        assertEquals(Collections.singletonList("[VIP] 富士山"), shown(search(intent, "山").viewBinding.recyclerView, 1));
    }

    @Test
    public void emptyKeywordIsRefused() {
        // A keyword of one space counts as empty and gets the refusal toast.
        search(new Intent(), " ");
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mineTabShowsTheUserAfterLogin() {
        ActivityController<MainActivity272> controller = Robolectric.buildActivity(MainActivity272.class).setup();
        MainActivity272 activity = controller.get();
        activity.viewBinding.btnTab3.performClick();
        idle();
        MyMineFragment272 mine = (MyMineFragment272) activity.getSupportFragmentManager().findFragmentByTag("f2");
        assertEquals(View.VISIBLE, mine.binding.btnLogin.getVisibility());

        CacheUtils.saveUserPassword("alice", "secret");
        // A pause and resume is driven after saving the user, so the tab can pick up the saved
        // user before the checks.
        controller.pause().resume();
        assertEquals("alice", mine.binding.tvUserName.getText().toString());
        assertEquals(View.GONE, mine.binding.btnLogin.getVisibility());
    }
}
