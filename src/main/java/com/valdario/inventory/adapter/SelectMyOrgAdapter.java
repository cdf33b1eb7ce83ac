/*
 * Renders selectable choice beans as rows whose text color, check icon and background all follow
 * the bean's isSelect flag, so selection lives in the data, not in the adapter.
 */
package com.valdario.inventory.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.ChooseTermBean;
import com.valdario.inventory.R;

import java.util.List;

public class SelectMyOrgAdapter extends BaseQuickAdapter<ChooseTermBean, BaseViewHolder> {

    public SelectMyOrgAdapter(int layoutResId, List<ChooseTermBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseTermBean item) {
        helper.setText(R.id.tv_content, item.getLabel());
        // Selection is re-read on each bind, so flipping isSelect on a bean and refreshing its row
        // is enough to restyle it.
        helper.setTextColor(R.id.tv_content, Color.parseColor(item.isSelect() ? "#2B55A2" : "#333333"));
        helper.setGone(R.id.iv_checked, item.isSelect());
        helper.setBackgroundRes(R.id.rl_info, item.isSelect() ? R.drawable.blue_line_4 : R.drawable.btn_white_bg);
    }
}
