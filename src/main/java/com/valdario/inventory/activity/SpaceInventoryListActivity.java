/*
 * Shows the paged equipment list of one inventory record and space, filterable by equipment type
 * and subarea. initData loads page 1 and, independently, the type and subarea option lists. The
 * two halves of the filter bar open a dropdown from those lists once they have arrived. A pick
 * sets equipTypeId or spacePartId, or clears it when the current choice is picked again, and then
 * reloads from page 1 with both filters sent. Pull to refresh restarts at page 1 and load-more
 * asks for the next page, both through the inherited mPage counter.
 */
package com.valdario.inventory.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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
import com.valdario.inventory.adapter.SelectInventoryAdapter;
import com.valdario.inventory.adapter.SpaceInventoryListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The equipment of an inventory record's own space (extras "inventoryId" and "spaceId"): expected,
 * counted and missing counts, paged, with the type and subarea filters of the other record lists.
 */
@Route(path = RoutePath.SpaceInventoryListActivity)
public class SpaceInventoryListActivity extends ToolbarBaseActivity {
    @BindView(R2.id.ll_left)
    LinearLayout mllLeft;
    @BindView(R2.id.ll_right)
    LinearLayout mllRight;
    @BindView(R2.id.tv_type)
    TextView mTvType;
    @BindView(R2.id.tv_subarea)
    TextView mTvSubarea;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The adapter wraps mList itself, so getData edits mList in place and calls
     * notifyDataSetChanged rather than handing over a new list.
     */
    private SpaceInventoryListAdapter mAdapter;
    private List<InventoryListBean> mList;
    /**
     * Start empty so the filter click handlers' isEmpty checks work before the option requests
     * return; a successful response replaces the whole list.
     */
    private List<SubareaListBean> mSubareaList;
    private List<EquipTypeListBean> mTypeList;
    private String mInventoryId;
    private String mSpaceId;
    //选中的分类、分区，null为不筛选
    private String equipTypeId;
    private String spacePartId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_inventory_list;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        // Both ids scope every request below: the page, the subarea options and the type options.
        mInventoryId = extras.getString("inventoryId");
        mSpaceId = extras.getString("spaceId");
        setToolBarTitle("本空间装备");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8)));
        mAdapter = new SpaceInventoryListAdapter(this);
        mList = new ArrayList<>();
        mAdapter.setData(mList);
        mRv.setAdapter(mAdapter);
        mSubareaList = new ArrayList<>();
        mTypeList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // The three requests are independent; the list can show before the filter options arrive,
        // and the other way round.
        refreshData();
        getSubareaList();
        getEquipTypeList();
    }

    private void refreshData() {
        // Reset to 0 because getData increments before requesting, so the first request asks for
        // page 1.
        mPage = 0;
        getData();
    }

    private void getData() {
        // After a refresh this makes mPage 1; each load-more then asks for 2, 3 and so on.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        map.put("recordId", mInventoryId);
        map.put("spaceId", mSpaceId);
        map.put("spacePartId", spacePartId);
        map.put("equipTypeId", equipTypeId);
        // The loading view is shown for every request, including refreshes and load-mores.
        showLoading();
        ReqUtils.getService().getInventoryList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<InventoryListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<InventoryListBean>> response) {
                        showLoadSuccess();
                        // Both finish calls run whichever gesture started the load, so any refresh
                        // or load-more spinner stops.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<InventoryListBean> records = response.getData().getRecords();
                            // Only page 1 clears the list and decides on the empty view; later
                            // pages append, so an empty later page adds nothing and leaves the
                            // view as it is.
                            if (mPage == 1) {
                                mList.clear();
                                if (records.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    setCentreViewDismiss();
                                }
                            }
                            mList.addAll(records);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Undoes the increment so a retry asks for the same page. For example, a
                        // load-more from page 2 raises mPage to 3 and fails, mPage returns to 2,
                        // and the next load-more asks for 3 again.
                        mPage--;
                        showLoadSuccess();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        showError("网络异常，请稍后重试");
                    }
                });
    }

    private void getSubareaList() {
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", mInventoryId);
        map.put("spaceId", mSpaceId);
        ReqUtils.getService().getStatisticSubareaList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // On a failed status or a network error the list stays empty, and
                            // tapping the subarea filter then shows the no-data message.
                            mSubareaList = response.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    private void getEquipTypeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", mInventoryId);
        map.put("spaceId", mSpaceId);
        // Scoped to the same record and space as the subarea list.
        ReqUtils.getService().getAllEquipClassifyList3(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<EquipTypeListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<EquipTypeListBean>> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            mTypeList = response.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
        mllLeft.setOnClickListener(v -> {
            if (mTypeList.isEmpty()) {
                showInfo("没有获取到分类数据！");
                return;
            }
            List<String> names = new ArrayList<>();
            for (EquipTypeListBean bean : mTypeList) {
                names.add(bean.getName());
            }
            // The position indexes both names and mTypeList, because names was built from
            // mTypeList in order.
            showFilter(mllLeft, mTvType, names, position -> {
                // Picking the type shown again clears the filter.
                boolean clear = mTypeList.get(position).getId().equals(equipTypeId);
                equipTypeId = clear ? null : mTypeList.get(position).getId();
                // For example, choosing type X sets equipTypeId to X's id and shows its name
                // highlighted; choosing X again sets it back to null and restores the plain "分类"
                // label.
                setFilterText(mTvType, clear ? "分类" : names.get(position), !clear);
            });
        });
        mllRight.setOnClickListener(v -> {
            if (mSubareaList.isEmpty()) {
                showInfo("没有获取到分区数据！");
                return;
            }
            List<String> names = new ArrayList<>();
            for (SubareaListBean bean : mSubareaList) {
                names.add(bean.getPartName());
            }
            showFilter(mllRight, mTvSubarea, names, position -> {
                // The same toggle rule applies to subareas, comparing ids against spacePartId.
                boolean clear = mSubareaList.get(position).getId().equals(spacePartId);
                spacePartId = clear ? null : mSubareaList.get(position).getId();
                setFilterText(mTvSubarea, clear ? "分区" : names.get(position), !clear);
            });
        });
    }

    /**
     * Callback from showFilter; its position is an index into the names list the dropdown was
     * built from.
     */
    private interface OnFilterPick {
        void onPick(int position);
    }

    /**
     * Drops the choices down from the filter bar over the list; a pick applies the filter and
     * reloads from page 1.
     */
    private void showFilter(View anchor, TextView label, List<String> names, OnFilterPick pick) {
        View view = mLayoutInflater.inflate(R.layout.pop_select_inve, null);
        RecyclerView recyclerView = view.findViewById(R.id.id_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The height is the list's current measured height, so the dropdown covers the list area
        // under the filter bar.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, mRv.getMeasuredHeight());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, 0, 0);
        // Tapping the ll_view area closes the dropdown without a pick, and the filter stays
        // unchanged.
        view.findViewById(R.id.ll_view).setOnClickListener(v -> popupWindow.dismiss());
        // The label text is trimmed, dropping the three spaces setFilterText appends, so when a
        // filter is set it equals one of the names.
        SelectInventoryAdapter adapter = new SelectInventoryAdapter(R.layout.item_screen, names, label.getText().toString().trim());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // Dismiss first, then write the pick into the filter field, then refreshData, so the
            // new request reads the updated id.
            popupWindow.dismiss();
            pick.onPick(position);
            refreshData();
        });
    }

    private void setFilterText(TextView label, String text, boolean selected) {
        // The trailing spaces separate the text from the arrow drawable set below. A selected
        // filter gets the blue colour and ic_down_pre; a cleared one gets black and ic_down.
        label.setText(text + "   ");
        label.setTextColor(Color.parseColor(selected ? "#2B55A2" : "#000000"));
        YJUtils.setTextViewDrawable(label, selected ? R.drawable.ic_down_pre : R.drawable.ic_down, 2);
    }
}
