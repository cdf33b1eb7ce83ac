/*
 * Fills one row per AddressBean with its name, its distance and a combined address line.
 */
package com.valdario.police.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.AddressBean;
import com.valdario.police.R;

import java.util.List;

/**
 * Places found for a new alarm address: name, distance from the user (m) and address.
 */
public class UpdateAddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public UpdateAddressAdapter(int layoutResId, List<AddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.tv_address_name, item.getName());
        // The distance gets an "m" suffix; for example, 350 shows "350m".
        helper.setText(R.id.tv_address_range, item.getDistance() + "m");
        // The three address parts are joined with no separator between them.
        helper.setText(R.id.tv_address_detail, item.getCityName() + item.getAdName() + item.getSnippet());
    }
}
