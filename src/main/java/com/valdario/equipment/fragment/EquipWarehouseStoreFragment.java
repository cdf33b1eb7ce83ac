/*
 * Shows a paged, pull-to-refresh list of warehouse equipment filtered by screen "3", the public
 * type field and orgId, and opens a detail screen when a row is tapped. initView reads the
 * arguments and finds the refresh layout, and initRv connects the adapter to the single list
 * mList. onResume starts the first refresh once per view. Each request increments the inherited
 * page counter, and its callback either replaces mList (page 1) or appends to it. The public
 * fields type, selectName and orgId are read when a request is built, so a change to them applies
 * from the next refreshData call.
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

public class EquipWarehouseStoreFragment extends BaseFragment {
    @BindView(R2.id.rv)
    RecyclerView mRv;
    /**
     * Not bound by annotation; initView assigns it with findViewById, and initEvent dereferences
     * it, so it must be assigned before the listeners are set.
     */
    SmartRefreshLayout mRefreshLayout;
    private EquipWarehouseAdapter mEquipWarehouseAdapter;
    /**
     * Handed to the adapter once and afterwards only cleared or appended to, never replaced, so
     * notifyDataSetChanged and click positions both refer to this same list.
     */
    private List<EquipWarehouseListBean> mList;
    private String mSpaceId;
    private boolean mIsSelectedBinded;
    public String type = "";
    @BindView(R2.id.tv_type_name)
    TextView tvTypeName;
    /**
     * Read only when page 1 succeeds: empty hides the type label, otherwise the label shows this
     * text.
     */
    public String selectName = "";
    /**
     * Sent as deptId in every request and passed on to the detail screen.
     */
    public String orgId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equip_warehouse_store;
    }

    @Override
    protected void initView(View view) {
        // Requires the fragment to be created with an arguments Bundle; without one getArguments()
        // returns null and this line throws.
        mSpaceId = getArguments().getString("spaceId");
        mRefreshLayout = view.findViewById(R.id.refresh_layout);

        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.addItemDecoration(new ItemDecoration(getActivity(), DisplayUtil.dip2px(getActivity(), 8)));
        mEquipWarehouseAdapter = new EquipWarehouseAdapter(mContext);
        mList = new ArrayList<>();
        mEquipWarehouseAdapter.setData(mList);
        // The with-car list passes 1 here, so the same adapter is told which list it serves.
        mEquipWarehouseAdapter.setType(2);
        // The position indexes mList directly. The whole bean is passed as Serializable along with
        // its id, picture and orgId.
        mEquipWarehouseAdapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putString("equipId", mList.get(position).getId());
            bundle.putString("firequId", "");
            bundle.putString("url", mList.get(position).getPicture());
            bundle.putSerializable("data", mList.get(position));
            bundle.putString("orgId", orgId);
            skipActivity("/equipment/EquipWarehouseStoreDetailActivity", bundle);
        });
        mRv.setAdapter(mEquipWarehouseAdapter);
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        // Load-more calls the request directly, so its own increment moves to the next page
        // without resetting.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getEquipWarehouseList());
    }

    /**
     * Stops every resume from reloading. onDestroyView clears it, so a recreated view loads its
     * first page again.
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
        // Set to 0 so the increment in getEquipWarehouseList yields 1, the value the callback uses
        // to decide whether to clear the list.
        mPage = 0;
        getEquipWarehouseList();
    }

    /**
     * 获取设备管理-设备列表
     */
    private void getEquipWarehouseList() {
        // Increments before building the request: a refresh goes 0→1, then each load-more goes 2,
        // 3, and so on. A failed request steps the counter back so a retry asks for the same page.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        map.put("screen", "3");
        map.put("type", type);
        map.put("deptId", orgId);

        // The blocking loading dialog is shown only for the first page; later pages rely on the
        // refresh layout's footer.
        if (mPage == 1) {
            loading.show();
        }
        ReqUtils.getService().getEquipWareHouseList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<EquipWarehouseListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<EquipWarehouseListBean>> response) {
                        loading.dismiss();
                        // Both indicators are finished on every response, since the callback
                        // cannot tell whether a refresh or a load-more started it.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<EquipWarehouseListBean> records = response.getData().getRecords();
                            // Page 1 replaces the contents: with zero records the list is emptied
                            // and the empty view is shown instead.
                            if (mPage == 1) {
                                mList.clear();
                                if (records.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "\u62b1\u6b49~ \u6ca1\u6709\u5185\u5bb9");
                                } else {
                                    setCentreViewDismiss();
                                }
                                // Skipped when the label binding is null.
                                if (tvTypeName != null){
                                    if (!selectName.equals("")) {
                                        tvTypeName.setText(selectName);
                                        tvTypeName.setVisibility(View.VISIBLE);
                                    } else {
                                        tvTypeName.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // Comes after any clear, so page 1 replaces the list and later pages
                            // extend it.
                            mList.addAll(records);
                            mEquipWarehouseAdapter.notifyDataSetChanged();
                        } else {
                            // Rolls the page back so a retry asks for the same page: a failed page
                            // 3 leaves mPage at 2, and the next load-more requests 3 again.
                            mPage--;
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loading.dismiss();
                        // A transport failure also rolls the page back, but unlike a bad status it
                        // shows no message.
                        mPage--;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
