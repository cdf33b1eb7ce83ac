/*
 * Binds an UnreactedBean into a history row. The row shows the same fields as the live lists, plus
 * a conclude-time line prefixed with "警情已办结 ", and ll_6 is always hidden. No child click listeners
 * are registered, so these rows have no button actions.
 */
package com.valdario.police.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.UnreactedBean;
import com.valdario.police.R;

import java.util.List;

public class SearchHistoryAdapter  extends BaseQuickAdapter<UnreactedBean, BaseViewHolder> {
    public SearchHistoryAdapter(int layoutResId, List<UnreactedBean> data) {
        super(layoutResId, data);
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
        helper.setText(R.id.tv_result_time,"警情已办结 "+item.getConcludeTime());
        // A null jurisdiction is shown as "非本辖区" with the other_area background. Only the exact
        // text "本辖区" gets red_area.
        if (item.getJurisdiction()!= null){
            if (item.getJurisdiction().equals("本辖区")) {
                helper.setText(R.id.tv_area, item.getJurisdiction());
                helper.setBackgroundRes(R.id.tv_area, R.drawable.red_area);
            } else {
                helper.setText(R.id.tv_area, item.getJurisdiction());
                helper.setBackgroundRes(R.id.tv_area, R.drawable.other_area);
            }
        }else {
            helper.setText(R.id.tv_area, "非本辖区");
            helper.setBackgroundRes(R.id.tv_area, R.drawable.other_area);
        }
        // Hidden on every bind, so recycled rows need no visibility reset.
        helper.setGone(R.id.ll_6,false);
    }
}
