/*
 * Shows a paged, pull-to-refresh list of equipment filtered by screen "2" and the public type
 * field, and opens the equipment detail screen when a row is tapped. onResume triggers the first
 * refresh once per view. refreshData resets the inherited page counter, and getEquipWarehouseList
 * fetches the next page. Its callback replaces the shared list mList on page 1, appends to it on
 * later pages, and rolls the counter back on any failure. The fields type and selectName are read
 * at request and response time, so changes apply from the next refreshData call.
 */
package com.valdario.equipment.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.EquipWarehouseListBean;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.view.ItemDecoration;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.EquipWarehouseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipWarehouseWithCarFragment extends BaseFragment {
    @BindView(R2.id.rv)
    RecyclerView mRv;
    /**
     * Assigned in initView with findViewById and used in initEvent, so it must be assigned before
     * the listeners are registered.
     */
    SmartRefreshLayout mRefreshLayout;

    private EquipWarehouseAdapter mEquipWarehouseAdapter;
    private List<EquipWarehouseListBean> mList;
    private String mSpaceId;
    private boolean mIsSelectedBinded;
    public String type = "";
    @BindView(R2.id.tv_type_name)
    TextView tvTypeName;
    /**
     * Applied only when page 1 returns at least one record; an empty first page leaves the label
     * as it was.
     */
    public String selectName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equip_warehouse_with_car;
    }

    @Override
    protected void initView(View view) {
        // Unlike the store list, this list reads no fragment arguments, so it can be created
        // without a Bundle.
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.addItemDecoration(new ItemDecoration(getActivity(), DisplayUtil.dip2px(getActivity(), 8)));
        mEquipWarehouseAdapter = new EquipWarehouseAdapter(mContext);
        mList = new ArrayList<>();
        mEquipWarehouseAdapter.setData(mList);
        // Mode 1 for this list, where the store list uses 2.
        mEquipWarehouseAdapter.setType(1);
        // Passes only the id and picture, with no serialized bean or organisation id, and routes
        // to a different detail screen than the store list.
        mEquipWarehouseAdapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putString("equipId", mList.get(position).getId());
            bundle.putString("firequId", "");
            bundle.putString("url", mList.get(position).getPicture());
            skipActivity("/equipment/EquipDetailsActivity", bundle);
        });
        mRv.setAdapter(mEquipWarehouseAdapter);
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        // Load-more calls the request directly, so its increment advances to the next page.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getEquipWarehouseList());
    }

    /**
     * Lets the first resume of each view load data. onDestroyView resets it, so a rebuilt view
     * loads again.
     */
    private boolean isLoad = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoad) {
            refreshData();
            isLoad = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoad = false;
    }

    public void refreshData() {
        // Reset to 0 so the increment in the request makes this page 1, which tells the callback
        // to clear the list.
        mPage = 0;
        getEquipWarehouseList();
    }

    /**
     * 获取设备管理-设备列表
     */
    private void getEquipWarehouseList() {
        // A refresh moves 0 to 1, and each load-more moves it up by one more.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        // No deptId is sent, so this list is not filtered by organisation.
        map.put("screen", "2");
        map.put("type", type);
        // The loading dialog appears only for the first page.
        if (mPage == 1) {
            loading.show();
        }
        ReqUtils.getService().getEquipWareHouseList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<EquipWarehouseListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<EquipWarehouseListBean>> response) {
                        // Both indicators are finished regardless of which gesture started the
                        // request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // The loading dialog is dismissed in each branch separately, not
                            // before the status check.
                            loading.dismiss();
                            List<EquipWarehouseListBean> records = response.getData().getRecords();
                            if (mPage == 1) {
                                mList.clear();
                                // Page 1 clears the list first; with zero records it shows the
                                // empty view.
                                if (records.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "\u62b1\u6b49~ \u6ca1\u6709\u5185\u5bb9");
                                } else {
                                    setCentreViewDismiss();
                                    if (!selectName.equals("")) {
                                        tvTypeName.setText(selectName);
                                        tvTypeName.setVisibility(View.VISIBLE);
                                    } else {
                                        tvTypeName.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // Appended after any clear, so page 1 replaces the list and later
                            // pages add to it.
                            mList.addAll(records);
                            mEquipWarehouseAdapter.notifyDataSetChanged();
                        } else {
                            loading.dismiss();
                            // Rolls the counter back so the next load-more requests the same page
                            // again; no message is shown for a bad status.
                            mPage--;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        loading.dismiss();
                        // Same rollback for transport errors: if page 2 fails, mPage returns to 1
                        // and the next load-more asks for page 2 again.
                        mPage--;
                    }
                });
    }
}
