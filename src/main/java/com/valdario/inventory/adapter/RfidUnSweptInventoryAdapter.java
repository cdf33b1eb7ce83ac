/*
 * Fills rows for not-yet-counted inventory items with a picture, name, model, a tag code line that
 * also reports how many tags the item has, and an action tag whose look depends on the item type.
 * Taps on that tag go to the adapter's child click listener rather than to the row click.
 */
package com.valdario.inventory.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.RfidUnSweptInventoryBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.inventory.R;

import java.util.List;

/**
 * 未盘适配器
 */
public class RfidUnSweptInventoryAdapter extends BaseQuickAdapter<RfidUnSweptInventoryBean, BaseViewHolder> {

    public RfidUnSweptInventoryAdapter(int layoutResId, List<RfidUnSweptInventoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RfidUnSweptInventoryBean item) {
        YJUtils.setImg(helper.getView(R.id.iv_equip_pic), item.getEquipPicture());
        helper.setText(R.id.tv_name, item.getEquipName());
        // The model is concatenated as is, so a null model prints as the text null.
        helper.setText(R.id.tv_model, "品牌型号：" + item.getEquipModel());

        // A null device number shows 暂无. With more than one tag the count is appended: deviceNo
        // "A1" and labelNum 3 give 标签码：A1 (共3个), while labelNum 1 or 0 gives 标签码：A1.
        String deviceNo = item.getDeviceNo();
        if (item.getLabelNum() > 1) {
            helper.setText(R.id.tv_label_num, "标签码：" + (deviceNo != null ? deviceNo + " (共" + item.getLabelNum() + "个)" : "暂无"));
        }else {
            helper.setText(R.id.tv_label_num, "标签码：" + (deviceNo != null ? deviceNo : "暂无"));
        }

        // Types 1 and 2 rewrite the tag's text, text color and background; other types get the
        // layout's ones back.
        if (item.getType() == 1) {
            helper.setText(R.id.tv_exception, "已标记\n异常");
            helper.setTextColor(R.id.tv_exception, Color.parseColor("#ED6A0C"));
            helper.setBackgroundRes(R.id.tv_exception, R.color.white);
        }else if (item.getType() == 2){
            helper.setText(R.id.tv_exception, "已消耗\n报废");
            helper.setTextColor(R.id.tv_exception, Color.parseColor("#ED6A0C"));
            helper.setBackgroundRes(R.id.tv_exception, R.color.white);
        }else {
            helper.setText(R.id.tv_exception, "标记\n异常");
            helper.setTextColor(R.id.tv_exception, Color.parseColor("#2B55A2"));
            helper.setBackgroundRes(R.id.tv_exception, R.drawable.blue_line_4);
        }

        // Registered on every bind so recycled rows keep forwarding tag taps.
        helper.addOnClickListener(R.id.tv_exception);
    }
}
