/*
 * Lists the subareas of one space, whose id arrives as the "spaceId" extra. The list is fetched
 * again on every onResume, so changes made on the add and edit screens show once the user comes
 * back. The adapter holds the same list object that getData refills. Tapping a row does nothing,
 * while its edit action opens the edit screen with that subarea's data.
 */
package com.valdario.space.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.SubAreaListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = RoutePath.SubareaActivity)
@SuppressLint("NonConstantResourceId")
public class SubareaActivity extends ToolbarBaseActivity implements SubAreaListAdapter.OnItemClickListener {
    @BindView(R2.id.mRv)
    RecyclerView mRv;

    private List<SubareaListBean> mList;

    private SubAreaListAdapter mSubAreaListAdapter;

    private String mSpaceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subarea;
    }

    @Override
    protected void initView() {
        // The intent must carry extras with "spaceId". The value keys the list request and is
        // forwarded to the add and edit screens.
        mSpaceId = getIntent().getExtras().getString("spaceId");
        setToolBarTitle("分区");
        setTBRightFirstText("创建");
        initRv();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mSubAreaListAdapter = new SubAreaListAdapter(this);
        mList = new ArrayList<>();
        // getData later refills this same list in place.
        mSubAreaListAdapter.setData(mList);
        mSubAreaListAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mSubAreaListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in initData, refreshes the list after the add or edit screens close.
        getData();
    }

    /**
     * 获取分区列表
     */
    private void getData() {
        showLoading();
        ReqUtils.getService().getSubareaList(mSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> response) {
                        showLoadSuccess();
                        // A non-success status leaves the current list and empty view untouched.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<SubareaListBean> data = response.getData();
                            // Empty data shows the empty-state view, but the list is still cleared
                            // below, so old rows do not linger.
                            if (data.isEmpty()) {
                                setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                            } else {
                                setCentreViewDismiss();
                            }
                            mList.clear();
                            mList.addAll(data);
                            mSubAreaListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        // On a failed request the previous rows stay on screen.
                        showError("获取分区失败");
                    }
                });
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        Bundle bundle = new Bundle();
        bundle.putString("spaceId", mSpaceId);
        skipActivity("/space/SubareaAddActivity", bundle);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onEditClick(int position) {
        // Positions from the adapter index mList directly, because the adapter was given this very
        // list.
        SubareaListBean subareaListBean = mList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("subareaId", subareaListBean.getId());
        bundle.putString("spaceId", mSpaceId);
        bundle.putString("subareaName", subareaListBean.getPartName());
        // The user list is sent as Serializable, so its runtime list type must be serializable for
        // the cast to work.
        bundle.putSerializable("userList", (Serializable) subareaListBean.getUserList());
        skipActivity("/space/SubareaEditActivity", bundle);
    }
}
