/*
 * Shows the warehousing result after a successful submit from the detail screen. Its two buttons
 * decide where the user goes next: continue closes only this screen, while back calls AppManager
 * to finish all activities except the home one.
 */
package com.valdario.space.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.AppManager;
import com.valdario.space.R;

@Route(path = RoutePath.WarehouseSuccessActivity)
public class WarehouseSuccessActivity extends ToolbarBaseActivity {
    @BindView(5120)
    TextView tvBack;
    @BindView(5143)
    TextView tvContinue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warehouse_success;
    }

    @Override
    protected void initView() {
        setToolBarTitle("装备入库");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        tvContinue.setOnClickListener(v -> closeActivity());
        tvBack.setOnClickListener(v -> {
            AppManager.getAppManager().finishAllActivityExceptHome();
        });
    }
}
