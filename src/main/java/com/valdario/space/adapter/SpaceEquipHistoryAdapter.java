package com.valdario.space.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.SpaceEquipHistoryBean;
import com.valdario.space.R;

import java.util.List;

/**
 * One row per record of an equipment item in a space: what was done, by whom and when.
 */
public class SpaceEquipHistoryAdapter extends BaseQuickAdapter<SpaceEquipHistoryBean, BaseViewHolder> {

    public SpaceEquipHistoryAdapter(int layoutResId, List<SpaceEquipHistoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceEquipHistoryBean item) {
        helper.setText(R.id.tv_type, item.getRecordType());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_time, item.getCreateTime());
    }
}
