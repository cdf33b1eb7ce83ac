/*
 * Confirms that a binding is finished and lets the user leave or start another binding. On scanner
 * devices the next step is the RFID info screen, allowed only by a saved edit-permission flag. On
 * other devices the camera permission is requested, and the scan screen opens once it is granted.
 */
package com.valdario.equipment.activity.rfid;

import android.Manifest;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

@Route(path = RoutePath.RfidFinishActivity)
public class RfidFinishActivity extends ToolbarBaseActivity {


    @BindView(R2.id.tv_left_btn)
    Button mTvLeftBtn;
    @BindView(R2.id.tv_right_btn)
    Button mTvRightBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rfid_finish;
    }

    @Override
    protected void initView() {
        setToolBarTitle("绑定完成");
    }

    @Override
    protected void initEvent() {
        mTvLeftBtn.setOnClickListener(v -> {
            // Leaves without starting another binding.
            closeActivity();
        });
        mTvRightBtn.setOnClickListener(v -> {
            // 继续绑定
            if (YJUtils.isScanner()) {
                closeActivity();
            }
            // On scanner devices closeActivity runs first. The next screen is still started from this instance.
            handleScan();


        });
    }

    private void handleScan() {
        // Scanner devices need no camera permission, but the saved flag decides whether the RFID
        // info screen may open.
        if (YJUtils.isScanner()) {
            if (ShareUtils.getIBoolean("mHasEquipRecordEdtPermission", false)) {
                // 有权限
                skipActivity("/equipment/RfidInfoActivity");
            } else {
                showInfo("您暂无此权限");
            }
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            // requestEach emits one result for the camera permission; this screen closes only
            // after the scan screen has been started.
            rxPermissions.requestEach(Manifest.permission.CAMERA)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            skipActivity("/equipment/ScanNewInfoActivity");
                            closeActivity();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showInfo("系统相机权限被拒绝");
                        } else {
                            showInfo("请打开相机权限");
                        }
                    });
        }
    }


    @Override
    protected void initData() {


    }

}
