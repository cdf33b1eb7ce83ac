/*
 * Result screen shown after equipment is added, with buttons to finish, to label the equipment
 * just added, or to start another addition. initView copies the previous step's extras into fields
 * so the center button can pass them on unchanged. The single flag decides whether the center
 * button is visible and which screen the right button opens.
 */
package com.valdario.equipment.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.YJUtils;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

import java.io.Serializable;
import java.util.List;

@Route(path = RoutePath.AddEquipSuccessActivity)
public class AddEquipSuccessActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tv_left_btn)
    TextView mTvLeftBtn;
    @BindView(R2.id.tv_center_btn)
    TextView mTvCenterBtn;
    @BindView(R2.id.tv_right_btn)
    TextView mTvRightBtn;
    private List<String> mAddEquipSpaceInfo;
    private boolean mIsOutRecord;
    private String mOutRecordRemark;
    private int mEquipState;
    private int mEquipCounts;
    private EquipTypeListBean mEquipTypeBean;
    private boolean single;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equip_success;
    }

    @Override
    protected void initView() {

        // The activity must be started with extras. addEquipSpaceInfo is read back as a list of
        // strings.
        Bundle bundle = getIntent().getExtras();
        mAddEquipSpaceInfo = (List<String>) bundle.getSerializable("addEquipSpaceInfo");
        mIsOutRecord = bundle.getBoolean("isOutRecord");
        mOutRecordRemark = bundle.getString("outRecordRemark");
        mEquipState = bundle.getInt("equipState");
        mEquipTypeBean = (EquipTypeListBean) bundle.getSerializable("equipTypeBean");
        mEquipCounts = bundle.getInt("equipCounts");

        // single defaults to false, which leaves the center button in its layout state unless the
        // flag is set.
        single = bundle.getBoolean("single", false);
        if (single) {
            mTvCenterBtn.setVisibility(View.VISIBLE);
        }
        setToolBarTitle("添加结果");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick(value = {R2.id.tv_left_btn, R2.id.tv_center_btn, R2.id.tv_right_btn})
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.tv_left_btn) {
            closeActivity();

        } else if (id == R.id.tv_center_btn) {
            // The center action repeats the received extras and adds isUnbinding and
            // finishActivity before it opens the labeling step. This screen stays open.
            Bundle bundle = new Bundle();
            bundle.putSerializable("addEquipSpaceInfo", (Serializable) mAddEquipSpaceInfo);
            bundle.putBoolean("isOutRecord", mIsOutRecord);
            bundle.putString("outRecordRemark", mOutRecordRemark);
            bundle.putInt("equipState", mEquipState);
            bundle.putSerializable("equipTypeBean", mEquipTypeBean);
            bundle.putInt("equipCounts", mEquipCounts);

            bundle.putBoolean("isUnbinding", true);
            bundle.putInt("finishActivity", 4);
            // When YJUtils.isScanner is true, the bind screen opens directly. Otherwise the camera
            // permission is requested first, and the label screen opens only when it is granted.
            if (YJUtils.isScanner()) {
                skipActivity("/equipment/AddEquipBindActivity", bundle);
            } else {
                new RxPermissions(this)
                        .requestEach(Manifest.permission.CAMERA)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                skipActivity("/equipment/AddLableActivity", bundle);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                showInfo("系统相机权限被拒绝");
                            } else {
                                showInfo("请打开相机权限");
                            }
                        });
            }

        } else if (id == R.id.tv_right_btn) {
            // Closes this screen and restarts the add flow at the matching first step:
            // AddEquipOneActivity when single is set, AddEquipActivity otherwise.
            closeActivity();
            if (single) {
                skipActivity("/equipment/AddEquipOneActivity");
            } else {
                skipActivity("/equipment/AddEquipActivity");
            }
        }
    }

}
