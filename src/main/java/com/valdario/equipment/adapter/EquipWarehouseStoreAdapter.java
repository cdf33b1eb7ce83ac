/*
 * Binds each storage space's name and count into a quick-adapter row, drawing the divider on every
 * row except the last.
 */
package com.valdario.equipment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.EquipWithCarBean;
import com.valdario.equipment.R;

import java.util.List;

public class EquipWarehouseStoreAdapter extends BaseQuickAdapter<EquipWithCarBean.NumBean, BaseViewHolder> {

    public EquipWarehouseStoreAdapter(int layoutResId, List<EquipWithCarBean.NumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipWithCarBean.NumBean item) {
        helper.setGone(R.id.view_line, helper.getLayoutPosition() != getData().size() - 1);
        helper.setText(R.id.tv_name, item.getSpaceName());
        // A non-zero with-car number is shown; otherwise the stock number is shown, e.g. 0
        // with-car and 4 in stock shows 4.
        if (item.getWithCarNum() != 0) {
            helper.setText(R.id.tv_count, item.getWithCarNum() + "");
        } else {
            helper.setText(R.id.tv_count, item.getStockNum() + "");
        }
    }
}
