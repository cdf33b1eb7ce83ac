/*
 * Shows a paged list of warehouse equipment, filtered by the public type and orgId fields, with
 * selectName shown as a heading. refreshData resets the page counter, and getEquipWarehouseList
 * advances it before each request. Page 1 replaces the list, and later pages are appended. The
 * adapter and the response handler share mList and change it in place. The first onResume of each
 * view lifetime triggers one refresh. Pull-to-refresh reloads from page 1, and load-more fetches
 * the next page. Tapping an item opens the detail screen with that item's first child id and the
 * item itself.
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

public class EquipWarehouseAllFragment extends BaseFragment {

    @BindView(R2.id.rv)
    RecyclerView mRv;
    /**
     * Not annotated, so initView looks this view up by id.
     */
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.tv_type_name)
    TextView tvTypeName;

    private EquipWarehouseAdapter mEquipWarehouseAdapter;
    /**
     * These filter fields are set from outside and read on each request. An empty selectName hides
     * the heading.
     */
    public String type = "";
    public String selectName = "";
    public String orgId = "";
    private List<EquipWarehouseListBean> mList;
    private String mSpaceId;
    private boolean mIsSelectedBinded;

    /**
     * Limits the automatic refresh to the first onResume of a view lifetime. onDestroyView resets
     * it, so a recreated view loads again, while returning to an existing view does not.
     */
    private boolean isLoad = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equip_warehouse_all;
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.addItemDecoration(new ItemDecoration(getActivity(), DisplayUtil.dip2px(getActivity(), 8)));
        mEquipWarehouseAdapter = new EquipWarehouseAdapter(mContext);
        mList = new ArrayList<>();
        // The adapter keeps this same list instance, so later code clears and refills it rather
        // than assigning a new list.
        mEquipWarehouseAdapter.setData(mList);
        mEquipWarehouseAdapter.setType(0);
        mEquipWarehouseAdapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // Needs each item to have at least one child, because only the first child's id is
            // passed as "equipId".
            bundle.putString("equipId", mList.get(position).getChildren().get(0).getId());
            bundle.putString("firequId", "");
            bundle.putSerializable("data", mList.get(position));
            skipActivity("/equipment/EquipNewDetailsActivity", bundle);
        });
        mRv.setAdapter(mEquipWarehouseAdapter);
    }

    @Override
    protected void initEvent() {
        // Refresh restarts from page 1, and load-more continues from the current page.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getEquipWarehouseList());
    }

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
        // Set to 0 so that the increment in getEquipWarehouseList makes the request ask for page
        // 1.
        mPage = 0;
        getEquipWarehouseList();
    }

    private void getEquipWarehouseList() {
        // The counter advances before the request and is decremented when it fails. For example,
        // with page 2 loaded, load-more sends pageNo 3; on failure mPage goes back to 2, so the
        // next load-more asks for page 3 again.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        map.put("screen", "1");
        map.put("type", type);
        map.put("deptId", orgId);
        // The blocking loading dialog appears only for the first page; load-more requests do not
        // show it.
        if (mPage == 1) {
            loading.show();
        }
        ReqUtils.getService()
                .getEquipWareHouseList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<EquipWarehouseListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<EquipWarehouseListBean>> response) {
                        // Both the refresh and load-more indicators are finished, because this one
                        // callback serves both triggers.
                        loading.dismiss();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<EquipWarehouseListBean> records = response.getData().getRecords();
                            // The empty-state view and the heading are decided only on page 1. An
                            // empty later page appends nothing and leaves the list as it was.
                            if (mPage == 1) {
                                mList.clear();
                                if (records.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    setCentreViewDismiss();
                                }
                                // The null check covers the case where the views have already been
                                // released when the response arrives.
                                if (null != tvTypeName) {
                                    if (!selectName.equals("")) {
                                        tvTypeName.setText(selectName);
                                        tvTypeName.setVisibility(View.VISIBLE);
                                    } else {
                                        tvTypeName.setVisibility(View.GONE);
                                    }
                                }
                            }
                            mList.addAll(records);
                            mEquipWarehouseAdapter.notifyDataSetChanged();
                        } else {
                            // Rolls back the page counter so the same page is requested next time,
                            // then shows the server message.
                            mPage--;
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loading.dismiss();
                        // Same rollback as for a non-success status, but no message is shown.
                        mPage--;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });

    }

}
