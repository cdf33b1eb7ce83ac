/*
 * Shows one string per row; the row layout passed to the constructor must contain a text view with
 * id tv_car_name.
 */
package com.valdario.police.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.police.R;

import java.util.List;

/**
 * The fire-engine types of the committed-strength row's drop-down.
 */
public class PutCarAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PutCarAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each row's text is the string itself, with no formatting.
        helper.setText(R.id.tv_car_name, item);
    }
}
