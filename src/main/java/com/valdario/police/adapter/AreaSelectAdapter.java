package com.valdario.police.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.ChooseTermBean;
import com.valdario.police.R;

import java.util.List;

/**
 * Grid of area choices. A selected area gets a blue background and white text, the others the
 * layout's grey background and dark text.
 */
public class AreaSelectAdapter extends BaseQuickAdapter<ChooseTermBean, BaseViewHolder> {


    public AreaSelectAdapter(int layoutResId, List<ChooseTermBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseTermBean item) {
        helper.isRecyclable();
        helper.setText(R.id.tv_area_name, item.getLabel());
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.ll_area, R.drawable.blue_small_radius_solid);
            helper.setTextColor(R.id.tv_area_name, Color.parseColor("#FFFFFF"));
        } else {
            helper.setBackgroundRes(R.id.ll_area, R.drawable.grey_bg);
            helper.setTextColor(R.id.tv_area_name, Color.parseColor("#333333"));
        }
    }

}
