/*
 * Lists space equipment type names and marks each one equal to checkedName with a check icon and
 * accent text, leaving the rest plain black. checkedName is public and read on each bind, so
 * changing it affects rows as they rebind.
 */
package com.valdario.space.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.space.R;

import java.util.List;

/**
 * 空间设备类型列表
 */
public class SelectSpaceEquipAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public String checkedName = "";

    public SelectSpaceEquipAdapter(int layoutResId, List<String> data, String checkedName) {
        super(layoutResId, data);
        this.checkedName = checkedName;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // checkedName must not be null, since equals is called on it.
        ImageView imageView = helper.getView(R.id.image_check);
        // Items are compared by string equality, so every item with the same text as checkedName
        // is marked.
        if (checkedName.equals(item)) {
            helper.setTextColor(R.id.tv_type, Color.parseColor("#2B55A2"));
            imageView.setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.tv_type, Color.parseColor("#000000"));
            imageView.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_type, item);
    }
}
