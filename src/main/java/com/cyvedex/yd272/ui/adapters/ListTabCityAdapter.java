/*
 * Shows countries in the shared name list by their plain name. Its own listener interface only
 * fixes the item type to CountryVO, so callers can pass a lambda without naming the generic type.
 */
package com.cyvedex.yd272.ui.adapters;

import com.cyvedex.yd272.net.common.vo.CountryVO;

/**
 * Country grid item.
 */
public class ListTabCityAdapter extends NameListAdapter<CountryVO> {
    public interface OnItemClickListener extends NameListAdapter.OnItemClickListener<CountryVO> {
    }

    public ListTabCityAdapter(OnItemClickListener listener) {
        super(listener);
    }

    @Override
    protected String nameOf(CountryVO item) {
        return item.getName();
    }
}
