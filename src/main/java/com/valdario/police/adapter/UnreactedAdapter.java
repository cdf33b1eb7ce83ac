/*
 * Binds an UnreactedBean into a row of the not-yet-responded list. The left button defaults to
 * "待命" and is relabelled when isLeader is "2". The right button and area label follow the item's
 * jurisdiction, with null treated as "非本辖区". The fl_address frame is shown only on the row whose
 * id equals the stored alarmId. Both buttons, the address image and fl_address are registered as
 * child-click targets.
 */
package com.valdario.police.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.UnreactedBean;
import com.valdario.police.R;

import java.util.List;

public class UnreactedAdapter extends BaseQuickAdapter<UnreactedBean, BaseViewHolder> {
    public String isLeader = "";
    /**
     * Holds the id of the one row that shows fl_address. It must not be null, because equals is
     * called on it; an item with a null id simply never matches.
     */
    public String alarmId = "";
    private Context mContext;

    public UnreactedAdapter(int layoutResId, List<UnreactedBean> data, Context context, String isLeader, String alarmId) {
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
        // The label is set before the isLeader check, so every bind resets it and only isLeader
        // "2" overrides it.
        helper.setText(R.id.btn_left, "待命");
        if (alarmId.equals(item.getId())) {
            // Both branches set the visibility, so the frame follows alarmId correctly when rows
            // are rebound.
            helper.setGone(R.id.fl_address, true);
        } else {
            helper.setGone(R.id.fl_address, false);
        }
        // A null jurisdiction and any value other than "本辖区" both get other_area and the red "增援"
        // button. The null case also shows "非本辖区" as its label text.
        if (item.getJurisdiction() != null) {
            if (item.getJurisdiction().equals("本辖区")) {
                helper.setText(R.id.tv_area, item.getJurisdiction());
                helper.setBackgroundRes(R.id.tv_area, R.drawable.red_area);
                helper.setText(R.id.btn_right, "出发");
                helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
            } else {
                helper.setText(R.id.tv_area, item.getJurisdiction());
                helper.setBackgroundRes(R.id.tv_area, R.drawable.other_area);
                helper.setText(R.id.btn_right, "增援");
                helper.setTextColor(R.id.btn_right, Color.parseColor("#F5222D"));
            }
        } else {
            helper.setText(R.id.tv_area, "非本辖区");
            helper.setBackgroundRes(R.id.tv_area, R.drawable.other_area);
            helper.setText(R.id.btn_right, "增援");
            helper.setTextColor(R.id.btn_right, Color.parseColor("#F5222D"));
        }

        // Only "2" changes the left label; any other value, including "1", keeps "待命". isLeader
        // must not be null.
        if (isLeader.equals("2")) {
            helper.setText(R.id.btn_left, "查看未响应队伍");
        }

        helper.addOnClickListener(R.id.btn_left);
        helper.addOnClickListener(R.id.btn_right);
        helper.addOnClickListener(R.id.img_address_update);
        helper.addOnClickListener(R.id.fl_address);
    }
}
