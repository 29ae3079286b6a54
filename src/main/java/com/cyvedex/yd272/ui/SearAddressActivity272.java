/*
 * Replaces the list screen's setup with a search bar. No request runs until the user searches; the
 * keyword filter then goes through the inherited loadSpots and tap handling.
 */
package com.cyvedex.yd272.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvedex.yd272.net.common.dto.SearchScenicSpotDto;

import lib.common.core.util.ToastHelper;

/**
 * Keyword search of spots; type 2 searches the international spots only.
 */
public class SearAddressActivity272 extends DataLisActivity272 {
    public static void startIntent(Context context) {
        context.startActivity(new Intent(context, SearAddressActivity272.class));
    }

    @Override
    public void initView() {
        // Needed because the parent initView, which normally calls initList, is replaced here.
        initList();
        setTitle("搜索街景");
        viewBinding.llSearch.setVisibility(View.VISIBLE);
        viewBinding.btnSearch.setOnClickListener(v -> search());
    }

    private void search() {
        String keyword = viewBinding.etKeyword.getText().toString().trim();
        // A blank keyword only shows a hint, and nothing is requested.
        if (keyword.isEmpty()) {
            ToastHelper.show(this, "请输入搜索关键词");
            return;
        }
        // Unlike the parent's filter, userUpload is left unset here, so it does not filter.
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        dto.setKeyword(keyword);
        dto.setPageIndex(0);
        dto.setPageSize(20);
        // Type 2 adds international=true; otherwise the international filter stays unset, so both
        // kinds of spot match.
        if (getIntent().getIntExtra("type", 1) == 2) {
            dto.setInternational(true);
        }
        loadSpots(dto);
    }
}
