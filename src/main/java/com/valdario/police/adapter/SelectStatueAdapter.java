package com.valdario.police.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.police.R;

import java.util.List;

/**
 * Single-choice list of status names. The row whose text equals checkedName is highlighted and
 * shows the check image.
 */
public class SelectStatueAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public String checkedName = "";

    public SelectStatueAdapter(int layoutResId, List<String> data, String checkedName) {
        super(layoutResId, data);
        this.checkedName=checkedName;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.image_check);
        // checkedName must not be null. Both branches set the color and visibility, so a recycled
        // row never keeps an old highlight.
        if (checkedName.equals(item)){
            helper.setTextColor(R.id.tv_type, Color.parseColor("#2B55A2"));
            imageView.setVisibility(View.VISIBLE);
        }else {
            helper.setTextColor(R.id.tv_type, Color.parseColor("#000000"));
            imageView.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_type, item);
    }
}
