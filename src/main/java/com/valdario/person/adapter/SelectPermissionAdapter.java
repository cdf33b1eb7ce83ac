/*
 * Lists permission names and highlights the one equal to select with blue text, a blue-lined
 * background and a visible check icon. All other items get dark text and a white background.
 */
package com.valdario.person.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.person.R;

import java.util.List;

public class SelectPermissionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String select;

    public SelectPermissionAdapter(int layoutResId, List<String> data, String select) {
        super(layoutResId, data);
        this.select = select;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
        helper.setTextColor(R.id.tv_content, Color.parseColor(item.equals(select) ? "#2B55A2" : "#333333"));
        // setGone shows the icon when the item matches select and hides it otherwise. A null
        // select matches no item.
        helper.setGone(R.id.iv_checked, item.equals(select));
        helper.setBackgroundRes(R.id.rl_info,item.equals(select)?R.drawable.blue_line_4:R.drawable.btn_white_bg);
    }
}
