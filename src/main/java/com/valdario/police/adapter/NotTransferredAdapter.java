/*
 * Binds each UnreactedBean into a list row: time, address, description, the two count fields,
 * grade and jurisdiction. It then picks the count titles, button labels and the visibility of ll_5
 * and ll_6 from two inputs: the isLeader flag stored at construction, and two values read from
 * ShareUtils on every bind. Clicks on both buttons and on the address image go to the adapter's
 * item-child click listener.
 */
package com.valdario.police.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.UnreactedBean;
import com.valdario.common.utils.ShareUtils;
import com.valdario.police.R;

import java.util.List;

public class NotTransferredAdapter extends BaseQuickAdapter<UnreactedBean, BaseViewHolder> {
    /**
     * Set once in the constructor. It must not be null, because convert calls equals on it for
     * every row.
     */
    private String isLeader;

    public NotTransferredAdapter(int layoutResId, List<UnreactedBean> data, String isLeader) {
        super(layoutResId, data);
        this.isLeader = isLeader;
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
        helper.setText(R.id.tv_area, item.getJurisdiction());
        // Only the exact text "本辖区" gets the red_area background, and any other jurisdiction gets
        // other_area. A null jurisdiction throws here, because equals is called on it.
        if (item.getJurisdiction().equals("本辖区")) {
            helper.setBackgroundRes(R.id.tv_area, R.drawable.red_area);
        } else {
            helper.setBackgroundRes(R.id.tv_area, R.drawable.other_area);
        }
        // The stored userType is read again on every bind and must not be null. When it is "2",
        // both count titles are relabelled; otherwise the titles from the layout stay.
        if (ShareUtils.getString("userType").equals("2")) {
            helper.setText(R.id.tv_response_title, "已结束队伍数量：");
            helper.setText(R.id.tv_no_response_title, "未结束队伍数量：");
        }

        // With isLeader "1", ll_5 and ll_6 are always hidden. For any other value they are hidden
        // only when isAlarmPermission is "0", and the right button gets the blue text colour.
        if (isLeader.equals("1")) {
            helper.setText(R.id.btn_left, "已响应队伍：");
            helper.setText(R.id.btn_right, "未响应队伍：");
            helper.setGone(R.id.ll_6, false);
            helper.setGone(R.id.ll_5, false);
        } else {
            helper.setText(R.id.btn_left, "查看已结束队伍");
            helper.setText(R.id.btn_right, "火警办结");
            helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
            if (ShareUtils.getString("isAlarmPermission").equals("0")) {
                helper.setGone(R.id.ll_6, false);
                helper.setGone(R.id.ll_5, false);
            }
        }

        helper.addOnClickListener(R.id.btn_left);
        helper.addOnClickListener(R.id.btn_right);
        helper.addOnClickListener(R.id.img_address_update);
    }
}
