/*
 * Fills each duty person row with a name and a text avatar made from that name, and sets the row's
 * selection icon from the item's select flag. The type passed at construction decides whether the
 * selection icon is hidden.
 */
package com.valdario.space.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.DutyPersonBean;
import com.valdario.space.R;

import java.util.List;

public class SelectDutyPersonAdapter extends BaseQuickAdapter<DutyPersonBean, BaseViewHolder> {

    private String type;

    public SelectDutyPersonAdapter(int layoutResId, List<DutyPersonBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DutyPersonBean item) {
        //名字
        if (item.getUserName() != null) {
            helper.setText(R.id.tv_name, item.getUserName());
        }else {
            helper.setText(R.id.tv_name, "未知");
        }
        helper.setGone(R.id.civ_head_portrait, false);
        helper.setGone(R.id.user_head_tv, true);
        if (item.getUserName() != null){
            // The avatar keeps the last two characters: "ABCD" shows "CD", while names of two or
            // fewer characters show whole.
            helper.setText(R.id.user_head_tv, item.getUserName().length() > 2 ? item.getUserName().substring(item.getUserName().length() - 2, item.getUserName().length()) : item.getUserName());
        }else {
            helper.setText(R.id.user_head_tv,  "未知");
        }
        // Only type "1" changes the icon's visibility here; type must not be null, since equals is
        // called on it.
        if (type.equals("1")){
            helper.setGone(R.id.iv_selected, false);
        }
        // The icon image follows isSelect even when the icon is hidden.
        if (item.isSelect()){
            helper.setImageResource(R.id.iv_selected, R.drawable.ic_common_selected);
        }else {
            helper.setImageResource(R.id.iv_selected, R.drawable.ic_common_unselected);
        }

    }
}
