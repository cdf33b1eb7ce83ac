/*
 * Binds the alerts the user has responded to, choosing labels and button states from the user
 * type, whether the alert is in the home district and its latest status. A first pass sets the
 * area badge and the right button from the jurisdiction alone. A second pass on leastStatus then
 * overrides the right button and, for some statuses, the area suffix. The address panel appears
 * only for the alert whose id matches alarmId, and clicks on both buttons, the address icon and
 * the panel go to the base adapter's child-click listener.
 */
package com.valdario.police.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.UnreactedBean;
import com.valdario.common.utils.ShareUtils;
import com.valdario.police.R;

import java.util.List;

public class HasResponseAdapter extends BaseQuickAdapter<UnreactedBean, BaseViewHolder> {
    private Context mContext;
    /**
     * An isLeader value of "1" hides the left button for statuses 0, 1 and 3, and alarmId picks
     * the one row that shows its address panel. Both fields are public and are read on every bind.
     */
    public String isLeader = "";
    public String alarmId = "";

    public HasResponseAdapter(int layoutResId, List<UnreactedBean> data, Context context, String isLeader, String alarmId) {
        super(layoutResId, data);
        this.mContext = context;
        this.isLeader = isLeader;
        this.alarmId = alarmId;
    }

    @Override
    protected void convert(BaseViewHolder helper, UnreactedBean item) {
        helper.isRecyclable();
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_address, item.getAddress());
        helper.setText(R.id.tv_content, item.getAlarmDescribe());
        helper.setText(R.id.tv_response, item.getResponseCount());
        helper.setText(R.id.tv_dis_response, item.getDisResponseCount());
        helper.setText(R.id.tv_lever, item.getGrade());
        if (alarmId.equals(item.getId())) {
            helper.setGone(R.id.fl_address, true);
        } else {
            helper.setGone(R.id.fl_address, false);
        }
        // User type "2", read from ShareUtils, relabels the counts as arrived and not-arrived
        // teams and turns the left button into a view of the arrived teams. Any other type makes
        // the left button end the alert.
        if (ShareUtils.getString("userType").equals("2")) {
            helper.setText(R.id.tv_response_title, "已抵达队伍数量：");
            helper.setText(R.id.tv_no_response_title, "未抵达队伍数量：");
            helper.setText(R.id.btn_left, "查看已抵达队伍");
        } else {
            helper.setText(R.id.btn_left, "结束警情");
        }
        if (item.getJurisdiction().equals("本辖区")) {
            if (item.getLeastStatus().equals("2") || item.getLeastStatus().equals("4") || item.getLeastStatus().equals("9")) {
                helper.setText(R.id.tv_area, item.getJurisdiction() + "(出发)");
            } else {
                helper.setText(R.id.tv_area, item.getJurisdiction());
            }
            helper.setBackgroundRes(R.id.tv_area, R.drawable.red_area);
            helper.setText(R.id.btn_right, "出发");
            helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
        } else {
            if (item.getLeastStatus().equals("2") || item.getLeastStatus().equals("4") || item.getLeastStatus().equals("9")) {
                helper.setText(R.id.tv_area, item.getJurisdiction() + "(出发)");
            } else {
                helper.setText(R.id.tv_area, item.getJurisdiction());
            }
            helper.setBackgroundRes(R.id.tv_area, R.drawable.other_area);
            helper.setText(R.id.btn_right, "增援");
            helper.setTextColor(R.id.btn_right, Color.parseColor("#F5222D"));
        }
        // The left button is shown by default and is hidden only in the status 0, 1 and 3 branch
        // when isLeader is "1". Statuses 8 and 13, and any value not handled below, keep the first
        // pass's right button.
        helper.setGone(R.id.btn_left, true);
        //按最新状态设置右侧按钮
        if (item.getLeastStatus().equals("0") || item.getLeastStatus().equals("1") || item.getLeastStatus().equals("3")) {
            if (isLeader.equals("1")) {
                helper.setGone(R.id.btn_left, false);
            }
            if (item.getJurisdiction().equals("本辖区")) {
                helper.setText(R.id.btn_right, "出发");
                helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
            } else {
                helper.setText(R.id.btn_right, "增援");
                helper.setTextColor(R.id.btn_right, Color.parseColor("#F5222D"));
            }

        } else if (item.getLeastStatus().equals("2") || item.getLeastStatus().equals("4") || item.getLeastStatus().equals("9")) {
            // Statuses 2, 4 and 9 already got the departure suffix in the first pass; here the
            // right button changes to arriving on scene.
            helper.setText(R.id.tv_area, item.getJurisdiction() + "(出发)");
            helper.setText(R.id.btn_right, "抵达现场");
            helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
        } else if (item.getLeastStatus().equals("5")) {
            if (item.getJurisdiction().equals("本辖区")) {
                helper.setText(R.id.btn_right, "出发");
                helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
            } else {
                helper.setText(R.id.btn_right, "增援");
                helper.setTextColor(R.id.btn_right, Color.parseColor("#F5222D"));
            }
        } else if (item.getLeastStatus().equals("6")
                || item.getLeastStatus().equals("7")
                || item.getLeastStatus().equals("10")
                || item.getLeastStatus().equals("11")
                || item.getLeastStatus().equals("12")
                || item.getLeastStatus().equals("14")
        ) {

            // For example, leastStatus "6" in the home district gives the area "本辖区(出发)" on
            // red_area and a blue "快速反馈" button.
            helper.setText(R.id.tv_area, item.getJurisdiction() + "(出发)");
            helper.setText(R.id.btn_right, "快速反馈");
            helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
        }

        helper.addOnClickListener(R.id.btn_left);
        helper.addOnClickListener(R.id.btn_right);
        helper.addOnClickListener(R.id.img_address_update);
        helper.addOnClickListener(R.id.fl_address);

    }

}
