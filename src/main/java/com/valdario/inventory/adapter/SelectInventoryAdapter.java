/*
 * Lists plain strings and marks the one equal to checkedName with a highlight text color and a
 * visible check image. All others get black text and a hidden check.
 */
package com.valdario.inventory.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.inventory.R;

import java.util.List;

/**
 * 盘点单适配器
 */
public class SelectInventoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Public so callers can change the highlighted entry and refresh. A null value here throws on
     * the first bind, because equals is called on it.
     */
    public String checkedName = "";

    public SelectInventoryAdapter(int layoutResId, List<String> data, String checkedName) {
        super(layoutResId, data);
        this.checkedName = checkedName;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView view = helper.getView(R.id.image_check);
        if (checkedName.equals(item)) {
            helper.setTextColor(R.id.tv_type, Color.parseColor("#2B55A2"));
            view.setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.tv_type, Color.parseColor("#000000"));
            view.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_type, item);
    }
}
