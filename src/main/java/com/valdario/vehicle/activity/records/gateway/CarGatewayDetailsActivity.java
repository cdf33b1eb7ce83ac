/*
 * Shows one gateway passed in as the serialized "gatewayInfo" extra: its name, id, status, signal
 * and antenna rows. isEdit sets what the toolbar's right button does. In view mode it opens a
 * two-item menu. Choosing edit turns the button into a confirm action, makes the name field
 * editable and switches the antenna adapter to edit mode. Confirming saves the gateway name, then
 * the antenna list, one after the other; only when both succeed does the screen close and post a
 * refresh event. The menu's replace item asks for the camera permission and opens the QR bind
 * screen with this gateway's device number.
 */
package com.valdario.vehicle.activity.records.gateway;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.GatewayListBean;
import com.valdario.common.bean.TbPopOption;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.rxpermission.Permission;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.SoftKeyboardHelper;
import com.valdario.common.view.LittleCircleTextView;
import com.valdario.common.view.SignalView;
import com.valdario.vehicle.R;
import com.valdario.vehicle.R2;
import com.valdario.vehicle.adapter.GatewayCarDetailAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆记录--网关详情
 */
@Route(path = RoutePath.CarGatewayDetailsActivity)
public class CarGatewayDetailsActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tv_gateway_name)
    TextView mTvGatewayName;
    @BindView(R2.id.tv_gateway_id)
    TextView mTvGatewayId;
    @BindView(R2.id.tv_gateway_status)
    LittleCircleTextView mTvGatewayStatus;
    @BindView(R2.id.signal_view)
    SignalView mSignalView;
    @BindView(R2.id.tv_antenna_counts)
    TextView mTvAntennaCounts;
    @BindView(R2.id.tv_hint)
    TextView mTvHint;
    @BindView(R2.id.et_name)
    EditText mEtName;
    @BindView(R2.id.rl_clear)
    RelativeLayout mRlClear;
    @BindView(R2.id.rl_edit_name)
    RelativeLayout mRlEditName;
    @BindView(R2.id.rv_antenna)
    RecyclerView mRvAntenna;

    private GatewayListBean mGatewayInfo;
    private GatewayCarDetailAdapter mGatewayCarDetailAdapter;
    /**
     * The adapter holds this same list, and updateAntennaName sends it unchanged, so antenna edits
     * must be made on these objects.
     */
    private List<GatewayListBean.AntennasBean> mList;
    /**
     * Starts false and is set true only by the menu's edit item. Nothing here sets it back, so
     * once confirm is showing, the menu stays unreachable.
     */
    private boolean isEdit = false;
    private String spaceId;
    private String carId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gateway_car_edit;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        // Needs the extras bundle and a GatewayListBean under "gatewayInfo". setData reads this
        // bean with no null check.
        mGatewayInfo = (GatewayListBean) extras.getSerializable("gatewayInfo");
        spaceId = extras.getString("spaceId");
        carId = extras.getString("carId");
        setToolBarTitle("网关详情");
        // Keeps the name field from taking focus until edit mode enables it again.
        mEtName.setFocusable(false);
        setTBRightFirstIv(R.drawable.ic_common_tb_more);
        initRvAntenna();
        SoftKeyboardHelper.assistActivity(this);
    }

    private void initRvAntenna() {
        mRvAntenna.setLayoutManager(new LinearLayoutManager(this));
        mGatewayCarDetailAdapter = new GatewayCarDetailAdapter(this);
        mList = new ArrayList<>();
        // The adapter is put into view mode before it gets any rows, so the first draw is
        // read-only.
        mGatewayCarDetailAdapter.setEdit(isEdit);
        mGatewayCarDetailAdapter.setData(mList);
        mRvAntenna.setAdapter(mGatewayCarDetailAdapter);
    }

    @Override
    protected void initData() {
        // Relies on initView having already set mGatewayInfo, the adapter and mList.
        setData();
    }

    private void setData() {
        String deviceName = mGatewayInfo.getDeviceName();
        mTvGatewayName.setText(deviceName);
        mEtName.setText(deviceName);
        // The id is joined to the label as text, so id 12 shows as "网关id：12".
        mTvGatewayId.setText("网关id："+ mGatewayInfo.getId());
        int status = mGatewayInfo.getStatus();
        mTvGatewayStatus.setGatewayStatus(status);
        mSignalView.setSignal(mGatewayInfo.getSignal());
        List<GatewayListBean.AntennasBean> antennas = mGatewayInfo.getAntennas();
        // The status reaches the adapter before the rows are added and notified, so the first
        // redraw already uses it.
        mGatewayCarDetailAdapter.setStatus(status);
        // Needs a non-null antenna list. An empty list just shows no rows.
        mList.addAll(antennas);
        mGatewayCarDetailAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initEvent() {
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        handleSure();
    }

    private void handleSure() {
        // In edit mode the same toolbar button acts as confirm. Otherwise it opens the menu whose
        // item order matches the position checks in onTbMenuClick.
        if (isEdit) {
            updateGatewayName();
        } else {
            List<TbPopOption> list = new ArrayList<>();
            list.add(new TbPopOption(R.drawable.ic_edit, "编辑网关信息"));
            list.add(new TbPopOption(R.drawable.ic_replace, "更换网关"));
            showTbPop(list);
        }
    }

    @Override
    protected void onTbMenuClick(int position) {
        // Position 0 is the first option, "编辑网关信息". Any other position, here only 1, takes the
        // replace branch.
        if (position == 0) {
            setToolBarTitle("网关编辑");
            setTBRightFirstText("确认");
            setTBRightFirstIvGone();
            // setFocusable(false) in initView also turned off touch-mode focus, so it is switched
            // back on here; otherwise the field could not be tapped into.
            mEtName.setFocusableInTouchMode(true);
            mEtName.setFocusable(true);
            mEtName.requestFocus();
            isEdit = true;
            // The adapter is told about edit mode and redrawn, so the rows show their edit state.
            mGatewayCarDetailAdapter.setEdit(isEdit);
            mGatewayCarDetailAdapter.notifyDataSetChanged();
        } else {
            RxPermissions rxPermissions = new RxPermissions(CarGatewayDetailsActivity.this);
            rxPermissions.requestEach(android.Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                Bundle bundle = new Bundle();
                                bundle.putString("spaceId", spaceId);
                                bundle.putString("carId", carId);
                                // Passes this gateway's device number, which tells the bind screen
                                // that a replacement is being made.
                                bundle.putString("oldDeviceNo", mGatewayInfo.getDeviceNo());
                                skipActivity("/space/ScanQrBindGatewayActivity", bundle);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                showInfo("系统相机权限被拒绝");
                            } else {
                                showInfo("请打开相机权限");
                            }
                        }
                    });
        }
    }

    private void updateGatewayName() {
        // The name is trimmed first, so a name of only spaces counts as empty and sends no
        // request.
        String name = mEtName.getText().toString().trim();
        if (name.isEmpty()) {
            showInfo("网关名称不能为空");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", mGatewayInfo.getId());
        map.put("deviceName", name);
        ReqUtils.getService()
                .updateGatewayName(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // The antenna names are saved only after the gateway name succeeds. If
                            // the antenna request then fails, the new gateway name is already
                            // stored and the screen stays in edit mode.
                            updateAntennaName();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the screen stays in edit mode, so the user can press confirm
                        // again.
                        showError("修改失败");
                    }
                });
    }

    private void updateAntennaName() {
        Map<String, Object> map = new HashMap<>();
        // mList is sent as-is under "antennaInfos", along with any changes made to its items.
        map.put("antennaInfos", mList);
        ReqUtils.getService()
                .updateAntennaName(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // The screen closes and the success message is shown before the event
                            // is posted. The event targets SpaceDetailsActivity's getGatewayList;
                            // the car gateway list reloads in its own onResume.
                            closeActivity();
                            showSuccess("修改成功");
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceDetailsActivity", "getGatewayList"));
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showError("修改失败");
                    }
                });
    }
}
