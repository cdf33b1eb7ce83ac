package com.valdario.inventory.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.inventory.R;

import java.util.List;

/**
 * The label numbers (device numbers) of one equipment row of a scan-gun inventory, one a line.
 */
public class RfidInventoryLabelsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RfidInventoryLabelsAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
