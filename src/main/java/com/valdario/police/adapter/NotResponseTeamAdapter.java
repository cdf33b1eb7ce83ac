/*
 * Lists the teams that have not responded, showing each bean's label. Each row's call button is
 * registered, so its taps go to the base adapter's child-click listener and do nothing unless one
 * is set.
 */
package com.valdario.police.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.NotResponseTeamBean;
import com.valdario.police.R;

import java.util.List;

public class NotResponseTeamAdapter extends BaseQuickAdapter<NotResponseTeamBean, BaseViewHolder> {

    public NotResponseTeamAdapter(int layoutResId, List<NotResponseTeamBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotResponseTeamBean item) {
        helper.setText(R.id.tv_response_team, item.getLabel());
        helper.addOnClickListener(R.id.tv_call);
    }
}
