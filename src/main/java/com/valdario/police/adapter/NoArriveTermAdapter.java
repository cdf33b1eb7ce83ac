/*
 * Lists the teams that have not arrived, by department name. Taps on each row's call button go to
 * the base adapter's child-click listener and do nothing unless one is set.
 */
package com.valdario.police.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.NoArriveTermBean;
import com.valdario.police.R;

import java.util.List;

public class NoArriveTermAdapter extends BaseQuickAdapter<NoArriveTermBean, BaseViewHolder> {
    public NoArriveTermAdapter(int layoutResId, List<NoArriveTermBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoArriveTermBean item) {
        helper.setText(R.id.tv_response_team, item.getDepartmentName());
        helper.addOnClickListener(R.id.tv_call);
    }
}
