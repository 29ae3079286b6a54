/*
 * Shows one of three lists, chosen by the int "type" argument set in newInstance. Type 1 loads
 * spots tagged baidu in a two-column grid, type 2 loads a country list in a five-column grid, and
 * any other value loads spots tagged 720yun. initData reads the argument, then bindClickListeners
 * sets the header click handlers and starts the matching load. Each load builds an adapter, sends
 * a request through NRequestManager and posts the result to the UI thread before touching the
 * adapter. Tapping a spot opens WebActivity272 unless a VIP gate applies; in that case a hint
 * dialog leads on to the payment dialog or the login screen.
 */
package com.cyvedex.yd272.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import base.common.app.callback.RequestCallback;
import base.common.app.dialog.PayVipDialog;

import com.sanweiweixing.shijingerath.R;
import com.cyvedex.yd272.databinding.FragmentMainDataBinding;
import com.cyvedex.yd272.dialog.DialogLogHintNew;
import com.cyvedex.yd272.dialog.DialogVipHint;
import com.cyvedex.yd272.net.CacheUtils;
import com.cyvedex.yd272.net.NRequestManager;
import com.cyvedex.yd272.net.common.dto.SearchScenicSpotDto;
import com.cyvedex.yd272.net.common.vo.CountryVO;
import com.cyvedex.yd272.net.common.vo.ScenicSpotVO;
import com.cyvedex.yd272.net.constants.FeatureEnum;
import com.cyvedex.yd272.ui.activity.WebActivity272;
import com.cyvedex.yd272.ui.adapters.DataListAdapter;
import com.cyvedex.yd272.ui.adapters.ListTabCityAdapter;
import com.cyvedex.yd272.view.SpacesItemDecoration;

import java.util.List;

public class MainDataFragment272 extends BaseFragment272<FragmentMainDataBinding> {
    /**
     * Stays 0 when no arguments were set, and 0 falls into the 720yun branch of
     * bindClickListeners.
     */
    public int type;

    /**
     * The dialog's result string is ignored; any callback opens the login screen.
     */
    private void startLoginActivity(String result) {
        Intent intent = new Intent(requireActivity(), LoginActivity272.class);
        startActivity(intent);
    }

    /**
     * Only the choice "1" does anything. A non-empty cached user name shows the payment dialog;
     * otherwise a login hint dialog is shown, and its callback opens the login screen.
     */
    private void onLoginHintResult(String choice) {
        if (choice.equals("1")) {
            String cachedUser = CacheUtils.getUserPassword().getUserName();
            if (!TextUtils.isEmpty(cachedUser)) {
                new PayVipDialog(requireActivity()).show();
            } else {
                DialogLogHintNew dialog = DialogLogHintNew.newInstance();
                dialog.setResultCallback(s -> startLoginActivity(s));
                dialog.show(getChildFragmentManager(), "DialogLogHintNew");
            }
        }
    }

    /**
     * The baidu and 720yun lists each have their own handler, but both go through the same VIP
     * check in openScenicSpot.
     */
    private void onBaiduSpotClicked(ScenicSpotVO scenicSpotVO) {
        openScenicSpot(scenicSpotVO);
    }

    private void on720yunSpotClicked(ScenicSpotVO scenicSpotVO) {
        openScenicSpot(scenicSpotVO);
    }

    private void onDataListClicked(View aux) {
        // Opens the list screen with mode 1 and id -1L; the clicked view is not used.
        DataLisActivity272.startIntent(requireActivity(), 1, -1L);
    }

    public static MainDataFragment272 newInstance(int type) {
        MainDataFragment272 fragment = new MainDataFragment272();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_main_data;
    }

    @Override
    public void initData() {
        // Without arguments, type keeps its current value.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Must run after type is read, because bindClickListeners picks which load to start from
        // it.
        bindClickListeners();
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }

    public final void openScenicSpot(ScenicSpotVO dataBean){
        // The gate needs all three conditions. For example, a VIP spot with isNeedPay true and
        // canUse(MAP_VR) false shows the dialog; if canUse returns true, the spot opens normally.
        if(dataBean.isVip()&& CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)){
            DialogVipHint dialog = DialogVipHint.newInstance(null);
            dialog.setResultCallback(s -> onLoginHintResult(s));
            dialog.show(getChildFragmentManager(), "DialogVipHint");
            // Returning here keeps the web page from opening while the gate applies.
            return;
        }

