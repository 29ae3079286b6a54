/*
 * Names spot rows for the shared name list, adding a "[VIP] " prefix when isVip is true, so a VIP
 * spot X shows as "[VIP] X".
 */
package com.cyvedex.yd272.ui.adapters;

import com.cyvedex.yd272.net.common.vo.ScenicSpotVO;

/**
 * Spot grid item.
 */
public class DataListAdapter extends NameListAdapter<ScenicSpotVO> {
    public DataListAdapter(OnItemClickListener<ScenicSpotVO> listener) {
        super(listener);
    }

    @Override
    protected String nameOf(ScenicSpotVO item) {
        return (item.isVip() ? "[VIP] " : "") + item.getName();
    }
}
