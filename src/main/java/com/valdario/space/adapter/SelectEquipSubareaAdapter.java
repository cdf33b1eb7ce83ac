/*
 * Shows text options as quick-adapter rows where the row at the stored selected position gets the
 * check icon, accent text color and a highlighted background. setSelectedIndex and setLineGone
 * only store state, so rows change on their next bind.
 */
package com.valdario.space.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.space.R;

import java.util.List;

public class SelectEquipSubareaAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int mSelectedIndex = -1;
    private boolean isShowLine = true;

    public SelectEquipSubareaAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
        // Selection is matched against the holder's layout position; -1 matches none.
        helper.setGone(R.id.iv_checked, mSelectedIndex == helper.getLayoutPosition());
        helper.setGone(R.id.line, isShowLine);
        helper.setTextColor(R.id.tv_content, Color.parseColor(mSelectedIndex == helper.getLayoutPosition() ? "#2B55A2" : "#333333"));
        helper.setBackgroundRes(R.id.rl_cont, mSelectedIndex == helper.getLayoutPosition() ? R.drawable.blue_f5f9ff_line_bg : R.drawable.btn_white_bg);
    }

    public void setSelectedIndex(int position) {
        mSelectedIndex = position;
    }

    public void setLineGone() {
        isShowLine = false;
    }
}
