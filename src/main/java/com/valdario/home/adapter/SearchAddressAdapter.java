/*
 * Renders each NearAddressBean as a search result row showing its name, its snippet and a distance
 * label in metres or kilometres.
 */
package com.valdario.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.home.R;
import com.valdario.home.bean.NearAddressBean;

import java.text.DecimalFormat;
import java.util.List;

public class SearchAddressAdapter extends BaseQuickAdapter<NearAddressBean, BaseViewHolder> {
    public SearchAddressAdapter(int layoutResId, List<NearAddressBean> data) {
        super(layoutResId, data);
    }

    /**
     * Pattern #.0 formats the kilometre value with exactly one decimal digit.
     */
    DecimalFormat df = new DecimalFormat("#.0");

    @Override
    protected void convert(BaseViewHolder holder, NearAddressBean item) {
        holder.setText(R.id.tv_address_name, item.getName());
        // Only distances above 1000 switch to kilometres; a distance of exactly 1000 still shows
        // as 1000m.
        if (item.getDistance() > 1000) {
            holder.setText(R.id.tv_address_range, df.format(item.getDistance() / 1000) + "km");
        } else {
            holder.setText(R.id.tv_address_range, item.getDistance() + "m");
        }
        holder.setText(R.id.tv_address_detail, item.getSnippet());
    }
}
