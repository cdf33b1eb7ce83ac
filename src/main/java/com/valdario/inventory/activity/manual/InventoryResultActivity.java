/*
 * Shows a confirmation after a manual inventory result has been handed in, choosing its message by
 * whether an "id" extra came with the intent. The back button closes every activity but home. The
 * look button loads that inventory's details and opens the details screen when an id exists;
 * otherwise it just closes this screen.
 */
package com.valdario.inventory.activity.manual;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.ManualRecordBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;

/**
 * Registered with ARouter under this path, so other screens open it by route rather than by class.
 */
@Route(path = RoutePath.InventoryResultActivity)
public class InventoryResultActivity extends ToolbarBaseActivity {

    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.btn_look)
    TextView btnLook;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    private String mInventoryId;
    private String mPerson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory_result;
    }

    @Override
    protected void initView() {
        setBackIcon();
        setToolBarTitle("人工盘点");
    }

    @Override
    protected void initData() {
        // Both extras may be absent; only a present "id" lets the look button request details.
        mInventoryId = getIntent().getStringExtra("id");
        mPerson = getIntent().getStringExtra("person");

        // The two messages differ: one wording is for a submitted count, the other for a submitted
        // verification.
        if (mInventoryId != null) {
            tvContent.setText(mPerson + "已提交本次盘点结果，您可直接查看详情。\n若盘点结果存在误差，可进入详情进行核实。");
        } else {
            tvContent.setText(mPerson + "已提交本次盘点核实结果，若核实结果存在误\n差，可进入盘点详情进行评论补充。");
        }

    }

    @Override
    protected void initEvent() {

        btnBack.setOnClickListener(v -> AppManager.getAppManager().finishAllActivityExceptHome());

        btnLook.setOnClickListener(v -> {
            // With an id the details are requested. With no id, closing is all this
            // button does.
            if(mInventoryId != null) {
                getDetailsData();
            } else {
                closeActivity();
            }
        });

    }

    /**
     * Only reached with a non-null mInventoryId, which is the key sent to the server and is passed
     * on as "inventoryId".
     */
    private void getDetailsData() {
        ReqUtils.getService()
                .getManualInventoryDetails(mInventoryId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<ManualRecordBean>>() {
                    @Override
                    public void onSuccess(EntityObject<ManualRecordBean> object) {
                        if (CodeUtils.isSuccess(object.getStatus())) {
                            ManualRecordBean data = object.getData();
                            Bundle bundle = new Bundle();
                            bundle.putString("inventoryId", mInventoryId);
                            bundle.putSerializable("data", data);
                            // AppManager's stack is cleared except for home before the details
                            // screen is opened on top of it.
                            AppManager.getAppManager().finishAllActivityExceptHome();
                            skipActivity("/inventory/ManualInventoryDetailsActivity",bundle);
                        } else {
                            showError(object.getMessage());
                        }
                    }

                    // A failed request shows nothing and leaves the screen open, so the user can
                    // press again.
                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }


}
