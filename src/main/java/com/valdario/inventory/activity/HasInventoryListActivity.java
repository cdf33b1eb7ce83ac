/*
 * Shows a paged, filterable list of inventory records for one record id and space, requested with
 * fixed verify and inventory-type flags, inside a pull-to-refresh layout. initView reads the ids
 * from the intent extras and builds the RecyclerView, and it must run before initData, whose
 * requests send those ids. initData starts the first page load and fetches the option lists for
 * the two filters. Pull-down reloads from page one, pull-up fetches the next page, and both go
 * through getData, which keeps the page counter. Tapping the left or right bar opens a popup of
 * equipment types or subareas; a choice sets or clears the matching filter id, updates the bar
 * label and reloads from page one.
 */
package com.valdario.inventory.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.bean.InventoryListBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.ItemDecoration;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.HasInventoryListAdapter;
import com.valdario.inventory.adapter.SelectInventoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = RoutePath.HasInventoryListActivity)
public class HasInventoryListActivity extends ToolbarBaseActivity {
    @BindView(R2.id.mll_left)
    LinearLayout mllLeft;
    @BindView(R2.id.mll_right)
    LinearLayout mllRight;
    @BindView(R2.id.tv_type)
    TextView mTvType;
    @BindView(R2.id.tv_subarea)
    TextView mTvSubarea;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    /**
     * Sent as "recordId" by all three requests.
     */
    private String mInventoryId;
    /**
     * Sent as "spaceId" by all three requests.
     */
    private String mSpaceId;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private HasInventoryListAdapter mHasInventoryListAdapter;
    /**
     * Backing list for the adapter: cleared when page one arrives and appended to for later pages.
     */
    private List<InventoryListBean> mList;
    /**
     * Subarea options for the right popup; starts empty, and stays that way unless the subarea
     * request succeeds, in which case the popup shows an info message instead of opening.
     */
    private List<SubareaListBean> mSubareaList;
    /**
     * Equipment type options for the left popup, starting empty in the same way as mSubareaList.
     */
    private List<EquipTypeListBean> mTypeList;
    /**
     * Name of the selected equipment type, or "" when none; handed to the popup adapter as the
     * current choice.
     */
    private String strType = "";
    /**
     * Id of the selected equipment type, sent as "equipTypeId"; null when no type filter is set.
     */
    private String equipTypeId;
    //区域ID
    private String spacePartId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_has_inventory_list;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        // getExtras() is used without a null check, so the starting intent must carry these
        // extras.
        mInventoryId = extras.getString("inventoryId");
        mSpaceId = extras.getString("spaceId");
        setToolBarTitle("核实为已盘装备");
        initRv();
        // Created empty here so the click handlers can call size() before the option requests
        // return.
        mSubareaList = new ArrayList<>();
        mTypeList = new ArrayList<>();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8)));
        mHasInventoryListAdapter = new HasInventoryListAdapter(this);
        mList=new ArrayList<>();
        // The cast holds because mList is created as an ArrayList just above.
        mHasInventoryListAdapter.setData((ArrayList<InventoryListBean>) mList);
        mRv.setAdapter(mHasInventoryListAdapter);
    }

    @Override
    protected void initData() {
        // The list request and the two option requests are started independently and may finish in
        // any order.
        refreshData();
        getSubareaList();
        getEquipTypeList();
    }

    private void refreshData() {
        // Set to 0 rather than 1 because getData increments before building the request, so page 1
        // is what goes out.
        mPage = 0;
        getData();
    }

    private void getData() {
        // Incremented before the request; on failure onFailure takes it back, so a failed page 3
        // leaves mPage at 2 and the next load-more asks for page 3 again.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        map.put("recordId", mInventoryId);
        map.put("spaceId", mSpaceId);
        map.put("inventoryType", 2);
        map.put("verify", 1);
        // Both filter ids may be null here, meaning no subarea or type filter has been picked.
        map.put("spacePartId", spacePartId);
        map.put("equipTypeId", equipTypeId);
        showLoading();
        ReqUtils.getService()
                .getInventoryList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<InventoryListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<InventoryListBean>> object) {
                        showLoadSuccess();
                        // Both spinners are stopped whichever gesture started this request, since
                        // refresh and load-more share this one path.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // On a non-success status only an error is shown and mPage is not rolled
                        // back, unlike onFailure.
                        if (CodeUtils.isSuccess(object.getStatus())) {
                            List<InventoryListBean> inventoryListBeans = object.getData().getRecords();
                            // Only the first page replaces the old rows and decides between the
                            // empty view and the list; later pages just append.
                            if (mPage == 1) {
                                mList.clear();
                                if (inventoryListBeans == null || inventoryListBeans.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    setCentreViewDismiss();
                                }
                            }
                            // A null record list on a later page adds nothing and leaves the
                            // current rows unchanged.
                            if (inventoryListBeans != null) {
                                mList.addAll(inventoryListBeans);
                                mHasInventoryListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showError(object.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Undoes the increment from getData so the same page is requested again
                        // next time.
                        mPage--;
                        showError(e.getMessage());
                    }
                });
    }

    /**
     * Loads the subarea choices for the right filter with the same record, space and fixed flags
     * as the list query.
     */
    private void getSubareaList() {
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", mInventoryId);
        map.put("inventoryType", 2);
        map.put("spaceId", mSpaceId);
        map.put("verify", 1);
        ReqUtils.getService()
                .getStatisticSubareaList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> object) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(object.getStatus())) {
                            // Replaces the list wholesale; the right popup reads it each time it
                            // opens.
                            mSubareaList = object.getData();
                        }
                    }

                    // Failures are ignored, leaving mSubareaList as it was, so the right bar then
                    // shows only the no-data message.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                });

    }

    /**
     * Loads the equipment type choices for the left filter with the same query values as
     * getSubareaList.
     */
    private void getEquipTypeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", mInventoryId);
        map.put("inventoryType", 2);
        map.put("spaceId", mSpaceId);
        map.put("verify", 1);
        ReqUtils.getService()
                .getAllEquipClassifyList3(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<EquipTypeListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<EquipTypeListBean>> object) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(object.getStatus())) {
                            // Replaces the type options; on failure the previous list, empty at
                            // first, stays in place.
                            mTypeList = object.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    protected void initEvent() {
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });


        // Builds a new popup on every tap from the current mTypeList, so it reflects whatever the
        // type request last returned.
        mllLeft.setOnClickListener(v -> {
            if (mTypeList.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View selectView = inflater.inflate(R.layout.pop_select_inve, null);
                RecyclerView recyclerView = selectView.findViewById(R.id.id_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                View view = selectView.findViewById(R.id.ll_view);
                selectView.setFocusable(false);
                selectView.setFocusableInTouchMode(true);
                // The popup is as tall as the RecyclerView's measured height and drops down from
                // the left bar, covering the list area.
                final PopupWindow popupWindow = new PopupWindow(selectView, ViewGroup.LayoutParams.MATCH_PARENT, mRv.getMeasuredHeight());
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(mllLeft, 0, 0);
                // Resets the window alpha to fully opaque whenever the popup closes.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                // Tapping the ll_view part of the popup layout closes it without a choice.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });

                // Names are collected in mTypeList order, so a popup position indexes both strs
                // and mTypeList.
                List<String> strs = new ArrayList<>();
                for (int i = 0; i < mTypeList.size(); i++) {
                    strs.add(mTypeList.get(i).getName());
                }
                // strType is passed so the adapter gets the name of the type currently chosen.
                SelectInventoryAdapter rcv_adapter = new SelectInventoryAdapter(R.layout.item_screen, strs, strType);
                recyclerView.setAdapter(rcv_adapter);
                rcv_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        popupWindow.dismiss();
                        // Set first, then cleared again in the branch below if this tap turns the
                        // filter off.
                        strType = mTypeList.get(position).getName();
                        // The label carries three trailing spaces, so it is trimmed before
                        // comparing; with "Pump   " showing, tapping "Pump" again clears the type
                        // filter.
                        if (mTvType.getText().toString().trim().equals(mTypeList.get(position).getName())) {
                            strType = "";
                            // Clearing equipTypeId makes the next request send a null type id.
                            equipTypeId = null;
                            mTvType.setText("分类   ");
                            mTvType.setTextColor(Color.parseColor("#000000"));
                            YJUtils.setTextViewDrawable(mTvType, R.drawable.ic_down, 2);
                        } else {
                            // A different type replaces the previous selection, since only one
                            // type id is held.
                            equipTypeId = mTypeList.get(position).getId();
                            mTvType.setText(strs.get(position) + "   ");
                            mTvType.setTextColor(Color.parseColor("#2B55A2"));
                            YJUtils.setTextViewDrawable(mTvType, R.drawable.ic_down_pre, 2);
                        }
                        // Any change restarts paging so the list reflects the new filter from page
                        // one.
                        refreshData();
                    }
                });
            } else {
                showInfo("没有获取到分类数据！");
            }

        });

        // Same popup flow as the left bar, but for subareas, with spacePartId as the filter.
        mllRight.setOnClickListener(v -> {
            // Stays empty if the subarea request failed or has not yet returned, which gives the
            // info message below.
            if (mSubareaList.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View selectView = inflater.inflate(R.layout.pop_select_inve, null);
                RecyclerView recyclerView = selectView.findViewById(R.id.id_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                View view = selectView.findViewById(R.id.ll_view);
                selectView.setFocusable(false);
                selectView.setFocusableInTouchMode(true);
                final PopupWindow popupWindow = new PopupWindow(selectView, ViewGroup.LayoutParams.MATCH_PARENT, mRv.getMeasuredHeight());
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(mllRight, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });

                // Part names are listed in mSubareaList order, so a click position maps back to
                // the same subarea.
                List<String> strs = new ArrayList<>();
                for (int i = 0; i < mSubareaList.size(); i++) {
                    strs.add(mSubareaList.get(i).getPartName());
                }
                // Unlike the type popup, the current choice comes from the trimmed label text, not
                // from a separate field.
                SelectInventoryAdapter rcv_adapter = new SelectInventoryAdapter(R.layout.item_screen, strs, mTvSubarea.getText().toString().trim());
                recyclerView.setAdapter(rcv_adapter);
                rcv_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        popupWindow.dismiss();
                        // Tapping the subarea already shown on the label toggles the filter off
                        // and restores the default label.
                        if (mTvSubarea.getText().toString().trim().equals(mSubareaList.get(position).getPartName())) {
                            spacePartId = null;
                            mTvSubarea.setText("分区   ");
                            mTvSubarea.setTextColor(Color.parseColor("#000000"));
                            YJUtils.setTextViewDrawable(mTvSubarea, R.drawable.ic_down, 2);
                        } else {
                            mTvSubarea.setText(strs.get(position) + "   ");
                            mTvSubarea.setTextColor(Color.parseColor("#2B55A2"));
                            YJUtils.setTextViewDrawable(mTvSubarea, R.drawable.ic_down_pre, 2);
                            // The id comes from the same position as the label text, keeping label
                            // and filter in step.
                            spacePartId = mSubareaList.get(position).getId();
                        }
                        // Reloads from page one with the updated subarea filter; the type filter,
                        // if any, is still sent.
                        refreshData();
                    }
                });
            } else {
                showInfo("没有获取到分区数据！");
            }
        });
    }
}
