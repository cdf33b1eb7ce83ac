/*
 * Renders RFID-scanned equipment through BaseQuickAdapter, whose convert fills one row per
 * RfidEquipBean. The type string fixed at construction picks the count section. Type "1" uses
 * tv_counts for expected and scanned counts. Types "2" and "3" switch to tv_detail plus a tv_count
 * line built from the size of the device number list. Taps on tv_detail are registered as child
 * clicks and go to the adapter's child-click listener.
 */
package com.valdario.inventory.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.RfidEquipBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.inventory.R;

import java.util.List;

public class RfidInventoryAdapter extends BaseQuickAdapter<RfidEquipBean, BaseViewHolder> {
    /**
     * Compared with equals in convert, so it must be non-null. A value other than "1", "2" or "3"
     * skips the count section entirely.
     */
    private String type;

    public RfidInventoryAdapter(int layoutResId, List<RfidEquipBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RfidEquipBean equipDetail) {
        // An empty or null picture puts the name block in place of the image. Both branches flip
        // ll_equip_name and iv_equip_pic in opposite directions, so only one of the two is shown.
        if (TextUtils.isEmpty(equipDetail.getEquipPicture())) {
            helper.setGone(R.id.ll_equip_name, true);
            helper.setGone(R.id.iv_equip_pic, false);
            helper.setText(R.id.tv_equip_name, equipDetail.getEquipName());
        } else {
            helper.setGone(R.id.ll_equip_name, false);
            helper.setGone(R.id.iv_equip_pic, true);
            YJUtils.setImg((ImageView) helper.getView(R.id.iv_equip_pic), equipDetail.getEquipPicture());
        }
        helper.setText(R.id.tv_name, equipDetail.getEquipName());
        String equipModel = equipDetail.getEquipModel();
        // A null or empty model reads "无型号".
        helper.setText(R.id.tv_equip_model, "品牌型号：" + (equipModel == null || equipModel.isEmpty() ? "无型号" : equipModel));
        if (type.equals("1")) {
            helper.setGone(R.id.tv_detail, false);
            helper.setGone(R.id.tv_counts, true);
            // %d takes the two counts; for example, 5 expected and 3 scanned gives "应扫：5  已扫：3".
            helper.setText(R.id.tv_counts, String.format("应扫：%d  已扫：%d", equipDetail.getShouldCount(), equipDetail.getSweptCount()));
        } else if (type.equals("2")) {
            helper.setGone(R.id.tv_detail, true);
            helper.setGone(R.id.tv_counts, false);
            helper.setGone(R.id.tv_count, true);
            // The count is the size of the device number list, so four entries give "已扫到4件". The
            // list must be non-null.
            helper.setText(R.id.tv_count, String.format("已扫到%d件", equipDetail.getDeviceNoList().size()));
        } else if (type.equals("3")) {
            helper.setGone(R.id.tv_detail, true);
            helper.setGone(R.id.tv_counts, false);
            helper.setGone(R.id.tv_count, true);
            helper.setText(R.id.tv_count, String.format("未扫到%d件", equipDetail.getDeviceNoList().size()));
            // Only type "3" changes tv_count's text color and background.
            helper.setTextColor(R.id.tv_count, Color.parseColor("#DA2626"));
            helper.setBackgroundRes(R.id.tv_count, R.drawable.red_line_2);
        }
        // Registered on every bind so that the child-click listener receives tv_detail taps along
        // with this row's position.
        helper.addOnClickListener(R.id.tv_detail);
    }
}
