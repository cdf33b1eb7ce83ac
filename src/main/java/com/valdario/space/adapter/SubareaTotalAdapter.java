/*
 * Binds one row per SubareaTotalBean, showing its part name, a count and a divider. After
 * showChangeCount, the count comes from the item's count instead of its equipment count. Until
 * setLineGone is called, the divider is shown on every row but the last, where it is removed;
 * after setLineGone it is made invisible on every row.
 */
package com.valdario.space.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.SubareaTotalBean;
import com.valdario.space.R;

import java.util.List;

public class SubareaTotalAdapter extends BaseQuickAdapter<SubareaTotalBean, BaseViewHolder> {
    private boolean isShowLine = true;
    private boolean isShowChangeCount = false;

    public SubareaTotalAdapter(int layoutResId, List<SubareaTotalBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubareaTotalBean item) {

        helper.setText(R.id.tv_name, item.getPartName());

        helper.setText(R.id.tv_count, String.valueOf(isShowChangeCount ? item.getCount() : item.getEquipCount()));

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
