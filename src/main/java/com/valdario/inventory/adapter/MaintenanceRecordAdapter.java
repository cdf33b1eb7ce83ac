/*
 * Renders maintenance records. Each row gets a status badge, a title built from the
 * comma-separated maintenance type codes, the order code, and staff and appointment lines as
 * styled spans. Clicks on the person line, the look button and the evaluate button are registered
 * as child clicks, so the host handles them through the adapter's child click listener.
 */
package com.valdario.inventory.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.MaintenanceRecordBean;
import com.valdario.common.utils.KeywordUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.inventory.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 维保记录
 */
public class MaintenanceRecordAdapter extends BaseQuickAdapter<MaintenanceRecordBean, BaseViewHolder> {

    public MaintenanceRecordAdapter(int layoutResId, @Nullable List<MaintenanceRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaintenanceRecordBean item) {
        // The holder is kept out of recycling, so its views are not reused for other records. This
        // matters because the evaluate button below is only ever switched on in this method.
        helper.setIsRecyclable(false);
        // 0--待上门，3--已取消，1、2、4--已完成
        if (item.getMaintenanceStatus().equals("0")) {
            helper.setText(R.id.tv_statue, "待上门");
            helper.setBackgroundRes(R.id.tv_statue, R.drawable.orange_bg);
            helper.setTextColor(R.id.tv_statue, Color.parseColor("#ED6A0C"));
        } else if (item.getMaintenanceStatus().equals("1") || item.getMaintenanceStatus().equals("2") || item.getMaintenanceStatus().equals("4")) {
            helper.setText(R.id.tv_statue, "已完成");
            // Codes 1, 2 and 4 all count as completed. The evaluate button is shown only when the
            // record has no feedback yet (isFeedback 0).
            if (item.getIsFeedback() == 0) {
                helper.setGone(R.id.tv_evaluate, true);
            }
            helper.setBackgroundRes(R.id.tv_statue, R.drawable.blue_bg);
            helper.setTextColor(R.id.tv_statue, Color.parseColor("#0055B4"));
        } else if (item.getMaintenanceStatus().equals("3")) {
            helper.setText(R.id.tv_statue, "已取消");
            helper.setBackgroundRes(R.id.tv_statue, R.drawable.gray_small_radius_solid);
            helper.setTextColor(R.id.tv_statue, Color.parseColor("#666666"));
        }

        // Codes other than 1 to 4 are skipped. For example, "1,3" becomes 网关维保服务、标签维保服务, while "5"
        // alone gives an empty title.
        String type = item.getMaintenanceType();
        String[] typeSplit = type.split(",");
        List<String> typeList = new ArrayList<>();

        for (int i = 0; i < typeSplit.length; i++) {
            if (typeSplit[i].equals("1")) {
                typeList.add("网关维保服务");
            } else if (typeSplit[i].equals("2")) {
                typeList.add("天线维保服务");
            } else if (typeSplit[i].equals("3")) {
                typeList.add("标签维保服务");
            } else if (typeSplit[i].equals("4")) {
                typeList.add("其他设备维保服务");
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        // The 、 separator goes only between entries, never after the last one.
        for (int i = 0; i < typeList.size(); i++) {
            if (i < typeList.size() - 1) {
                stringBuilder.append(typeList.get(i));
                stringBuilder.append("、");
            } else {
                stringBuilder.append(typeList.get(i));
            }
        }

        helper.setText(R.id.tv_title, stringBuilder.toString());
        helper.setText(R.id.tv_code, "维保单号：" + item.getMaintenanceCode());
        // KeywordUtil receives the common gray color, the full line and its label prefix, and
        // returns the SpannableString set on the view. The appointment time line below is built
        // the same way.
        SpannableString person = KeywordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.commonGray), "维保人员：" + item.getMaintenanceName() + " " + item.getMaintenancePhone(), "维保人员：");
        helper.setText(R.id.tv_person, person);
        SpannableString time = KeywordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.commonGray), "预约维保时间：" + YJUtils.formatTimeDay(item.getMaintenanceTime()), "预约维保时间：");
        helper.setText(R.id.tv_time, time);

        TextView tv_person = helper.getView(R.id.tv_person);
        // Only an empty phone string triggers the extra drawable call on the person line.
        if (item.getMaintenancePhone().equals("")) {
            YJUtils.setTextViewDrawable(tv_person, R.drawable.shape_round_white, 2);
        }

        helper.addOnClickListener(R.id.tv_person);
        helper.addOnClickListener(R.id.tv_look);
        helper.addOnClickListener(R.id.tv_evaluate);
    }
}
