/*
 * Serves as the entry step for adding equipment. Tapping the bind-space row opens the space
 * selection screen in equipment-select mode with request code 100. When a result carrying data
 * returns under that code, the chosen space name is shown, and the returned equipment-type list is
 * passed with the space to the detail screen. Layout, title, listeners and data loading are
 * supplied through hooks overridden from ToolbarBaseActivity.
 */
package com.valdario.equipment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

import java.io.Serializable;
import java.util.List;

@Route(path = RoutePath.AddEquipActivity)
public class AddEquipActivity extends ToolbarBaseActivity {

    @BindView(R2.id.ll_bind_space)
    LinearLayout mLlBindSpace;
    @BindView(R2.id.tv_space)
    TextView mTvSpace;

    /**
     * Read from the result extra "equipTypeBean" and passed on under the key "listEquip".
     */
    private List<EquipTypeListBean> list;
    private SpaceListBean selectSpace;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_equip;
    }

    @Override
    protected void initView() {
        setToolBarTitle("添加装备");
    }

    @Override
    protected void initEvent() {
        mLlBindSpace.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSelectEquip",true);
            // Request code 100 must match the check in onActivityResult, or the result is ignored.
            skipActivityForResult("/space/SpaceEquipSelectActivity",bundle,100);
        });
    }

    /**
     * Nothing is loaded up front, because the data arrives only through onActivityResult.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null intent and the request code gate this branch, and resultCode is not
        // consulted.
        if (data != null&&requestCode==100){
            list = (List<EquipTypeListBean>) data.getSerializableExtra("equipTypeBean");
            selectSpace = (SpaceListBean) data.getSerializableExtra("selectSpace");
            mTvSpace.setText(selectSpace.getSpaceName());

            Bundle bundle = new Bundle();
            // The list came from getSerializableExtra, so the cast back to Serializable holds for
            // it.
            bundle.putSerializable("listEquip",(Serializable) list);
            bundle.putSerializable("selectSpace",selectSpace);
            // The detail screen receives the same space object under the same "selectSpace" key
            // this screen received it by.
            skipActivity("/equipment/AddEquipDetailActivity",bundle);


        }
    }
}
