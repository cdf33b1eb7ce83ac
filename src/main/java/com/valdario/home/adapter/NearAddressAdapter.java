/*
 * Renders each NearAddressBean as a list row with a check icon, a name and a detail line: the
 * distance in metres, then province, city, area and snippet joined without separators.
 */
package com.valdario.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.home.R;
import com.valdario.home.bean.NearAddressBean;

import java.util.List;

public class NearAddressAdapter extends BaseQuickAdapter<NearAddressBean, BaseViewHolder> {
    public NearAddressAdapter(int layoutResId, List<NearAddressBean> data) {
        super(layoutResId, data);
    }

    /**
     * Selected row position, 0 by default; convert reads it only while binding, so changing it
     * needs a list refresh before the check moves.
     */
    public int index = 0;

    @Override
    protected void convert(BaseViewHolder holder, NearAddressBean item) {
        holder.isRecyclable();
        int index = holder.getLayoutPosition();
        if (index == this.index) {
            holder.setImageResource(R.id.ck, R.drawable.ic_check);
        } else {
            holder.setImageResource(R.id.ck, R.drawable.ic_nor_ck);
        }
        holder.setText(R.id.tv_name,item.getName());
        holder.setText(R.id.tv_address,item.getDistance()+"米 | "+item.getProvinceName()+item.getCityName()+item.getAdName()+item.getSnippet());
    }
}
