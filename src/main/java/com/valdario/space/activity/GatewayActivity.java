/*
 * Lists the gateways bound to a space and reloads them each time the screen resumes, so returning
 * from the edit or scan screens shows current data. The space id comes from the intent extras and
 * is used both for the list request and for the scan-to-bind screen. Tapping a row opens the edit
 * screen with that gateway's record. The toolbar's bind-gateway button first asks for camera
 * permission and opens the scanner only when it is granted.
 */
package com.valdario.space.activity;

import android.Manifest;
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
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.GatewayListAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName GatewayActivity
 * @Description 网关
 */
@Route(path = RoutePath.GatewayActivity)
public class GatewayActivity extends ToolbarBaseActivity {

    @BindView(R2.id.rv)
    RecyclerView mRv;

    /**
     * Rows given to the adapter and the source for row taps. getData refills it in place rather
     * than replacing it.
     */
    private List<GatewayListBean> mList;
    private GatewayListAdapter mGatewayListAdapter;
    private String mSpaceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gateway;
    }

    @Override
    protected void initView() {

        // getExtras() is read directly, so the activity expects to be started with an extras
        // bundle that holds spaceId.
        mSpaceId = getIntent().getExtras().getString("spaceId");

        setToolBarTitle("网关");
        setTBRightFirstText("绑定网关");

        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));

        mGatewayListAdapter = new GatewayListAdapter(this);
        mGatewayListAdapter.setData(mList = new ArrayList<>());

        // The tapped position indexes mList, and that bean is passed as a Serializable under
        // "gatewayInfo".
        mGatewayListAdapter.setOnItemClickListener(position -> {

            Bundle bundle = new Bundle();
            bundle.putSerializable("gatewayInfo", mList.get(position));
            skipActivity("/space/GatewayEditActivity", bundle);

        });

        mRv.setAdapter(mGatewayListAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in initData refreshes the list after every return to this
        // screen.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        showLoading();
        ReqUtils.getService().getGatewayList(mSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<GatewayListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<GatewayListBean>> entityObject) {
                        showLoadSuccess();
                        // A non-success status only hides the loading indicator and leaves the
                        // list untouched.
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            List<GatewayListBean> responseList = entityObject.getData();

                            // An empty reply shows the empty view, and the clear below still
                            // removes the old rows.
                            if (responseList.isEmpty()) {
                                setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                            } else {
                                setCentreViewDismiss();
                            }

                            // Clearing and then adding keeps the same list object, followed by a
                            // full adapter refresh.
                            mList.clear();
                            mList.addAll(responseList);

                            mGatewayListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        // On failure the empty view is shown, but mList keeps its previous rows.
                        setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                    }
                });
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per requested permission, here only CAMERA. A denial
        // that can still show a rationale reports the refusal; a denial without one asks the user
        // to turn the permission on.
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Bundle bundle = new Bundle();
                            bundle.putString("spaceId", mSpaceId);
                            skipActivity("/space/ScanQrBindGatewayActivity", bundle);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showInfo("系统相机权限被拒绝");
                        } else {
                            showInfo("请打开相机权限");
                        }
                    }
                });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
