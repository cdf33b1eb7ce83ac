/*
 * Lists the teams for an alert, showing each fire station's name, its creation time and how long
 * it took to respond. The response time arrives as a string of seconds, and getTime renders it as
 * hours, minutes and seconds. Clicks on the call button go to the base adapter's child-click
 * listener.
 */
package com.valdario.police.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.ArriveTeamBean;
import com.valdario.police.R;

import java.util.List;

public class ArriveTeamAdapter extends BaseQuickAdapter<ArriveTeamBean.AlarmTermStatusVOSBean, BaseViewHolder> {

    private String time;

    public ArriveTeamAdapter(int layoutResId, List<ArriveTeamBean.AlarmTermStatusVOSBean> data, String time) {
        super(layoutResId, data);
        this.time = time;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArriveTeamBean.AlarmTermStatusVOSBean item) {
        helper.setText(R.id.tv_name, item.getFirestationName());
        helper.setText(R.id.tv_create_time, item.getCreateTime());
        helper.addOnClickListener(R.id.tv_call);
        // A null responseTime clears tv_time. A non-numeric value makes Integer.parseInt
        // throw NumberFormatException out of convert.
        if (item.getResponseTime() != null) {
            helper.setText(R.id.tv_time, getTime(Integer.parseInt(item.getResponseTime())));
        } else {
            helper.setText(R.id.tv_time, "");
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds with no zero padding. 3725 gives h=1
     * with a remainder of 125, then m=2 and s=5, so "1时2分5秒"; 125 gives "0时2分5秒". The nested zero
     * checks only skip assignments that would store zero anyway.
     */
    public String getTime(int secondTime) {
        int h = 0;
        int m = 0;
        int s = 0;
        int temp = secondTime % 3600;
        if (secondTime >= 3600) {
            h = secondTime / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    m = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            m = secondTime / 60;
            if (secondTime % 60 != 0) {
                s = secondTime % 60;
            }
        }
        return h + "时" + m + "分" + s + "秒";
    }
}