        WebActivity272.startMe(requireActivity(),dataBean);

    }

    public final void loadBaiduStreets() {
        binding.rvBaidu.setVisibility(View.VISIBLE);
        binding.rvList1.setVisibility(View.VISIBLE);
        // The adapter is kept as a local so the request callback can fill it later.
        DataListAdapter baiduAdapter = new DataListAdapter((scenicSpotVO) -> {
            onBaiduSpotClicked(scenicSpotVO);
        });
        binding.rvList1.setAdapter(baiduAdapter);
        binding.rvList1.setLayoutManager(new GridLayoutManager(requireActivity(), 2));

        SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
        searchScenicSpotDto.setUserUpload(false);
        searchScenicSpotDto.setKeyword("");
        searchScenicSpotDto.setTag("baidu");
        searchScenicSpotDto.setInternational(false);
        // Requests the first page of up to 20 non-uploaded, non-international spots with an empty
        // keyword.
        searchScenicSpotDto.setPageIndex(0);
        searchScenicSpotDto.setPageSize(20);

        // RequestCallback carries both list methods; only the scenic spot one matters for this
        // request.
        NRequestManager.getStreetListNew(searchScenicSpotDto, new RequestCallback() {
            @Override
            public void onScenicSpotList(List<ScenicSpotVO> result) {
                // The response is posted to the UI thread before the adapter is touched. A null or
                // empty result keeps the adapter unchanged, and a page no longer attached drops it.
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    if (result != null && !result.isEmpty()) {
                        baiduAdapter.setData(result);
                    }
                });
            }

            @Override
            public void onCountryList(List<CountryVO> result) {
                // Not used
            }
        });
    }

    public final void loadCountryList() {
        binding.rvCount.setVisibility(View.VISIBLE);
        binding.rvList2.setVisibility(View.VISIBLE);

        // Five columns per row for the country grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 5);
        ListTabCityAdapter cityAdapter = new ListTabCityAdapter(new ListTabCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CountryVO countryVO) {
                // Opens the list screen in mode 2 for the tapped country, passing its id and name.
                DataLisActivity272.startIntent(requireActivity(), 2, countryVO.getId(), countryVO.getName());
            }
        });
        // Spacing of 10 is handed to SpacesItemDecoration for every item in the country grid.
        binding.rvList2.addItemDecoration(new SpacesItemDecoration(10));
        binding.rvList2.setLayoutManager(gridLayoutManager);
        binding.rvList2.setAdapter(cityAdapter);

        NRequestManager.getCouListNet(new RequestCallback() {
            @Override
            public void onCountryList(List<CountryVO> list) {
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null or empty lists leave the adapter as it was.
                        if (list != null && list.size() > 0) {
                            cityAdapter.setData(list);
                        }
                    }
                });
            }

            @Override
            public void onScenicSpotList(List<ScenicSpotVO> result) {
                // Not used
            }
        });
    }

    public void load720yunStreets() {
        binding.rvYun.setVisibility(View.VISIBLE);
        binding.rvList3.setVisibility(View.VISIBLE);

        DataListAdapter yunAdapter = new DataListAdapter(this::on720yunSpotClicked);
        binding.rvList3.setAdapter(yunAdapter);
        binding.rvList3.setLayoutManager(new GridLayoutManager(requireActivity(), 2));

        // Unlike the baidu request, setInternational is never called here, so the DTO's default
        // applies.
        SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto();
        searchScenicSpotDto.setUserUpload(false);
        searchScenicSpotDto.setKeyword("");
        searchScenicSpotDto.setTag("720yun");
        searchScenicSpotDto.setPageIndex(0);
        searchScenicSpotDto.setPageSize(20);

        NRequestManager.getStreetListNew(searchScenicSpotDto, new RequestCallback() {
            @Override
            public void onScenicSpotList(List<ScenicSpotVO> list) {
                // An empty list still reaches the adapter here; only null, or a page no longer
                // attached, is skipped.
                Activity activity = getActivity();
                if (list != null && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            yunAdapter.setData(list);
                        }
                    });
                }
            }

            @Override
            public void onCountryList(List<CountryVO> list) {
                // Not used
            }
        });
    }

    public final void bindClickListeners() {
        binding.tvRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recommend header opens the list screen with mode 3 and id -1L.
                DataLisActivity272.startIntent(requireActivity(), 3, -1L);
            }
        });
        binding.llBaidu.setOnClickListener(this::onDataListClicked);
        binding.llCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country header opens TaTabActivity272 instead of the list screen.
                TaTabActivity272.startIntent(requireActivity());
            }
        });

        // Only one of the three loads runs per fragment, so only the matching pair of views is
        // made visible.
        if (type == 1) {
            loadBaiduStreets();
        } else if (type == 2) {
            loadCountryList();
        } else {
            load720yunStreets();
        }
    }
}
