/*
 * Lists address search results with the name, the distance and a detail snippet. Distances over
 * 1000 metres are shown in kilometres, and tapping the path area is reported as a child click.
 */
package com.valdario.vehicle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.vehicle.R;
import com.valdario.vehicle.bean.AddressBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 列表搜索
 */

public class MapSearchAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    /**
     * Two fixed decimals, so a kilometre value always shows two digits after the point.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public MapSearchAdapter(int layoutResId, List<AddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.tv_address_name, item.getName());
        // A distance of exactly 1000 is still shown in metres as "1000米", while 2340 becomes 2.34
        // and is shown as "2.34公里".
        if (item.getDistance() > 1000) {
            helper.setText(R.id.tv_address_range, decimalFormat.format(item.getDistance() / 1000f) + "公里");
        } else {
            helper.setText(R.id.tv_address_range, item.getDistance() + "米");
        }
        helper.setText(R.id.tv_address_detail, item.getSnippet());
        helper.addOnClickListener(R.id.ll_path);
    }
}
