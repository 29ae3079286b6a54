/*
 * Shows a header with a search icon and three text tabs over a ViewPager holding three
 * MainDataFragment272 pages, created with types 1, 2 and 3. A tab tap jumps to its page without
 * animation and sets which of the indicator views viewMid1 to viewMid3 is visible. The pager's
 * onPageSelected sets the same indicators whenever the page changes. The search icon opens
 * SearAddressActivity272 and is shown only when CacheUtils.isNeedPay() is true.
 */
package com.cyvedex.yd272.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sanweiweixing.shijingerath.R;
import com.cyvedex.yd272.databinding.FragmentMainBinding;
import com.cyvedex.yd272.net.CacheUtils;

import java.util.ArrayList;
import java.util.List;

public class MainFragment272 extends BaseFragment272<FragmentMainBinding> {
    /**
     * Filled in initViews; list index 0 to 2 matches tab 1 to tab 3 and the indicator views.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public static MainFragment272 newInstance() {
        return new MainFragment272();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_main;
    }

    @Override
    public void initData() {
        initViews();
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }

    public final void initViews() {
        binding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearAddressActivity272.startIntent(requireActivity());
            }
        });

        // Checked once when the views are set up, so a later change in isNeedPay is not reflected
        // here.
        binding.ivSearch.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);

        // Types 1, 2 and 3 select the baidu, country and 720yun branches of MainDataFragment272; 3
        // reaches the 720yun list through its else branch.
        fragments.add(MainDataFragment272.newInstance(1));
        fragments.add(MainDataFragment272.newInstance(2));
        fragments.add(MainDataFragment272.newInstance(3));

        // The child fragment manager scopes the three pages to this fragment rather than to the
        // activity.
        MyPagerAdapter2 adapter = new MyPagerAdapter2(getChildFragmentManager(), fragments);

        binding.nsvpView2.setAdapter(adapter);
        // A limit of 3 with three pages keeps every page alive, so each one's load runs once
        // instead of again on revisit.
        binding.nsvpView2.setOffscreenPageLimit(3);
        binding.nsvpView2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are only 0 to 2, so exactly one indicator is visible after each
                // selection.
                if (position == 0) {
                    binding.viewMid1.setVisibility(View.VISIBLE);
                    binding.viewMid2.setVisibility(View.GONE);
                    binding.viewMid3.setVisibility(View.GONE);
                } else if (position == 1) {
                    binding.viewMid1.setVisibility(View.GONE);
                    binding.viewMid2.setVisibility(View.VISIBLE);
                    binding.viewMid3.setVisibility(View.GONE);
                } else if (position == 2) {
                    binding.viewMid1.setVisibility(View.GONE);
                    binding.viewMid2.setVisibility(View.GONE);
                    binding.viewMid3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });

        binding.tvTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicators are also set here because ViewPager does not call onPageSelected
                // when the tapped tab's page is already current.
                binding.nsvpView2.setCurrentItem(0, false);
                binding.viewMid1.setVisibility(View.VISIBLE);
                binding.viewMid2.setVisibility(View.GONE);
                binding.viewMid3.setVisibility(View.GONE);
            }
        });

        binding.tvTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.nsvpView2.setCurrentItem(1, false);
                binding.viewMid1.setVisibility(View.GONE);
                binding.viewMid2.setVisibility(View.VISIBLE);
                binding.viewMid3.setVisibility(View.GONE);
            }
        });

        binding.tvTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.nsvpView2.setCurrentItem(2, false);
                binding.viewMid1.setVisibility(View.GONE);
                binding.viewMid2.setVisibility(View.GONE);
                binding.viewMid3.setVisibility(View.VISIBLE);
            }
        });
    }

    public static class MyPagerAdapter2 extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        /**
         * Keeps the caller's list itself, so entries added to it later are seen by getItem.
         */
        public MyPagerAdapter2(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count is fixed at 3 regardless of the list size, so the list must hold at least
            // three pages, which initViews supplies.
            return 3;
        }
    }
}
