package com.valdario.vehicle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.vehicle.R;

import java.util.List;

/**
 * 出车详情的行程节点. The rows are placeholders: the layout carries the node's texts; the
 * timeline has no line above the first node and none below the last.
 */
public class DepartureDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DepartureDetailAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getLayoutPosition();
        helper.setVisible(R.id.line_top, position != 0);
        helper.setVisible(R.id.line_bottom, position != getData().size() - 1);
    }
}
