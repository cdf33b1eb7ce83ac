/*
 * Shows one string per row. Every row equal to the stored departmentName is drawn in blue with its
 * check mark visible, and all other rows are black with the mark hidden.
 */
package com.valdario.police.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.utils.ShareUtils;
import com.valdario.police.R;

import java.util.List;

/**
 * The departments the user answers alarms for; the one the user currently represents (the stored
 * departmentName) is marked.
 */
public class SelectDepartAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SelectDepartAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The stored name is read on each bind, so a change shows once rows are bound again. If
        // the stored value is missing, no row matches, and duplicate strings are all marked.
        boolean current = item.equals(ShareUtils.getString("departmentName"));
        helper.setTextColor(R.id.tv_type, Color.parseColor(current ? "#2B55A2" : "#000000"));
        helper.getView(R.id.image_check).setVisibility(current ? View.VISIBLE : View.GONE);
        // Color and check mark are both set on every bind, so a recycled row never keeps the state
        // of its previous item.
        helper.setText(R.id.tv_type, item);
    }
}
