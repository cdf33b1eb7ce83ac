/*
 * Starts an automatic inventory of one space and waits for its pushed result. The space comes from
 * the extras or from the space picker opened by tapping the space row, and either path stores
 * mSpaceId and enables the start button. Tapping start posts the space id. A successful reply
 * stores the returned record id in mRecordId, which then locks both the picker and the button.
 * When a result event with that same record id arrives on the main thread, the record's detail
 * screen opens and this screen closes.
 */
package com.valdario.inventory.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.InventoryHasResultEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 发起自动盘点：the gateways of the chosen space (extras "spaceId", "spaceName", else picked here)
 * count its equipment. The server answers with the new record's id at once and pushes the result
 * when the count is done (InventoryHasResultEvent); the record then opens.
 */
@Route(path = RoutePath.DoAutoInventoryActivity)
public class DoAutoInventoryActivity extends ToolbarBaseActivity {
    @BindView(R2.id.tv_inventory_space)
    TextView mTvInventorySpace;
    @BindView(R2.id.tv_hint)
    TextView mTvHint;
    @BindView(R2.id.btn_sure)
    CommonButton mBtnSure;

    /**
     * Null until a space is chosen; the start button refuses to run without it, and its enabled
     * state follows it.
     */
    private String mSpaceId;
    //本次盘点的记录id，等待结果推送
    private String mRecordId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_do_auto_inventory;
    }

    @Override
    protected void initView() {
        setToolBarTitle("发起自动盘点");
        Bundle bundle = getIntent().getExtras();
        // Both extras are read only when "spaceId" is present; otherwise the row stays empty and
        // the button disabled until a space is picked.
        if (bundle != null && bundle.getString("spaceId") != null) {
            mSpaceId = bundle.getString("spaceId");
            mTvInventorySpace.setText(bundle.getString("spaceName"));
        }
        mBtnSure.setEnable(mSpaceId != null);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mTvInventorySpace.setOnClickListener(v -> {
            // While an inventory is running the space can't be changed, because the awaited result
            // belongs to the space already sent.
            if (mRecordId != null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSelectSpace", true);
            // Request code 100 is the one onActivityResult matches.
            skipActivityForResult("/space/SpaceEquipSelectActivity", bundle, 100);
        });
        mBtnSure.setOnClickListener(v -> {
            if (mSpaceId == null) {
                showInfo("请选择盘点空间！");
                return;
            }
            // Blocks a second start while a record id is held; the button is also disabled by
            // then.
            if (mRecordId != null) {
                return;
            }
            doInventory();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 100 that carries data is handled; a picker closed without data
        // keeps the current space.
        if (data != null && requestCode == 100) {
            SpaceListBean space = (SpaceListBean) data.getSerializableExtra("selectSpace");
            mSpaceId = space.getId();
            mTvInventorySpace.setText(space.getSpaceName());
            mBtnSure.setEnable(true);
        }
    }

    private void doInventory() {
        Map<String, Object> params = new HashMap<>();
        params.put("spaceId", mSpaceId);
        showLoading();
        ReqUtils.getService().doInventory(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<String>>() {
                    @Override
                    public void onSuccess(EntityObject<String> response) {
                        showLoadSuccess();
                        // On a failed status mRecordId stays null, so the button remains usable
                        // for a retry.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // This id is what onInventoryResult compares each pushed event
                            // against; events for other records are ignored.
                            mRecordId = response.getData();
                            mBtnSure.setEnable(false);
                            mBtnSure.setText("盘点中…");
                            mTvHint.setText("正在盘点，结果出来后将自动打开");
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A network failure also leaves mRecordId null, so start can be tapped
                        // again.
                        showLoadSuccess();
                        showException();
                    }
                });
    }

    /**
     * The pushed result of an inventory; the one started here opens its record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInventoryResult(InventoryHasResultEvent event) {
        // Events arriving before the start reply, or for another record, fall through; closing
        // after the jump means going back from the details skips this screen.
        if (mRecordId != null && mRecordId.equals(event.getRecordId())) {
            Bundle bundle = new Bundle();
            bundle.putString("inventoryId", mRecordId);
            skipActivity(RoutePath.InventoryDetailsActivity, bundle);
            closeActivity();
        }
    }
}
