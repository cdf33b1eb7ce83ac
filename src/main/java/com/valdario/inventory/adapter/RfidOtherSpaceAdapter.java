/*
 * Binds tag-binding records into list rows through a BaseQuickAdapter. Each row shows the item's
 * picture, or its name in place of the picture when it has none, followed by name, model, space
 * and tag code lines.
 */
package com.valdario.inventory.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.LabelBindInfoBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.inventory.R;

import java.util.List;

public class RfidOtherSpaceAdapter extends BaseQuickAdapter<LabelBindInfoBean, com.chad.library.adapter.base.BaseViewHolder> {

    public RfidOtherSpaceAdapter(int layoutResId, List<LabelBindInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBindInfoBean item) {
        // A null or empty picture counts as none. The name block and the picture view then get the
        // opposite visibility flags from the picture case, so only one of them stands in each row.
        if (TextUtils.isEmpty(item.getPicture())) {
            helper.setGone(R.id.ll_equip_name, true);
            helper.setGone(R.id.iv_equip_pic, false);
            helper.setText(R.id.tv_equip_name, item.getName());
        }else {
            helper.setGone(R.id.ll_equip_name, false);
            helper.setGone(R.id.iv_equip_pic, true);
            YJUtils.setImg(helper.getView(R.id.iv_equip_pic), item.getPicture());

        }

        helper.setText(R.id.tv_name, item.getName());
        String model = item.getModel();
        helper.setText(R.id.tv_equip_model, "品牌型号：" + (model == null || model.isEmpty() ? "无型号" : model));
        helper.setText(R.id.tv_space_name,"所属空间："+item.getSpaceName());
        helper.setText(R.id.tv_label,"标签码："+item.getLabelCoding());
    }
}
