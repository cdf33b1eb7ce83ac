/*
 * Binds an UnreactedBean into a search-result row in three steps. It first resets both buttons and
 * ll_6 to visible, then fills the text fields, and finally picks button labels, colours and a
 * suffix on the jurisdiction label. That last choice depends on two inputs: the isLeader flag and
 * the item's least status. The leader and non-leader branches test the same status groups
 * ("0"/"1"/"3", "2"/"4", "5", "6"/"7"/"9" to "12", "8", "13"), but they differ in the left-button
 * label and in how finished alarms are shown. Both buttons and the address image are registered as
 * child-click targets.
 */
package com.valdario.police.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.UnreactedBean;
import com.valdario.police.R;

import java.util.List;

public class SearchAlarmAdapter extends BaseQuickAdapter<UnreactedBean, BaseViewHolder> {
    /**
     * The field is public and is read on every bind, so a new value takes effect as rows are
     * rebound. It must not be null.
     */
    public String isLeader = "";

    public SearchAlarmAdapter(int layoutResId, List<UnreactedBean> data, String isLeader) {
        super(layoutResId, data);
        this.isLeader = isLeader;
    }

    @Override
    protected void convert(BaseViewHolder helper, UnreactedBean item) {
        helper.isRecyclable();
        // These resets come before any branch so that a recycled row whose buttons a finished
        // status had hidden shows them again for an active status.
        helper.setGone(R.id.btn_left, true);
        helper.setGone(R.id.btn_right, true);
        helper.setGone(R.id.ll_6, true);
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_address, item.getAddress());
        helper.setText(R.id.tv_content, item.getAlarmDescribe());
        helper.setText(R.id.tv_response, item.getResponseCount());
        helper.setText(R.id.tv_dis_response, item.getDisResponseCount());
        helper.setText(R.id.tv_lever, item.getGrade());
        helper.setText(R.id.tv_area, item.getJurisdiction());
        // Only an exact match on "本辖区" picks red_area. The same comparison later chooses between
        // "出发" in blue and "增援" in red for the right button.
        if (item.getJurisdiction().equals("本辖区")) {
            helper.setBackgroundRes(R.id.tv_area, R.drawable.red_area);
        } else {
            helper.setBackgroundRes(R.id.tv_area, R.drawable.other_area);
        }
        if (isLeader.equals("1")) {
            // Status "5" is handled by its own branch but has exactly the same effect as "0", "1"
            // and "3" in both the leader and non-leader paths.
            if (item.getLeastStatus() != null) {
                if (item.getLeastStatus().equals("0") || item.getLeastStatus().equals("1") || item.getLeastStatus().equals("3")) {
                    helper.setText(R.id.btn_left, "待命");
                    if (item.getJurisdiction().equals("本辖区")) {
                        helper.setText(R.id.btn_right, "出发");
                        helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
                    } else {
                        helper.setText(R.id.btn_right, "增援");
                        helper.setTextColor(R.id.btn_right, Color.parseColor("#F5222D"));
                    }
                } else if (item.getLeastStatus().equals("2") || item.getLeastStatus().equals("4")) {
                    // Statuses "2" and "4" append "(出发)" to the jurisdiction label, so "本辖区"
                    // becomes "本辖区(出发)".
                    helper.setText(R.id.tv_area, item.getJurisdiction() + "(出发)");
                    helper.setText(R.id.btn_left, "结束警情");
                    helper.setText(R.id.btn_right, "抵达现场");
                    helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
                } else if (item.getLeastStatus().equals("5")) {
                    helper.setText(R.id.btn_left, "待命");
                    if (item.getJurisdiction().equals("本辖区")) {
                        helper.setText(R.id.btn_right, "出发");
                        helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
                    } else {
                        helper.setText(R.id.btn_right, "增援");
                        helper.setTextColor(R.id.btn_right, Color.parseColor("#F5222D"));
                    }
                } else if (item.getLeastStatus().equals("6") || item.getLeastStatus().equals("7") || item.getLeastStatus().equals("9") ||
                        item.getLeastStatus().equals("10") || item.getLeastStatus().equals("11") || item.getLeastStatus().equals("12")) {
                    // Statuses "6", "7" and "9" to "12" also add the "(出发)" suffix, but the right
                    // button becomes "快速反馈" instead of "抵达现场".
                    helper.setText(R.id.tv_area, item.getJurisdiction() + "(出发)");
                    helper.setText(R.id.btn_left, "结束警情");
                    helper.setText(R.id.btn_right, "快速反馈");
                    helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
                } else if (item.getLeastStatus().equals("8") || item.getLeastStatus().equals("13")) {
                    // For leaders, "8" and "13" differ only in the suffix. Both then hide the two
                    // buttons and ll_6, so the row offers no actions.
                    if (item.getLeastStatus().equals("8")) {
                        helper.setText(R.id.tv_area, item.getJurisdiction() + "(警情结束)");
                    } else {
                        helper.setText(R.id.tv_area, item.getJurisdiction() + "(火警办结)");
                    }
                    helper.setGone(R.id.btn_left, false);
                    helper.setGone(R.id.btn_right, false);
                    helper.setGone(R.id.ll_6, false);
                }
            } else {
                // A null status changes no button text and only hides ll_6.
                helper.setGone(R.id.ll_6, false);
            }
        } else {
            // Non-leader branch: it uses the same status groups, but the left button opens a team
            // view instead of offering "待命" or "结束警情".
            if (item.getLeastStatus() != null) {
                if (item.getLeastStatus().equals("0") || item.getLeastStatus().equals("1") || item.getLeastStatus().equals("3")) {
                    helper.setText(R.id.btn_left, "查看未响应队伍");
                    if (item.getJurisdiction().equals("本辖区")) {
                        helper.setText(R.id.btn_right, "出发");
                        helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
                    } else {
                        helper.setText(R.id.btn_right, "增援");
                        helper.setTextColor(R.id.btn_right, Color.parseColor("#F5222D"));
                    }
                } else if (item.getLeastStatus().equals("2") || item.getLeastStatus().equals("4")) {
                    helper.setText(R.id.tv_area, item.getJurisdiction() + "(出发)");
                    helper.setText(R.id.btn_left, "查看已抵达队伍");
                    helper.setText(R.id.btn_right, "抵达现场");
                    helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
                } else if (item.getLeastStatus().equals("5")) {
                    helper.setText(R.id.btn_left, "查看未响应队伍");
                    if (item.getJurisdiction().equals("本辖区")) {
                        helper.setText(R.id.btn_right, "出发");
                        helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
                    } else {
                        helper.setText(R.id.btn_right, "增援");
                        helper.setTextColor(R.id.btn_right, Color.parseColor("#F5222D"));
                    }
                } else if (item.getLeastStatus().equals("6") || item.getLeastStatus().equals("7") || item.getLeastStatus().equals("9") ||
                        item.getLeastStatus().equals("10") || item.getLeastStatus().equals("11") || item.getLeastStatus().equals("12")) {
                    helper.setText(R.id.tv_area, item.getJurisdiction() + "(出发)");
                    helper.setText(R.id.btn_left, "查看已抵达队伍");
                    helper.setText(R.id.btn_right, "快速反馈");
                    helper.setTextColor(R.id.btn_right, Color.parseColor("#254293"));
                } else if (item.getLeastStatus().equals("8")) {
                    // Unlike the leader branch, status "8" keeps both buttons visible here and
                    // relabels the right one "警情办结".
                    helper.setText(R.id.tv_area, item.getJurisdiction() + "(警情结束)");
                    helper.setText(R.id.btn_left, "查看已结束队伍");
                    helper.setText(R.id.btn_right, "警情办结");
                } else if (item.getLeastStatus().equals("13")) {
                    // Status "13" hides only the right button, so the left one still shows
                    // "查看已结束队伍".
                    helper.setText(R.id.tv_area, item.getJurisdiction() + "(火警办结)");
                    helper.setText(R.id.btn_left, "查看已结束队伍");
                    helper.setGone(R.id.btn_right, false);
                }
            } else {
                helper.setGone(R.id.ll_6, false);
            }
        }

        // These listeners are registered for every row, including rows whose buttons were hidden
        // above; a view set to GONE cannot receive a tap.
        helper.addOnClickListener(R.id.btn_left);
        helper.addOnClickListener(R.id.btn_right);
        helper.addOnClickListener(R.id.img_address_update);
    }
}
