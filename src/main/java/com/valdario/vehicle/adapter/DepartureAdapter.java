/*
 * Binds the departure record rows; the layout supplies each row's texts, and the adapter only
 * decides whether a row shows its divider line.
 */
package com.valdario.vehicle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.vehicle.R;

import java.util.List;

/**
 * 出车记录列表. The rows are placeholders: the layout carries the record's texts.
 */
public class DepartureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DepartureAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A true argument keeps the line visible, so with three rows, positions 0 and 1 show it
        // and position 2, the last, hides it.
        helper.setGone(R.id.line, helper.getLayoutPosition() != getData().size() - 1);
    }
}
