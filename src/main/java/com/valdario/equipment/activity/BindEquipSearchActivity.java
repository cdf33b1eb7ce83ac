/*
 * A routed screen for the equipment-binding search step. It supplies only its layout and leaves
 * the view, event and data setup hooks empty.
 */
package com.valdario.equipment.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.equipment.R;

/**
 * Describe：绑定设备 搜索
 */
@Route(path = RoutePath.BindEquipSearchActivity)
public class BindEquipSearchActivity extends ToolbarBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_equip_search;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }
}
