/*
 * Binds CommonSelectBean items to a row layout that the caller chooses. Each row shows the item's
 * name and is restyled according to its selected flag.
 */
package com.valdario.common.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.R;
import com.valdario.common.bean.CommonSelectBean;

import java.util.List;

public class CommonSelectAdapter extends BaseQuickAdapter<CommonSelectBean, BaseViewHolder> {

    public CommonSelectAdapter(int layoutResId, List<CommonSelectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonSelectBean item) {
        // Selected rows get text color #2B55A2 and the blue_line_4 background; other rows get
        // #333333 and btn_white_bg. iv_checked's visibility is toggled by the same flag through
        // setGone.
        helper.setText(R.id.tv_content, item.getName())
                .setTextColor(R.id.tv_content, Color.parseColor(item.isSelect() ? "#2B55A2" : "#333333"))
                .setGone(R.id.iv_checked, item.isSelect())
                .setBackgroundRes(R.id.rl_info, item.isSelect() ? R.drawable.blue_line_4 : R.drawable.btn_white_bg);
    }
}
