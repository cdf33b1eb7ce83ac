/*
 * Binds a TermStrengthBean into a station row: the station name, then up to eight vehicle lines,
 * one for each count getter. A line is shown as label, count and "辆" when its count text is not
 * exactly "0", and hidden otherwise. As a result, a station lists only the vehicle types it has.
 */
package com.valdario.police.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.TermStrengthBean;
import com.valdario.police.R;

import java.util.List;

public class TermStrengthAdapter extends BaseQuickAdapter<TermStrengthBean, BaseViewHolder> {
    public TermStrengthAdapter(int layoutResId, List<TermStrengthBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TermStrengthBean item) {
        helper.setText(R.id.tv_name, item.getStationName());
        // The comparison is on strings, so a getter that returns null throws here, and any text
        // other than "0" is shown. For example, getAscendSum "2" produces "登高平台消防车：2辆" and makes
        // tv_one visible.
        if (!item.getAscendSum().equals("0")) {
            helper.setText(R.id.tv_one, "登高平台消防车：" + item.getAscendSum() + "辆");
            // Each branch sets the visibility one way or the other, so a recycled row never keeps
            // a line left over from the station it showed before.
            helper.setGone(R.id.tv_one, true);
        } else {
            helper.setGone(R.id.tv_one, false);
        }
        if (!item.getCompressSum().equals("0")) {
            helper.setText(R.id.tv_two, "压缩空气泡沫消防车：" + item.getCompressSum() + "辆");
            helper.setGone(R.id.tv_two, true);
        } else {
            helper.setGone(R.id.tv_two, false);
        }
        if (!item.getEjectSum().equals("0")) {
            helper.setText(R.id.tv_three, "排烟消防车：" + item.getEjectSum() + "辆");
            helper.setGone(R.id.tv_three, true);
        } else {
            helper.setGone(R.id.tv_three, false);
        }
        if (!item.getEmergencySum().equals("0")) {
            helper.setText(R.id.tv_four, "抢险救援消防车：" + item.getEmergencySum() + "辆");
            helper.setGone(R.id.tv_four, true);
        } else {
            helper.setGone(R.id.tv_four, false);
        }
        if (!item.getIsuzuSum().equals("0")) {
            helper.setText(R.id.tv_five, "五十铃泡沫消防车：" + item.getIsuzuSum() + "辆");
            helper.setGone(R.id.tv_five, true);
        } else {
            helper.setGone(R.id.tv_five, false);
        }

        // The remaining three counts follow the same pattern for tv_six through tv_eight.
        if (!item.getScalingSum().equals("0")) {
            helper.setText(R.id.tv_six, "云梯消防车：" + item.getScalingSum() + "辆");
            helper.setGone(R.id.tv_six, true);
        } else {
            helper.setGone(R.id.tv_six, false);
        }
        if (!item.getStraightSum().equals("0")) {
            helper.setText(R.id.tv_seven, "直臂云梯消防车：" + item.getStraightSum() + "辆");
            helper.setGone(R.id.tv_seven, true);
        } else {
            helper.setGone(R.id.tv_seven, false);
        }
        if (!item.getWaterSum().equals("0")) {
            helper.setText(R.id.tv_eight, "水罐泡沫消防车：" + item.getWaterSum() + "辆");
            helper.setGone(R.id.tv_eight, true);
        } else {
            helper.setGone(R.id.tv_eight, false);
        }
    }
}
