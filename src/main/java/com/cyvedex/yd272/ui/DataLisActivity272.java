/*
 * Shows spots in a two-column grid. initView sets up the list, builds a search filter from the
 * "mode" extra and starts one request, whose result replaces the adapter's data on the UI thread.
 * Tapping a spot either opens it in WebActivity272 or starts the VIP flow: the VIP notice, then
 * the pay dialog for a stored user or the log-in prompt otherwise. Subclasses reuse initList,
 * loadSpots and openScenicSpot with their own filters.
 */
package com.cyvedex.yd272.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import base.common.app.callback.RequestCallback;
import base.common.app.dialog.VipPayDialog;

import com.cyvedex.yd272.databinding.ActivityDataListBinding;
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
import com.cyvedex.yd272.view.SpacesItemDecoration;
import com.sanweiweixing.shijingerath.R;

import java.util.List;

/**
 * Spot list of a mode: 1 Baidu domestic spots, 2 the spots of one country, 3 720yun spots.
 */
public class DataLisActivity272 extends BaseActivity27<ActivityDataListBinding> {
    /**
     * Created in initList; loadSpots and the item clicks assume it already exists.
     */
    private DataListAdapter adapter;

    /**
     * Passes a null name, which only mode 2 reads, for its title.
     */
    public static void startIntent(Context context, int mode, long id) {
        startIntent(context, mode, id, null);
    }

    public static void startIntent(Context context, int mode, long id, String name) {
        context.startActivity(new Intent(context, DataLisActivity272.class)
                .putExtra("mode", mode).putExtra("id", id).putExtra("name", name));
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_data_list;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void initView() {
        initList();
        // A missing mode defaults to 1; any value other than 1 or 2 takes the VR branch.
        int mode = getIntent().getIntExtra("mode", 1);
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        // Every mode asks for the first page of 20 spots that are not user uploads; no later page
        // is requested here.
        dto.setUserUpload(false);
        dto.setPageIndex(0);
        dto.setPageSize(20);
        if (mode == 1) {
            setTitle("百度街景");
            dto.setTag("baidu");
            dto.setInternational(false);
        } else if (mode == 2) {
            setTitle(getIntent().getStringExtra("name"));
            // A missing id gives -1, which is still sent as countryId=-1.
            dto.setCountryId(getIntent().getLongExtra("id", -1L));
        } else {
            setTitle("VR全景");
            dto.setTag("720yun");
        }
        loadSpots(dto);
    }

    /**
     * Must run before loadSpots, because the result goes to adapter; subclasses that replace
     * initView call it themselves.
     */
    public final void initList() {
        adapter = new DataListAdapter(this::openScenicSpot);
        viewBinding.recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        viewBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the spots found; a failed request leaves the list as it was.
     */
    public final void loadSpots(SearchScenicSpotDto dto) {
        NRequestManager.getStreetListNew(dto, new RequestCallback() {
            @Override
            public void onScenicSpotList(List<ScenicSpotVO> list) {
                // The callback arrives on the request thread, so the adapter is touched only on
                // the UI thread.
                runOnUiThread(() -> {
                    // null means the request failed; an empty list is still passed to setData.
                    if (list != null) {
                        adapter.setData(list);
                    }
                });
            }

            @Override
            public void onCountryList(List<CountryVO> list) {
            }
        });
    }

    /**
     * A VIP spot asks for VIP while payment is required and MAP_VR is not usable; any other spot
     * opens its page.
     */
    public final void openScenicSpot(ScenicSpotVO spot) {
        // Example: a VIP spot with need_pay true and no paid flag for the stored user shows the
        // notice; with need_pay false, every spot opens directly.
        if (spot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            DialogVipHint dialog = DialogVipHint.newInstance(null);
            dialog.setResultCallback(this::onVipHintResult);
            dialog.show(getSupportFragmentManager(), "DialogVipHint");
        } else {
            WebActivity272.startMe(this, spot);
        }
    }

    private void onVipHintResult(String result) {
        // Only the confirm value "1" goes on; cancel never calls back at all.
        if (!result.equals("1")) {
            return;
        }
        // A stored user name counts as logged in, and the paid flag that the pay dialog writes is
        // keyed by that name.
        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            new VipPayDialog(this).show();
        } else {
            DialogLogHintNew dialog = DialogLogHintNew.newInstance();
            // Any result from the log-in prompt opens the login screen; the spot is not reopened
            // after logging in.
            dialog.setResultCallback(s -> startActivity(new Intent(this, LoginActivity272.class)));
            dialog.show(getSupportFragmentManager(), "DialogLogHintNew");
        }
    }
}
