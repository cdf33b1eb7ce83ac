/*
 * Shows a list of city names, one text view per CityAddressBean.
 */
package com.valdario.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.home.R;
import com.valdario.home.bean.CityAddressBean;

import java.util.List;

public class CityAddressAdapter extends BaseQuickAdapter<CityAddressBean, BaseViewHolder> {

    public CityAddressAdapter(int layoutResId, List<CityAddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityAddressBean item) {
        helper.setText(R.id.tv_item_address, item.getName());
    }

    /**
     * Swaps the backing list without notifying; the caller must call notifyDataSetChanged
     * afterwards for the rows to redraw.
     */
    public void changeData(List<CityAddressBean> list){
        this.mData = list;
    }
}
