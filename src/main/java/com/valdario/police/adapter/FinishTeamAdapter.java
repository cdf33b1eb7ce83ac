/*
 * Lists the teams that finished an alert, with the department name, an extinguishing-type badge,
 * the creation time and how long ago that was. The elapsed text comes from DayUtils, which
 * compares the current time with the item's creation time. Clicks on the call button go to the
 * base adapter's child-click listener.
 */
package com.valdario.police.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.FinishTeamBean;
import com.valdario.common.utils.DayUtils;
import com.valdario.police.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FinishTeamAdapter extends BaseQuickAdapter<FinishTeamBean, BaseViewHolder> {
    public FinishTeamAdapter(int layoutResId, List<FinishTeamBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FinishTeamBean item) {
        helper.setText(R.id.tv_name, item.getDepartmentName());
        // The badge is made visible first and is hidden again only when the type is null or is not
        // 1, 2 or 3.
        helper.setGone(R.id.tv_type, true);
        if (item.getFireExtinguishingType() != null) {
            if (item.getFireExtinguishingType().equals("1")) {
                helper.setText(R.id.tv_type, "自主灭火");
                helper.setBackgroundRes(R.id.tv_type, R.drawable.blue_small_radius_solid);
            } else if (item.getFireExtinguishingType().equals("2")) {
                helper.setText(R.id.tv_type, "其他队伍灭火");
                helper.setBackgroundRes(R.id.tv_type, R.drawable.finish_type_one);
            } else if (item.getFireExtinguishingType().equals("3")) {
                helper.setText(R.id.tv_type, "到达现场火已灭");
                helper.setBackgroundRes(R.id.tv_type, R.drawable.finish_type_two);
            } else {
                helper.setGone(R.id.tv_type, false);
            }
        } else {
            helper.setGone(R.id.tv_type, false);
        }

        if (item.getCreateTime() != null) {
            helper.setText(R.id.tv_create_time, item.getCreateTime());
            // The current time is formatted in the same yyyy-MM-dd HH:mm:ss pattern and parsed
            // back with DayUtils.getStringToDate, so both dates pass through the same parser
            // before DayUtils.getDatePoor compares them. The fixed locale keeps the formatted text
            // the same whatever the device's locale is.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA);
            Date curDate = new Date(System.currentTimeMillis());
            String nowDate = formatter.format(curDate);
            Date one = DayUtils.getStringToDate(nowDate);
            Date two = DayUtils.getStringToDate(item.getCreateTime());
            String time = DayUtils.getDatePoor(one, two);
            helper.setText(R.id.tv_time, time);
        } else {
            helper.setText(R.id.tv_create_time, "");
            helper.setText(R.id.tv_time, "");
        }
        helper.addOnClickListener(R.id.tv_call);
    }
}
