/*
 * Shows the details of one warehouse equipment item. initView reads the "equipId" argument.
 * initData then requests the details by that id, and on a success status stores the response bean
 * and fills five text views. The request needs initView to run first, so that mEquipId is set
 * before it is sent.
 */
package com.valdario.equipment.fragment;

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
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

import java.util.HashMap;
import java.util.Map;

public class EquipDetailsFragment extends BaseFragment {

    @BindView(R2.id.tv_classify)
    TextView mTvClassify;
    @BindView(R2.id.tv_use)
    TextView tvUse;
    @BindView(R2.id.tv_params)
    TextView mTvParams;
    @BindView(R2.id.tv_maintain)
    TextView mTvMaintain;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;
    private String mEquipId;
    /**
     * Null until a response with a success status arrives; each later success replaces it, and
     * setData reads from it.
     */
    public WarehouseEquipDetailsBean mWarehouseEquipDetailsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equip_details;
    }

    @Override
    protected void initView(View view) {
        // Assumes the fragment was created with an arguments bundle, because getArguments()
        // returns null otherwise.
        mEquipId = getArguments().getString("equipId");
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        // The request body carries only the "id" key. A null id is still put into the map, since
        // HashMap accepts null values.
        map.put("id", mEquipId);
        ReqUtils.getService()
                .getEquipWarehouseDetails(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<WarehouseEquipDetailsBean>>() {
                    @Override
                    public void onSuccess(EntityObject<WarehouseEquipDetailsBean> response) {
                        // On a non-success status the bean stays as it was and the views keep
                        // their layout defaults.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            mWarehouseEquipDetailsBean = response.getData();
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    private void setData() {
        // The binding's unbind sets these fields to null, so this check skips the update when the
        // response arrives after the views were released. Only mTvClassify is tested, because all
        // five fields are bound and cleared together.
        if (mTvClassify != null) {
            // Classify and usage are shown as returned, with no placeholder.
            mTvClassify.setText(mWarehouseEquipDetailsBean.getClassify());
            tvUse.setText(mWarehouseEquipDetailsBean.getEquipmentUsage());
            // An empty or null value shows the fixed placeholder string instead. For example, a
            // description of "" shows the placeholder, while "220V" shows as is.
            mTvParams.setText((mWarehouseEquipDetailsBean.getDescription() != null && !mWarehouseEquipDetailsBean.getDescription().isEmpty()) ? mWarehouseEquipDetailsBean.getDescription() : "无");
            mTvMaintain.setText((mWarehouseEquipDetailsBean.getMaintenance() != null && !mWarehouseEquipDetailsBean.getMaintenance().isEmpty()) ? mWarehouseEquipDetailsBean.getMaintenance() : "无");
            mTvRemark.setText((mWarehouseEquipDetailsBean.getRemark() != null && !mWarehouseEquipDetailsBean.getRemark().isEmpty()) ? mWarehouseEquipDetailsBean.getRemark() : "无");
        }
    }

    @Override
    protected void initEvent() {

    }

}
