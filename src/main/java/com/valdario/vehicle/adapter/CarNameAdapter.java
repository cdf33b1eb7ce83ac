/*
 * Renders each vehicle record as one row whose label is the car name when type is "1" and the car
 * number for any other type. The row whose label equals selectName is marked as selected: its
 * check icon is shown and its text is blue, while every other row hides the icon and uses black
 * text. Both selectName and type are fixed at construction, and BaseQuickAdapter calls convert
 * once per bound row.
 */
package com.valdario.vehicle.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.vehicle.VehicleRecordsListBean;
import com.valdario.vehicle.R;

import java.util.List;

public class CarNameAdapter extends BaseQuickAdapter<VehicleRecordsListBean, BaseViewHolder> {
    private String selectName;
    private String type;

    public CarNameAdapter(int layoutResId, List<VehicleRecordsListBean> data, String selectName, String type) {
        super(layoutResId, data);
        this.selectName = selectName;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleRecordsListBean item) {
        // type and selectName must be non-null, because equals is called on them for every row;
        // the comparison is exact, so a car number that differs only in case is not selected.
        if (type.equals("1")) {
            helper.setText(R.id.tv_name, item.getCarName());
            if (selectName.equals(item.getCarName())) {
                // setGone(id, true) shows the check icon and false removes it, so both branches
                // must set it to undo the state of a recycled row.
                helper.setGone(R.id.iv_select, true);
                helper.setTextColor(R.id.tv_name, Color.parseColor("#2B55A2"));
            } else {
                helper.setGone(R.id.iv_select, false);
                helper.setTextColor(R.id.tv_name, Color.parseColor("#000000"));
            }
        } else {
            helper.setText(R.id.tv_name, item.getCarNumber());
            if (selectName.equals(item.getCarNumber())) {
                helper.setGone(R.id.iv_select, true);
                helper.setTextColor(R.id.tv_name, Color.parseColor("#2B55A2"));
            } else {
                helper.setGone(R.id.iv_select, false);
                helper.setTextColor(R.id.tv_name, Color.parseColor("#000000"));
            }
        }


    }

}
