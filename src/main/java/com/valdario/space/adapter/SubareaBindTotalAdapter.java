/*
 * Binds one row per EquipListBean, showing its part name, its label number and a divider line.
 * Until setLineGone is called, the divider is shown on every row and then removed from the last
 * row; after setLineGone it is made invisible on all rows.
 */
package com.valdario.space.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.EquipListBean;
import com.valdario.space.R;

import java.util.List;

public class SubareaBindTotalAdapter extends BaseQuickAdapter<EquipListBean, BaseViewHolder> {
    private boolean isShowLine = true;
    private boolean isShowChangeCount = false;

    public SubareaBindTotalAdapter(int layoutResId, List<EquipListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipListBean item) {

        helper.setText(R.id.tv_name, item.getPartName());

        helper.setText(R.id.tv_count, item.getLabelNum());

        helper.setVisible(R.id.line, isShowLine);

        if (helper.getLayoutPosition() == getData().size() - 1 && isShowLine) {
            helper.setGone(R.id.line, false);
        }
    }

    public void setLineGone() {
        isShowLine = false;
    }

    public void showChangeCount() {
        isShowChangeCount = true;
    }
}
