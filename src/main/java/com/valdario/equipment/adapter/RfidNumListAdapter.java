package com.valdario.equipment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.equipment.R;

import java.util.List;

/**
 * The RFID label codes read so far, numbered in the order they were read.
 */
public class RfidNumListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RfidNumListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_num, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.tv_label, item);
    }
}
