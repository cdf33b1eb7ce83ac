/*
 * Shows car-use applications with the car name, plate, formatted creation time and a status badge
 * chosen by relevanceType: 1 is pending, 2 approved, 3 rejected. The approve and reject buttons
 * are registered as child clicks, so they reach the child-click listener the caller sets on the
 * adapter. The button area appears only when the adapter's type is "2" and the item is pending.
 * The divider is hidden on the last row.
 */
package com.valdario.vehicle.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.vehicle.AppliedBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.vehicle.R;

import java.util.List;

/**
 * @describe 用车申请
 */
public class IAppliedAdapter extends BaseQuickAdapter<AppliedBean, BaseViewHolder> {
    /**
     * Fixed at construction and compared with "2" on every bind, so it must be non-null.
     */
    private String type;

    public IAppliedAdapter(int layoutResId, List<AppliedBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppliedBean item) {
        helper.setText(R.id.tv_name, item.getCarName());
        helper.setText(R.id.tv_model, item.getCarNumber());
        helper.setText(R.id.tv_time, "申请时间：" + YJUtils.formatTime(item.getCreateTime()));

        // A relevanceType outside 1 to 3 sets no text, colour or background, so a recycled row
        // keeps its previous badge.
        if (item.getRelevanceType() == 1) {
            helper.setText(R.id.tv_statue, "待审批");
            helper.setTextColor(R.id.tv_statue, Color.parseColor("#ED6A0C"));
            helper.setBackgroundRes(R.id.tv_statue, R.drawable.fff9f5_bg);
        } else if (item.getRelevanceType() == 2) {
            helper.setText(R.id.tv_statue, "通过");
            helper.setTextColor(R.id.tv_statue, Color.parseColor("#2DA641"));
            helper.setBackgroundRes(R.id.tv_statue, R.drawable.f5fff7_bg);
        } else if (item.getRelevanceType() == 3) {
            helper.setText(R.id.tv_statue, "拒绝");
            helper.setTextColor(R.id.tv_statue, Color.parseColor("#D40000"));
            helper.setBackgroundRes(R.id.tv_statue, R.drawable.fff5f5_bg);
        }
        helper.addOnClickListener(R.id.btn_agree);
        helper.addOnClickListener(R.id.btn_reject);
        // For example, type "2" with relevanceType 1 shows the buttons, while type "1" or any
        // non-pending item hides them.
        if (type.equals("2") && item.getRelevanceType() == 1) {
            helper.setGone(R.id.rl_agree, true);
        } else {
            helper.setGone(R.id.rl_agree, false);
        }
        // With 5 items, the row at layout position 4 hides the divider and rows 0 to 3 show it.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }

    }
}
