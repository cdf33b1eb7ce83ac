/*
 * Lists the gateways bound to one car, using the carId and spaceId read from the launching intent.
 * Every onResume posts a JSON body holding carId to carDeviceList and refills mList, the list the
 * adapter also holds, then notifies the adapter. Tapping a row opens the details screen with that
 * row's bean. A row's change action and the toolbar button both ask for the camera permission
 * before opening the QR bind screen. Only the row action also passes the old device number.
 */
package com.valdario.vehicle.activity.records.gateway;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.GatewayListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.rxpermission.Permission;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.vehicle.R;
import com.valdario.vehicle.R2;
import com.valdario.vehicle.adapter.GatewayCarAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 车辆记录--网关(列表)
 */
@Route(path = RoutePath.CarGatewayActivity)
public class CarGatewayActivity extends ToolbarBaseActivity {
    @BindView(R2.id.rv)
    RecyclerView mRv;

    private GatewayCarAdapter mGatewayCarAdapter;
    private List<GatewayListBean> mList;
    /**
     * Stays null if the intent has no "carId" extra, and getData then sends that null in the
     * request body.
     */
    private String carId;
    private String mSpaceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_gateway;
    }

    @Override
    protected void initView() {
        // getExtras() returns null when the activity was started without extras, so both reads
        // need a bundle from the caller.
        mSpaceId = getIntent().getExtras().getString("spaceId");
        carId = getIntent().getExtras().getString("carId");
        setToolBarTitle("网关");
        setTBRightFirstText("绑定网关");
        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mGatewayCarAdapter = new GatewayCarAdapter(this);
        mList = new ArrayList<>();
        // mList is later refilled in place and only notifyDataSetChanged is called, so the adapter
        // must be given this same list here.
        mGatewayCarAdapter.setData(mList);
        mGatewayCarAdapter.setOnItemClickListener(new GatewayCarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes mList, the same list the adapter draws, so row 2 sends
                // mList.get(2). putSerializable requires GatewayListBean to be Serializable.
                bundle.putSerializable("gatewayInfo", mList.get(position));
                bundle.putString("spaceId", mSpaceId);
                bundle.putString("carId", carId);
                skipActivity("/vehicle/CarGatewayDetailsActivity", bundle);
            }

            @Override
            public void onChange(int position) {
                RxPermissions rxPermissions = new RxPermissions(CarGatewayActivity.this);
                rxPermissions.requestEach(android.Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("spaceId", mSpaceId);
                                    bundle.putString("carId", carId);
                                    // Unlike the toolbar path, this bundle also carries the tapped
                                    // gateway's device number as oldDeviceNo.
                                    bundle.putString("oldDeviceNo", mList.get(position).getDeviceNo());
                                    skipActivity("/space/ScanQrBindGatewayActivity", bundle);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    showInfo("系统相机权限被拒绝");
                                } else {
                                    showInfo("请打开相机权限");
                                }
                            }
                        });
            }
        });
        mRv.setAdapter(mGatewayCarAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, not in the empty initData, refreshes the list each time the screen returns
        // to the foreground, for example after a gateway is bound or renamed.
        getData();
    }

    private void getData() {
        // Both callbacks call showLoadSuccess, so the loading state ends whatever the result.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("carId", carId);
        // The map becomes the JSON request body. For carId "c1" it is {"carId":"c1"}.
        String s = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), s);

        ReqUtils.getService()
                .carDeviceList(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<GatewayListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<GatewayListBean>> response) {
                        showLoadSuccess();
                        // On a non-success status only the loading state is cleared, so the list
                        // and any empty view from the previous load stay as they were.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<GatewayListBean> data = response.getData();
                            // Null or empty data clears mList and shows the empty view.
                            if (data != null && data.size() > 0) {
                                // Hides an empty view left by an earlier load before the rows are
                                // shown.
                                setCentreViewDismiss();
                                mList.clear();
                                mList.addAll(data);
                                mGatewayCarAdapter.notifyDataSetChanged();
                            } else {
                                mList.clear();
                                mGatewayCarAdapter.notifyDataSetChanged();
                                setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request is shown the same way as an empty result: the list is
                        // cleared and the empty view is shown.
                        showLoadSuccess();
                        mList.clear();
                        mGatewayCarAdapter.notifyDataSetChanged();
                        setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                    }
                });

    }

    @Override
    protected void onTBRightFirstBtnClick() {
        // This path binds a new gateway, so the bundle carries no oldDeviceNo, unlike the row
        // change action.
        RxPermissions rxPermissions = new RxPermissions(CarGatewayActivity.this);
        rxPermissions.requestEach(android.Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Bundle bundle = new Bundle();
                            bundle.putString("spaceId", mSpaceId);
                            bundle.putString("carId", carId);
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
