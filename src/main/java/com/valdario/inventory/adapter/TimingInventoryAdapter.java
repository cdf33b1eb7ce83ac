/*
 * Fills each timing inventory row with its time, a readable repeat period and an on/off switch.
 * The switch is registered with the base adapter, so taps on it go to the child-click listener
 * instead of being handled here.
 */
package com.valdario.inventory.adapter;

import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.TimingInventoryListBean;
import com.valdario.inventory.R;

import java.util.List;

/**
 * 定时盘点计划：时间、重复周期和开关
 */
public class TimingInventoryAdapter extends BaseQuickAdapter<TimingInventoryListBean, BaseViewHolder> {

    public TimingInventoryAdapter(int layoutResId, List<TimingInventoryListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimingInventoryListBean item) {
        // period is the week days joined by "、": all seven read "每天", Monday to Friday "工作日",
        // as on the space's details.
        String period = item.getPeriod();
        // Counts parts, not day names, so any seven entries read as 每天. For example, 周一、周三 splits
        // into two parts and is shown unchanged.
        if (period.split("、").length == 7) {
            period = "每天";
        } else if (period.equals("周一、周二、周三、周四、周五")) {
            period = "工作日";
        }
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_period, period);
        Switch status = helper.getView(R.id.swt_status);
        // Only 1 means on; any other value shows the switch off.
        status.setChecked(item.getSw() == 1);
        helper.addOnClickListener(R.id.swt_status);
    }
}
