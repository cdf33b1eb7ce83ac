package com.valdario.vehicle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.vehicle.TerminalMsgItemBean;
import com.valdario.vehicle.R;

import java.util.List;

/**
 * Rows of a terminal notice: a label and its value; a row marked look offers tv_look, whose taps
 * reach the child click listener.
 */
public class TerminalItemAdapter extends BaseQuickAdapter<TerminalMsgItemBean, BaseViewHolder> {

    public TerminalItemAdapter(int layoutResId, List<TerminalMsgItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TerminalMsgItemBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setGone(R.id.tv_look, item.isLook());
        helper.addOnClickListener(R.id.tv_look);
    }
}
