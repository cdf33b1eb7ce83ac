/*
 * Result page for real-time scanning that sets its layout and toolbar title.
 */
package com.valdario.scanning.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.scanning.R;

/**
 * 实时扫描结果页面
 *
 */

@Route(path = RoutePath.RealScanningResultActivity)
public class RealScanningResultActivity extends ToolbarBaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_scanning_result;
    }

    @Override
    protected void initView() {
        // The title is the only view setup.
        setToolBarTitle("实时扫描结果");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }


}
