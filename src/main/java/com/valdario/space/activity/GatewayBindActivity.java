/*
 * Shows one gateway's details and antenna list, then on the toolbar confirm button sends one of
 * three requests: bind the gateway to a space, add it to a vehicle, or replace a vehicle's old
 * gateway. initView reads every input from the launching intent's extras and sets up an empty
 * antenna list. initData then fills the header views and that list from the passed
 * GatewayListBean, so it depends on what initView prepared. The confirm handler picks the request
 * from which of carId and oldDeviceNo are present. Each request shows a loading state, and on
 * success posts a RefreshDataEvent naming the screen to reload and closes this one; the
 * vehicle-add path may stop at a confirm dialog and then send a second request.
 */
package com.valdario.space.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.GatewayListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.view.LittleCircleTextView;
import com.valdario.common.view.SignalView;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.GatewayAntennaListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 绑定网关
 */
@Route(path = RoutePath.GatewayBindActivity)
public class GatewayBindActivity extends ToolbarBaseActivity {


    @BindView(R2.id.iv)
    ImageView mIv;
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
    @BindView(R2.id.et_name)
    EditText mEtName;
    @BindView(R2.id.rl_clear)
    RelativeLayout mRlClear;
    @BindView(R2.id.rl_edit_name)
    RelativeLayout mRlEditName;
    @BindView(R2.id.rv_antenna)
    RecyclerView mRvAntenna;

    /**
     * Gateway number chosen by the caller; every request path sends it as deviceNo.
     */
    private String mGatewayNum;
    private String mSpaceId;
    /**
     * Antenna rows shown in the list; the same instance is sent as antennaInfos when binding to a
     * space.
     */
    private List<GatewayListBean.AntennasBean> mList;
    private GatewayAntennaListAdapter mGatewayAntennaListAdapter;
    /**
     * Gateway passed in by the caller; setData reads its name, id, status, signal and antennas.
     */
    private GatewayListBean mGatewayInfo;

