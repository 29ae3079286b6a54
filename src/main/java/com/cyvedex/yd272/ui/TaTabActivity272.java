/*
 * Lists countries or regions in a five-column grid and opens DataLisActivity272 for the tapped
 * one, passing 2 with its id and name. The list comes from NRequestManager.getCouListNet and
 * reaches the adapter on the UI thread. When CacheUtils.isNeedPay() is true, a search icon is
 * shown, and its click opens AddressLKSearchActivity272 with 2. dataSet and its dialog callbacks
 * send a scenic spot either to WebActivity272 or, for VIP content the user cannot use, through a
 * VIP hint and then a pay dialog or login.
 */
package com.cyvedex.yd272.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import base.common.app.dialog.VipPayDialog;
import base.common.app.callback.CountryDataCallback;

import com.sanweiweixing.shijingerath.R;
import com.cyvedex.yd272.databinding.ActivityCTabBinding;
import com.cyvedex.yd272.dialog.DialogLogHintNew;
import com.cyvedex.yd272.dialog.DialogVipHint;
import com.cyvedex.yd272.net.CacheUtils;
import com.cyvedex.yd272.net.NRequestManager;
import com.cyvedex.yd272.net.common.vo.CountryVO;
import com.cyvedex.yd272.net.common.vo.ScenicSpotVO;
import com.cyvedex.yd272.net.constants.FeatureEnum;
import com.cyvedex.yd272.ui.activity.WebActivity272;
import com.cyvedex.yd272.ui.adapters.ListTabCityAdapter;
import com.cyvedex.yd272.view.SpacesItemDecoration;

import java.util.List;

public class TaTabActivity272 extends BaseActivity27<ActivityCTabBinding> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_c_tab;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    private ListTabCityAdapter adapters;
    private List<CountryVO> dataAll;

    public static void startIntent(Context context) {
        context.startActivity(new Intent(context, TaTabActivity272.class));
    }

    private long mId;

    @Override
    public void initView() {
        super.initView();
        setTitle("选择国家或地区");
        GridLayoutManager mManager = new GridLayoutManager(this, 5);
        adapters = new ListTabCityAdapter(new ListTabCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CountryVO item) {
                mId = item.getId();
                DataLisActivity272.startIntent(TaTabActivity272.this, 2, mId, item.getName());
            }
        });
        // The search icon is added only when payment is required.
        if (CacheUtils.isNeedPay()) {
            setRightImage(R.mipmap.search_right);
        }
        viewBinding.recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        viewBinding.recyclerView.setLayoutManager(mManager);
        viewBinding.recyclerView.setAdapter(adapters);
        loadCountries();
    }

    private void dataSet(ScenicSpotVO vo) {
        // The VIP hint appears only when all three conditions hold: the spot is VIP, payment is
        // required and the MAP_VR feature cannot be used. Otherwise the spot opens directly.
        if (vo.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            DialogVipHint fragment = DialogVipHint.newInstance(null);
            fragment.setResultCallback(str -> onLoginHintChoice(str));
            fragment.show(getSupportFragmentManager(), "DialogVipHint");
        } else {
            WebActivity272.startMe(this, vo);
        }
    }

    private void onLoginHintChoice(String choice) {
        // Only the choice "1" acts. A stored user name decides between the pay dialog and a login
        // prompt whose callback opens LoginActivity272.
        if (choice.equals("1")) {
            if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                new VipPayDialog(this).show();
            } else {
                DialogLogHintNew fragment = DialogLogHintNew.newInstance();
                fragment.setResultCallback(from -> startLogin(from));
                fragment.show(getSupportFragmentManager(), "DialogLogHintNew");
            }
        }
    }

    private void startLogin(String from) {
        startActivity(new Intent(this, com.cyvedex.yd272.ui.LoginActivity272.class));
    }

    private void loadCountries() {
        NRequestManager.getCouListNet(new CountryDataCallback() {
            @Override
            public void onCountryList(List<CountryVO> countries) {
                // The callback is moved to the UI thread before the adapter is touched; a null or
                // empty list leaves the adapter's current data as it is.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (countries != null) {
                            dataAll = countries;
                            if (dataAll != null && dataAll.size() > 0) {
                                adapters.setData(dataAll);
                            }
                        }
                    }
                });
            }

            @Override
            public void onScenicSpotList(List<ScenicSpotVO> spots) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer, this);
    }

    @Override
    public void onRightImageClick(View view) {
        super.onRightImageClick(view);
        AddressLKSearchActivity272.startIntent(this, 2);
    }
}
