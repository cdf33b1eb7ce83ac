/*
 * Shows a list of plain string options and marks the one equal to checkedName with blue text and a
 * visible check image; every other row gets black text and its image removed. Each bind reads the
 * public checkedName, so changing it and refreshing the list moves the mark.
 */
package com.valdario.vehicle.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.vehicle.R;

import java.util.List;

public class SelectStatueAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public String checkedName = "";
    public SelectStatueAdapter(int layoutResId, List<String> data, String name) {
        super(layoutResId, data);
        checkedName=name;
    }
    @Override
    protected void convert(BaseViewHolder helper,  String item) {
        ImageView imageView = helper.getView(R.id.image_check);

        // checkedName must be non-null because equals is called on it; a null item simply never
        // matches.
        if(checkedName.equals(item)){
            helper.setTextColor(R.id.tv_type, Color.parseColor("#2B55A2"));
            imageView.setVisibility(View.VISIBLE);
        }else {
            helper.setTextColor(R.id.tv_type, Color.parseColor("#000000"));
            imageView.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_type,item);
    }
}
