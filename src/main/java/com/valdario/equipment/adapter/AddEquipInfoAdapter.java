/*
 * Binds each equipment-type item into a quick-adapter row that shows a picture or a name
 * placeholder, the name, the model and an editable count. Typed count values are written straight
 * back into the bound item. The add and subtract icons are only registered as child clicks, so the
 * adapter's child-click listener handles them.
 */
package com.valdario.equipment.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;

import java.util.List;

public class AddEquipInfoAdapter extends BaseQuickAdapter<EquipTypeListBean, BaseViewHolder> {

    public AddEquipInfoAdapter(int layoutResId, List<EquipTypeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipTypeListBean item) {
        // Keeping this holder out of recycling ties each EditText to one item, so the watcher
        // added on every bind is not left on a view later shown for another item.
        helper.setIsRecyclable(false);
        CircularBeadImageView iv = helper.getView(R.id.iv_equip_pic);
        // With no picture, the name block is shown and the image is hidden; setGone's boolean
        // means visible, not gone.
        if (TextUtils.isEmpty(item.getPicture())) {
            helper.setText(R.id.tv_equip_name, item.getName());
            helper.setGone(R.id.ll_equip_name, true);
            helper.setGone(R.id.iv_equip_pic, false);
        } else {
            helper.setGone(R.id.ll_equip_name, false);
            helper.setGone(R.id.iv_equip_pic, true);
            YJUtils.setImg(iv, item.getPicture());
        }

        helper.setText(R.id.tv_name, item.getName());

        String model = item.getModel();
        helper.setText(R.id.tv_equip_model, "品牌型号：" + (model == null || model.isEmpty() ? "无型号" : model));

        // Appending an empty string turns the count into text, because an int passed here would be
        // read as a resource id.
        helper.setText(R.id.tv_equip_counts, item.getCount() + "");

        helper.addOnClickListener(R.id.iv_subtract);
        helper.addOnClickListener(R.id.iv_add);
        EditText text = helper.getView(R.id.tv_equip_counts);
        text.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, or text that is not a decimal int, keeps the previous count.
                if (s.length() > 0) {
                    try {
                        item.setCount(Integer.parseInt(s.toString()));
                    } catch (NumberFormatException e) {
                        // keeps the previous count
                    }
                }
            }
        });

    }
}
