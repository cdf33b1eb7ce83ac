/*
 * Shows four text fields of an equipment record, fetched by the id passed in the fragment
 * arguments. initView reads the id, initData requests the details, and the success callback stores
 * the bean and fills the views through setData.
 */
package com.valdario.space.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.WarehouseEquipDetailsBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.space.R;
import com.valdario.space.R2;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备档案基本信息
 */
public class SpaceEquipBaseInfoFragment extends BaseFragment {
    @BindView(R2.id.tv_classify)
    TextView mTvClassify;
    @BindView(R2.id.tv_params)
    TextView mTvParams;
    @BindView(R2.id.tv_maintain)
    TextView mTvMaintain;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;
    private String mEquipId;
    private WarehouseEquipDetailsBean mWarehouseEquipDetailsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_space_equip_base_info;
    }

    @Override
    protected void initView(View view) {
        // The arguments bundle must be set; a missing "equipId" key gives null, which is then sent
        // as the id.
        mEquipId = getArguments().getString("equipId");
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mEquipId);
        ReqUtils.getService()
                .getEquipWarehouseDetails(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<WarehouseEquipDetailsBean>>() {
                    @Override
                    public void onSuccess(EntityObject<WarehouseEquipDetailsBean> result) {
                        // A non-success status, like a failure, leaves the fields as they are.
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            mWarehouseEquipDetailsBean = result.getData();
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * 设置信息
     */
    private void setData() {
        // unbind in the view binding nulls these views, so a response arriving after the view is
        // gone is skipped here; a null or empty value is shown as "无".
        if (null != mTvClassify) {
            mTvClassify.setText(TextUtils.isEmpty(mWarehouseEquipDetailsBean.getClassify()) ? "无" : mWarehouseEquipDetailsBean.getClassify());
            mTvParams.setText(TextUtils.isEmpty(mWarehouseEquipDetailsBean.getDescription()) ? "无" : mWarehouseEquipDetailsBean.getDescription());
            mTvMaintain.setText(TextUtils.isEmpty(mWarehouseEquipDetailsBean.getMaintenance()) ? "无" : mWarehouseEquipDetailsBean.getMaintenance());
            mTvRemark.setText(TextUtils.isEmpty(mWarehouseEquipDetailsBean.getRemark()) ? "无" : mWarehouseEquipDetailsBean.getRemark());
        }
    }

    @Override
    protected void initEvent() {

    }
}
