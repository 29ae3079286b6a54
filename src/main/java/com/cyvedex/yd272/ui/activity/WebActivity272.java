/*
 * Opens a scenic spot's web page. startMe puts the spot's url and name into the intent as extras.
 * initView reads them back, uses the name as the title and loads the url with JavaScript enabled.
 */
package com.cyvedex.yd272.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvedex.yd272.databinding.ActivityWebBinding;
import com.cyvedex.yd272.net.common.vo.ScenicSpotVO;
import com.cyvedex.yd272.ui.BaseActivity27;
import com.sanweiweixing.shijingerath.R;

/**
 * Shows a spot's page.
 */
public class WebActivity272 extends BaseActivity27<ActivityWebBinding> {
    public static void startMe(Context context, ScenicSpotVO spot) {
        // The extra keys here must match the ones initView reads back.
        context.startActivity(new Intent(context, WebActivity272.class)
                .putExtra("url", spot.getUrl()).putExtra("name", spot.getName()));
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("name"));
        viewBinding.webView.getSettings().setJavaScriptEnabled(true);
        viewBinding.webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
