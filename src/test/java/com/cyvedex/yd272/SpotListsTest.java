/*
 * Checks, under Robolectric, that the main screen's three tab pages, the country picker and the
 * spot list screen fill from the server's answers, and that taps start the expected screen with
 * the expected mode extra. Each test builds its activities fresh. page reaches a tab page by
 * clicking the second bottom tab and reading the hosting fragment's list. TestUtil.shown waits for
 * an adapter to fill before it reads item texts. The last test swaps the request calls for
 * captured callbacks, so it can answer them after the activity is destroyed.
 */
package com.cyvedex.yd272;

import static com.cyvedex.yd272.TestUtil.shown;
import static com.cyvedex.yd272.TestUtil.tap;
import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvedex.yd272.net.NRequestManager;
import com.cyvedex.yd272.net.common.dto.SearchScenicSpotDto;
import com.cyvedex.yd272.ui.DataLisActivity272;
import com.cyvedex.yd272.ui.MainActivity272;
import com.cyvedex.yd272.ui.MainDataFragment272;
import com.cyvedex.yd272.ui.MainFragment272;
import com.cyvedex.yd272.ui.TaTabActivity272;
import com.sanweiweixing.shijingerath.R;

import base.common.app.callback.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Needs the server stand-in (stubs/server) running. */
@RunWith(RobolectricTestRunner.class)
public class SpotListsTest {
    /**
     * Returns the tab page at index (0, 1 or 2 in these tests) from the fragment tagged "f1". It
     * clicks btnTab2 on every call.
     */
    static MainDataFragment272 page(MainActivity272 activity, int index) {
        activity.viewBinding.btnTab2.performClick();
        // Runs the work the click queued on the main looper, such as a committed fragment
        // transaction, before the fragment is looked up; otherwise the lookup can still find
        // nothing and the cast below fails on null.
        TestUtil.idle();
        MainFragment272 main = (MainFragment272) activity.getSupportFragmentManager().findFragmentByTag("f1");
        // fragments is MainFragment272's own list. As these tests use it, index 0 holds the page
        // with rvList1 and llBaidu, 1 the page with rvList2, and 2 the page with rvList3.
        return (MainDataFragment272) main.fragments.get(index);
    }

    @Test
    public void mainTabPagesShowTheServersSpotsAndCountries() throws Exception {
        MainActivity272 activity = Robolectric.buildActivity(MainActivity272.class).setup().get();
        // shown waits for four items and then returns the texts of all laid-out children, so a
        // fifth item on screen would also fail this equality.
        assertEquals(Arrays.asList("故宫博物院", "[VIP] 颐和园", "西湖", "[VIP] 外滩"), shown(page(activity, 0).binding.rvList1, 4));
        assertEquals(Arrays.asList("日本", "法国", "美国", "意大利"), shown(page(activity, 1).binding.rvList2, 4));
        // The third page is checked only by count: six texts laid out.
        assertEquals(6, shown(page(activity, 2).binding.rvList3, 6).size());

        page(activity, 0).binding.llBaidu.performClick();
        // getNextStartedActivity removes and returns the intent Robolectric recorded. With
        // getIntExtra's default of 0 below, a missing mode extra fails as well as a wrong one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DataLisActivity272.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("mode", 0));
    }

    @Test
    public void countryPickerOpensTheCountrysSpots() throws Exception {
        TaTabActivity272 picker = Robolectric.buildActivity(TaTabActivity272.class).setup().get();
        tap(picker.viewBinding.recyclerView, "法国");
        Intent intent = shadowOf(picker).getNextStartedActivity();
        // A tapped country must start an activity with mode 2. The intent is reused as is, so the
        // list below gets everything else the picker put in it.
        assertEquals(2, intent.getIntExtra("mode", 0));

        // Built from the picker's intent, the list must show only France's two spots and use the
        // country name as its title, so that intent has to carry the chosen country.
        DataLisActivity272 list = Robolectric.buildActivity(DataLisActivity272.class, intent).setup().get();
        assertEquals(Arrays.asList("埃菲尔铁塔", "[VIP] 卢浮宫"), shown(list.viewBinding.recyclerView, 2));
        assertEquals("法国", ((android.widget.TextView) list.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void listModesAskForTheirSpotsAndAFailedRequestKeepsTheList() throws Exception {
        // Mode 1 is the mode llBaidu starts and expects four spots. Mode 3 below expects at least
        // six, with 黄山 first.
        Intent baidu = new Intent().putExtra("mode", 1);
        RecyclerView list = Robolectric.buildActivity(DataLisActivity272.class, baidu).setup().get().viewBinding.recyclerView;
        assertEquals(4, shown(list, 4).size());
        Intent yun = new Intent().putExtra("mode", 3);
        DataLisActivity272 yunList = Robolectric.buildActivity(DataLisActivity272.class, yun).setup().get();
        assertEquals("黄山", shown(yunList.viewBinding.recyclerView, 6).get(0));

        // A page index of -1 is expected to make this request fail. The six items mode 3 already
        // loaded must stay unchanged through that failure.
        SearchScenicSpotDto failing = new SearchScenicSpotDto();
        failing.setPageIndex(-1);
        yunList.loadSpots(failing);
        // The list already holds six items, so shown below returns without waiting. This sleep is
        // the only time the failing request gets to come back.
        Thread.sleep(1000);
        assertEquals(6, shown(yunList.viewBinding.recyclerView, 6).size());
    }

    @Test
    public void answersAfterTheAppClosesAreDropped() {
        // Collects the callbacks the app hands to the mocked request methods. The mock never
        // answers them, so they stay open until after the activity is destroyed.
        List<RequestCallback> pending = new ArrayList<>();
        // The static mock replaces NRequestManager only inside this try block. The captured
        // callbacks stay usable after it closes.
        try (MockedStatic<NRequestManager> requests = Mockito.mockStatic(NRequestManager.class)) {
            // The callback's position differs: getStreetListNew takes it as its second argument
            // and getCouListNet as its first.
            requests.when(() -> NRequestManager.getStreetListNew(any(), any())).thenAnswer(call -> pending.add(call.getArgument(1)));
            requests.when(() -> NRequestManager.getCouListNet(any())).thenAnswer(call -> pending.add(call.getArgument(0)));
            ActivityController<MainActivity272> controller = Robolectric.buildActivity(MainActivity272.class).setup();
            // Opening the third page before teardown is part of reaching the three requests
            // counted below.
            page(controller.get(), 2);
            // Runs the full teardown, so every answer below reaches an activity and fragments that
            // are already destroyed.
            controller.pause().stop().destroy();
        }
        assertEquals(3, pending.size());
        // Each callback gets both kinds of answer, empty, whichever request it came from. The test
        // passes only if none of these calls throws.
        for (RequestCallback callback : pending) {
            callback.onScenicSpotList(new ArrayList<>());
            callback.onCountryList(new ArrayList<>());
        }
    }
}
