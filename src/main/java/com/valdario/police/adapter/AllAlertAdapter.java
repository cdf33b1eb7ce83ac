/*
 * Binds each alert bean to a row of an alert list that shows concluded alerts: time, address,
 * description, response and non-response counts, grade and the conclusion time. The area badge
 * joins the jurisdiction with a status suffix from getStateString, and only the home-district
 * label gets the red background. Taps on the address-update icon go to the base adapter's
 * child-click listener.
 */
package com.valdario.police.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.UnreactedBean;
import com.valdario.police.R;

import java.util.List;

public class AllAlertAdapter extends BaseQuickAdapter<UnreactedBean, BaseViewHolder> {
    private Context mContext;

    public AllAlertAdapter(int layoutResId, List<UnreactedBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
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
        helper.setText(R.id.tv_result_time, "警情已办结 " + item.getConcludeTime());
        // A null jurisdiction is shown as the not-home-district label. Any other non-null value
        // except the home-district text keeps its own text and gets the other_area background.
        if (item.getJurisdiction() != null) {
            if (item.getJurisdiction().equals("本辖区")) {
                helper.setText(R.id.tv_area, item.getJurisdiction() + getStateString(item.getResponseStatus()));
                helper.setBackgroundRes(R.id.tv_area, R.drawable.red_area);
            } else {
                helper.setText(R.id.tv_area, item.getJurisdiction() + getStateString(item.getResponseStatus()));
                helper.setBackgroundRes(R.id.tv_area, R.drawable.other_area);
            }
        } else {
            helper.setText(R.id.tv_area, "非本辖区" + getStateString(item.getResponseStatus()));
            helper.setBackgroundRes(R.id.tv_area, R.drawable.other_area);
        }
        helper.setGone(R.id.ll_6, false);
        helper.addOnClickListener(R.id.img_address_update);
    }

    /**
     * Maps a response status to a bracketed suffix. "2" gives the departure text, "4" gives the
     * reinforcement text, and null or any other value gives an empty string, so jurisdiction "本辖区"
     * with status "4" reads "本辖区（增援）".
     */
    private String getStateString(String status) {
        String str = "";
        if (status != null) {
            if (status.equals("2")) {
                str = "（出发）";
            } else if (status.equals("4")) {
                str = "（增援）";
            }
        }
        return str;
    }

}
