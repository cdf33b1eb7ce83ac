/*
 * Renders warehouse equipment rows from maps keyed by picture, equipName, model, deviceId, count
 * and isBind. Three values fixed at construction steer every row: type, statue and equipStatus.
 * Bound rows show the label code in grey, and unbound rows show a status line built from count.
 * The stored/not-stored badge depends only on statue, so all rows in one adapter share it.
 */
package com.valdario.space.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.utils.YJUtils;
import com.valdario.space.R;

import java.util.List;
import java.util.Map;

public class WarehouseEquipInfoAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    /**
     * When 1, unbound rows drop the stored/not-stored suffix from their count line.
     */
    private int type;
    /**
     * 0 marks rows as not yet stored (orange badge), and any other value marks them as stored
     * (green badge).
     */
    private int statue;
    /**
     * 1 normal, 2 fault repair, 3 borrowed; other values fall back to the normal label.
     */
    private int equipStatus;

    public WarehouseEquipInfoAdapter(int layoutResId, List<Map<String, Object>> data, int type, int statue, int status) {
        super(layoutResId, data);
        this.type = type;
        this.statue = statue;
        this.equipStatus = status;
    }


    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        String picture = (String) item.get("picture");
        String equipName = (String) item.get("equipName");
        String model = (String) item.get("model");
        String deviceId = (String) item.get("deviceId");
        // These casts unbox, so every map needs an Integer count and a Boolean isBind; a missing
        // key fails here.
        int count = (int) item.get("count");
        boolean isBind = (boolean) item.get("isBind");
        // Without a picture, the name block with placeholder text is shown and the image view is
        // hidden; otherwise the reverse, with the image loaded from the picture string.
        if (TextUtils.isEmpty(picture)) {
            helper.setGone(R.id.ll_equip_name, true);
            helper.setGone(R.id.iv_equip_pic, false);
            helper.setText(R.id.tv_equip_name, "一个装备");
        } else {
            helper.setGone(R.id.ll_equip_name, false);
            helper.setGone(R.id.iv_equip_pic, true);
            YJUtils.setImg((ImageView) helper.getView(R.id.iv_equip_pic), picture);
        }

        helper.setText(R.id.tv_name, equipName);
        helper.setText(R.id.tv_equip_model, "品牌型号：" + model);
        if (isBind){
            helper.setText(R.id.tv_counts, "标签码：" + deviceId);
            helper.setTextColor(R.id.tv_counts, Color.parseColor("#666666"));
        }else{
            String status;
            switch (equipStatus) {
                case 1:
                    status = "正常：";
                    break;
                case 2:
                    status = "故障维修：";
                    break;
                case 3:
                    status = "借用：";
                    break;
                default:
                    status = "正常：";
            }
            // Example: equipStatus 2, statue 1, count 4 gives "故障维修：4  已入库：4", with both numbers
            // taken from count.
            if (statue == 0) {
                helper.setText(R.id.tv_counts, status + count + "  未入库：" + count);
            }else{
                helper.setText(R.id.tv_counts, status + count + "  已入库：" + count);
            }

            // Overwrites the line just set, so with type 1 the example becomes "故障维修：4".
            if (type == 1) {
                helper.setText(R.id.tv_counts, status + count);
            }
        }
        helper.setText(R.id.tv_state, statue == 0 ? "未入库" : "已入库");
        helper.setTextColor(R.id.tv_state, Color.parseColor(statue == 0 ? "#ED6A0C" : "#2DA641"));
        helper.setBackgroundRes(R.id.tv_state, statue == 0 ? R.drawable.yellow_be8_small_radius_solid : R.drawable.green_bg);

    }
}
