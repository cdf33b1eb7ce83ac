/*
 * Fills numbered rows of a maintenance order detail table from MaintenanceDataBean items. The type
 * string given at construction chooses what each column shows. Types 1 and 2 show fixed texts,
 * type 3 shows equipment name, label number and a readable device status, and type 4 shows device
 * name and total. Columns that a type does not use are hidden.
 */
package com.valdario.inventory.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.MaintenanceDataBean;
import com.valdario.inventory.R;

import java.util.List;

/**
 * 维保单详情数据类型
 */
public class MaintenanceDataAdapter extends BaseQuickAdapter<MaintenanceDataBean, BaseViewHolder> {

    /**
     * Compared by value with "1" to "4". Any other value leaves the type-specific columns as the
     * layout or an earlier bind left them.
     */
    private String type;

    public MaintenanceDataAdapter(int layoutResId, @Nullable List<MaintenanceDataBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaintenanceDataBean item) {
        // Numbers are one-based and padded to two digits: position 0 shows "01", position 8 shows
        // "09" and position 9 shows "10".
        if(helper.getLayoutPosition()<9){
            helper.setText(R.id.tv_one, "0" + (helper.getLayoutPosition() + 1));
        } else{
            helper.setText(R.id.tv_one, "" + (helper.getLayoutPosition() + 1));
        }

        // Types 1 and 2 ignore the item and show the same texts on every row.
        if(type.equals("1")){
            helper.setText(R.id.tv_two, "粤B12452");
            helper.setText(R.id.tv_three, "故障");
            helper.setGone(R.id.tv_four,false);
            helper.setGone(R.id.tv_five,false);
        } else if(type.equals("2")){
            helper.setText(R.id.tv_two, "粤B12452");
            helper.setText(R.id.tv_three, "4");
            helper.setText(R.id.tv_four, "故障");
            helper.setGone(R.id.tv_five,false);
        } else if(type.equals("3")){
            helper.setText(R.id.tv_two, item.getEquipName());
            helper.setText(R.id.tv_three, item.getLabelNum());
            helper.setText(R.id.tv_four, getState(item.getDeviceStatus()));
            helper.setGone(R.id.tv_five,false);
        } else if(type.equals("4")){
            helper.setText(R.id.tv_two, item.getDeviceName());
            helper.setText(R.id.tv_three, item.getDeviceTatol());
            helper.setGone(R.id.tv_four,false);
            helper.setGone(R.id.tv_five,false);
        }

        // The divider is hidden only on the last row.
        helper.setGone(R.id.line, helper.getLayoutPosition() != mData.size() - 1);
    }

    /**
     * Maps device statuses 1 to 6 to labels in order: normal, abnormal, consumed together with its
     * tag, lost, equipment-only consumed and offline. Any other value gives "-".
     */
    private String getState(int status) {
        if (status == 1) {
            return "正常";
        } else if (status == 2) {
            return "异常";
        } else if (status == 3) {
            return "消耗(标签装备一同消耗)";
        } else if (status == 4) {
            return "丢失";
        } else if (status == 5) {
            return "消耗(仅消耗装备)";
        } else if (status == 6) {
            return "离线";
        }
        return "-";
    }
}