    /**
     * Set only when the caller is replacing a vehicle's gateway; it switches the title and,
     * together with carId, the confirm action.
     */
    private String oldDeviceNo;
    /**
     * Vehicle id; when present, the bind path calls the vehicle endpoints instead of the space
     * bind.
     */
    private String carId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gateway_bind;
    }

    @Override
    protected void initView() {
        // Assumes extras exist and carry gatewayInfo, since setData dereferences the bean without
        // a check.
        Bundle extras = getIntent().getExtras();

        /*
         * spaceId
         */
        mSpaceId = extras.getString("spaceId");

        /*
         * 网关号
         */
        mGatewayNum = extras.getString("gatewayNum");

        /*
         * 车辆id
         */
        carId =extras.getString("carId");

        /*
         * 旧设备号
         */
        oldDeviceNo =extras.getString("oldDeviceNo");

        /*
         * 网关信息
         */
        mGatewayInfo = (GatewayListBean) extras.getSerializable("gatewayInfo");

        /*
         * 如果当前页面是在车辆更换时，进来的，则标题不同
         */
        if(oldDeviceNo!=null){
            setToolBarTitle("更换网关");
        }else {
            setToolBarTitle("绑定网关");
        }

        // The right toolbar text acts as the confirm button, whose clicks arrive in
        // onTBRightFirstBtnClick.
        setTBRightFirstText("确认");

        initRvAntenna();
    }

    /**
     * Creates the adapter over an empty list so the RecyclerView is ready before setData appends
     * rows to mList.
     */
    private void initRvAntenna() {
        mRvAntenna.setLayoutManager(new LinearLayoutManager(this));
        mGatewayAntennaListAdapter = new GatewayAntennaListAdapter(this);
        mList = new ArrayList<>();
        mGatewayAntennaListAdapter.setData(mList);
        mRvAntenna.setAdapter(mGatewayAntennaListAdapter);
    }

    @Override
    protected void initData() {
        setData();
    }

    /**
     * Puts the current name into both the header and the editable field, so handleBindGateway
     * reads back the name the user kept or changed.
     */
    private void setData() {
        String deviceName = mGatewayInfo.getDeviceName();
        mTvGatewayName.setText(deviceName);
        mEtName.setText(deviceName);
        mTvGatewayId.setText("网关id：" + mGatewayInfo.getId());
        int status = mGatewayInfo.getStatus();
        mTvGatewayStatus.setGatewayStatus(status);
        String signal = mGatewayInfo.getSignal();
        mSignalView.setSignal(signal);
        List<GatewayListBean.AntennasBean> antennas = mGatewayInfo.getAntennas();
        // The adapter gets the status before rows are added and notifyDataSetChanged is called, so
        // the refresh that follows already has it.
        mGatewayAntennaListAdapter.setStatus(status);
        // An empty antenna list leaves the list blank; a null one would make addAll throw.
        mList.addAll(antennas);
        mGatewayAntennaListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onTBRightFirstBtnClick() {
        // Replacement needs both values. If only one is set, control goes to handleBindGateway,
        // which branches on carId alone; for example carId set with oldDeviceNo null takes the
        // vehicle-add path.
        if(oldDeviceNo!=null&&carId!=null){
            //车辆更换网关
            handleChangeGateway();
        }else {
            handleBindGateway();
        }

    }

    /**
     * 点击确认绑定网关时调用
     */
    private void handleBindGateway() {
        // The trimmed name is sent only in the space branch; the vehicle branch sends neither the
        // name nor the antenna list.
        String name = mEtName.getText().toString().trim();


        if(carId == null){
            Map<String, Object> m = new HashMap<>();
            m.put("antennaInfos", mList);
            m.put("deviceName", name);
            m.put("deviceNo", mGatewayNum);
            m.put("spaceId", mSpaceId);
            showLoading();
            ReqUtils.getService()
                    .bindGateway(m)
                    .compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<Object>>() {
                        @Override
                        public void onSuccess(EntityObject<Object> response) {
                            showLoadSuccess();
                            int status = response.getStatus();
                            if (CodeUtils.isSuccess(status)) {
                                showSuccess("网关绑定成功");
                                // The event names the space detail screen and its gateway list
                                // loader so that screen reloads after this one closes.
                                EventBus.getDefault().post(new RefreshDataEvent("SpaceDetailsActivity", "getGatewayList"));
                                closeActivity();
                            } else {
                                showError(response.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // The loading state is cleared on failure as well as success, so it
                            // does not stay on screen.
                            showLoadSuccess();
                            showError("网关绑定失败");
                        }
                    });
        }else {
            Map<String, Object> m = new HashMap<>();
            m.put("carId", carId);
            m.put("deviceNo", mGatewayNum);
            showLoading();
            ReqUtils.getService()
                    .addCarDevice(m)
                    .compose(RxSchedulers.applySchedulers())
                    .to(bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<Object>>() {
                        @Override
                        public void onSuccess(EntityObject<Object> response) {
                            showLoadSuccess();
                            int status = response.getStatus();
                            if (CodeUtils.isSuccess(status)) {
                                showSuccess("网关绑定成功");
                                EventBus.getDefault().post(new RefreshDataEvent("VehicleRecordsDetailActivity", "getGateway"));
                                closeActivity();
                            } else if(status == 18102) {
                                //用户确认后，以返回数据中的 spaceId 关联车辆
                                String spaceId="";
                                // For this status the response data is turned back into JSON with
                                // mGson and its spaceId read; if that throws, the empty string set
                                // above is kept and still passed on.
                                try {
                                    JSONObject jsonObject = new JSONObject(mGson.toJson(response.getData()));
                                    spaceId = jsonObject.getString("spaceId");

                                }catch (Exception e){

                                }
                                // Copied into a final local because spaceId is reassigned inside
                                // the try, and a lambda can only capture an effectively final
                                // variable.
                                final String finalSpaceId = spaceId;

                                final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(GatewayBindActivity.this);
                                rxDialogSureCancel.setContent(response.getMessage());
                                rxDialogSureCancel.setContentColor("#333333");
                                rxDialogSureCancel.setTitleGone();
                                // The dialog shows the server's message. addCarDeviceRelevance
                                // runs only after the sure button; cancel only dismisses and
                                // leaves this screen open.
                                rxDialogSureCancel.show();
                                rxDialogSureCancel.setSureListener((v)->{
                                    rxDialogSureCancel.dismiss();
                                    addCarDeviceRelevance(finalSpaceId);
                                });
                                rxDialogSureCancel.setCancelListener((v)->{
                                    rxDialogSureCancel.dismiss();
                                });

                            } else {
                                // Any other non-success status shows the server message as info
                                // rather than as an error.
                                showInfo(response.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            showLoadSuccess();
                            showError("网关绑定失败");
                        }
                    });
        }

    }


    /**
     *
     * 车辆管理-车辆添加网关设备
     *
     * @param spaceId
     */
    private void addCarDeviceRelevance(String spaceId){

        // Links the vehicle to the spaceId taken from the earlier addCarDevice response; on
        // success it posts the same vehicle detail refresh and closes the screen.
        Map<String, Object> m = new HashMap<>();
        m.put("carId", carId);
        m.put("spaceId", spaceId);
        showLoading();
        ReqUtils.getService()
                .addCarDeviceRelevance(m)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        int status = response.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            showSuccess("同步成功");
                            EventBus.getDefault().post(new RefreshDataEvent("VehicleRecordsDetailActivity", "getGateway"));
                            closeActivity();
                        } else{
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("同步失败");
                    }
                });
    }

    /**
     *
     * 车辆管理-更换车辆网关设备
     */
    private void handleChangeGateway() {
        // Sends carId with the new device number and the old one under deviceNoOld; on a
        // non-success status or a failure the screen stays open.
        Map<String, Object> m = new HashMap<>();
        m.put("carId", carId);
        m.put("deviceNo", mGatewayNum);
        m.put("deviceNoOld", oldDeviceNo);
        showLoading();
        ReqUtils.getService()
                .updateCarDevice(m)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        int status = response.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            showSuccess("更换成功");
                            EventBus.getDefault().post(new RefreshDataEvent("VehicleRecordsDetailActivity", "getGateway"));
                            closeActivity();
                        } else{
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("更换失败");
                    }
                });
    }
}
