/*
 * Hosts a three-page ViewPager2 whose pages change only through the three tab buttons, because
 * swiping is turned off. Each tap sets the current page, then setTab recolours every tab icon and
 * label from the pager's current item. initView wires the buttons, finds the pager and builds it,
 * and stores a first-use time in shared preferences when none is stored yet. Back press opens an
 * exit dialog whose callback finishes the activity, and each resume asks the base class's ad
 * control to show a banner in the fl container.
 */
package com.cyvedex.yd272.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import base.common.app.callback.ResultCallback;

import com.sanweiweixing.shijingerath.R;
import com.cyvedex.yd272.databinding.Activity1Binding;
import com.cyvedex.yd272.dialog.DialogExit272;
import com.cyvedex.yd272.net.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity272 extends BaseActivity27<Activity1Binding> implements View.OnClickListener {

    private long time;
    /**
     * Page order matters: index 0, 1 and 2 line up with btnTab1 to btnTab3 in onClick and with the
     * index checks in setTab.
     */
    private List<Fragment> mFragments =new ArrayList<>();
    private ViewPager2 viewPager2;

    private  void  initViewPager(){
        mFragments.add(MapFragment272.newInstance());
        mFragments.add(MainFragment272.newInstance());
        mFragments.add(MyMineFragment272.newInstance());

        //至少需要一个Adapter对象
        MyPagerAdapter adapter = new MyPagerAdapter(this);
        // The adapter keeps this same list. It is set before setAdapter so that getItemCount
        // reports 3, not 0, when the pager first attaches.
        adapter.setFragments(mFragments);
        viewPager2.setAdapter(adapter);


        //一次性预加载的个数
        viewPager2.setOffscreenPageLimit(3);
        // With user input disabled, only the setCurrentItem calls in this class move the pager.
        viewPager2.setUserInputEnabled(false);
        // The false argument jumps straight to the page without a scroll animation.
        viewPager2.setCurrentItem(0, false);

        // These overrides only call super; tab styling is refreshed from onClick instead of from
        // this callback.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        // Draws the initial selection, with item 0 so that tab 1 is highlighted.
        setTab();
    }

    private  void  setTab(){
        // Guards calls made before initView has assigned the pager.
        if(viewPager2==null)return;
        // Each tab compares the current item with its own index. The match gets the _s icon and
        // colour #1296db, and the others get _n and #000000. For example, after btnTab2 the item
        // is 1, so only tabIcon2 shows mainicon2_s.
        viewBinding.tabIcon1.setImageResource(viewPager2.getCurrentItem()==0?R.mipmap.mainicon1_s:R.mipmap.mainicon1_n);
        viewBinding.tabText1.setTextColor(viewPager2.getCurrentItem()==0? Color.parseColor("#1296db"):Color.parseColor("#000000"));
        viewBinding.tabText2.setTextColor(viewPager2.getCurrentItem()==1? Color.parseColor("#1296db"):Color.parseColor("#000000"));
        viewBinding.tabIcon2.setImageResource(viewPager2.getCurrentItem()==1?R.mipmap.mainicon2_s:R.mipmap.mainicon2_n);
        viewBinding.tabText3.setTextColor(viewPager2.getCurrentItem()==2? Color.parseColor("#1296db"):Color.parseColor("#000000"));
        viewBinding.tabIcon3.setImageResource(viewPager2.getCurrentItem()==2?R.mipmap.mainicon3_s:R.mipmap.mainicon3_n);

    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void initView() {
        viewBinding.btnTab1.setOnClickListener(this);
        viewBinding.btnTab2.setOnClickListener(this);
        viewBinding.btnTab3.setOnClickListener(this);
        //初始化Viewpager
        viewPager2 = findViewById(R.id.view_pager);
        initViewPager();

        // The default of 0L stands for "not yet stored". Because the write only happens on 0, the
        // first launch time is kept on every later launch.
        long time = (long) SharePreferenceUtils.get("USE_TIME",0L);
        if(time==0) {
            SharePreferenceUtils.put("USE_TIME", System.currentTimeMillis());
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity directly. Any result from the
        // exit dialog calls finish.
        DialogExit272 dialogExit272 = DialogExit272.newInstance();
        dialogExit272.setResultCallback(new ResultCallback() {
            @Override
            public void onResult(String result) {
                finish();
            }
        });
        dialogExit272.show(getSupportFragmentManager(), "DialogExit272");
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnTab1:
                viewPager2.setCurrentItem(0, false);
                setTab();
                break;
            case R.id.btnTab2:
                viewPager2.setCurrentItem(1, false);
                setTab();
                break;
            case R.id.btnTab3:
                viewPager2.setCurrentItem(2, false);
                setTab();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the activity returns to
        // the foreground.
        adControl.showBanner(viewBinding.fl, this);
    }

    //ViewPager2适配器，管理页面
    public class MyPagerAdapter extends FragmentStateAdapter {
        /**
         * Stays null until setFragments is called; getItemCount returns 0 while it is null.
         */
        public List<Fragment> fragments;

        public MyPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance from the list rather than a new fragment, so position
            // must be below the list size.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

}
