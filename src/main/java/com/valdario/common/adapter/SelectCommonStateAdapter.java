package com.valdario.common.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.R;

import java.util.List;

/**
 * A list of states (plain strings) with one selected row; -1 selects none.
 */
public class SelectCommonStateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int mSelectedIndex = -1;

    public SelectCommonStateAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    /**
     * Marks the row at index as selected; the caller refreshes the list.
     */
    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        boolean selected = helper.getLayoutPosition() == mSelectedIndex;
        helper.setText(R.id.tv_content, item)
                .setTextColor(R.id.tv_content, Color.parseColor(selected ? "#2B55A2" : "#333333"))
                .setGone(R.id.iv_checked, selected);
    }
}
