/*
 * Shows a paged list of equipment that an inventory record found in spaces other than the current
 * one, filtered by an equipment type and a subarea picked from two drop-down popups. initView
 * reads the record and space ids from the launching intent, initData loads the first page and
 * requests both filter option lists, and initEvent wires pull-to-refresh, load-more and the two
 * filter buttons. Every list request sends the current spacePartId and equipTypeId, so choosing or
 * clearing a filter updates those fields and then calls refreshData to reload from page one. A
 * filter button opens its popup only once its option list has arrived with at least one entry.
 */
package com.valdario.inventory.activity.rfid;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.valdario.common.bean.OtherSpaceEquipListBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.ItemDecoration;
import com.valdario.inventory.R;
import com.valdario.inventory.adapter.OtherSpaceInventoryListAdapter;
import com.valdario.inventory.adapter.SelectInventoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opened through the router path; the launcher must pass an extras bundle holding inventoryId and
 * spaceId, because initView reads both straight from it.
 */
@Route(path = RoutePath.RfidOtherSpaceInventoryListActivity)
public class RfidOtherSpaceInventoryListActivity extends ToolbarBaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_subarea)
    TextView mTvSubarea;
    @BindView(R.id.ll_left)
    LinearLayout mllLeft;
    @BindView(R.id.ll_right)
    LinearLayout mllRight;

    /**
     * Sent as recordId on every list request, and also parsed with Long.valueOf in
     * getEquipTypeList, so it must be a numeric string or that call throws NumberFormatException.
     */
    private String mInventoryId;
    private String mSpaceId;
    /**
     * Name of the selected type, passed to the type popup adapter as the current selection; it is
     * reset to empty when the filter is cleared.
     */
    private String strType = "";
    //分区ID spacePartId
    private String spacePartId = "";
    /**
     * Empty means no type filter; it is sent as-is with each page request.
     */
    private String equipTypeId = "";

    private OtherSpaceInventoryListAdapter mOtherSpaceInventoryListAdapter;
    /**
     * The same list object is handed to the adapter in initRv and then filled in place, so pages
     * are appended and notified rather than replacing this reference.
     */
    private List<OtherSpaceEquipListBean> mList;
    private List<String> mOtherSpaceIds;
    /**
     * Replaced wholesale by the subarea response; initView starts it as an empty list so the size
     * check in the right-button handler works before any response arrives.
     */
    private List<SubareaListBean> mSubareaList;
    private List<EquipTypeListBean> mTypeList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_space_inventory_list;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        mInventoryId = extras.getString("inventoryId");
        mSpaceId = extras.getString("spaceId");
        setToolBarTitle("盘到的其他空间装备");
        initRv();
        mSubareaList = new ArrayList<>();
        mTypeList = new ArrayList<>();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8)));
        mOtherSpaceInventoryListAdapter = new OtherSpaceInventoryListAdapter(this);
        mList = new ArrayList<>();
        // The cast holds because mList was just created as an ArrayList.
        mOtherSpaceInventoryListAdapter.setData((ArrayList<OtherSpaceEquipListBean>) mList);
        mRv.setAdapter(mOtherSpaceInventoryListAdapter);
    }

    @Override
    protected void initData() {
        refreshData();
        getSubareaList();
        getEquipTypeList();
    }

    private void refreshData() {
        // Setting the counter to 0 makes the increment in getOtherSpaceInventoryList request page
        // 1, which is the case that clears the list.
        mPage = 0;
        getOtherSpaceInventoryList();
    }

    private void getOtherSpaceInventoryList() {
        // The page is advanced before the request and rolled back in onFailure, so a retry asks
        // for the same page: if page 2 fails, mPage returns to 1 and the next load-more requests
        // page 2 again.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        map.put("recordId", mInventoryId);
        map.put("spaceId", mSpaceId);
        map.put("spacePartId", spacePartId);
        map.put("equipTypeId", equipTypeId);
        ReqUtils.getService().getOtherRfidSpaceInventoryList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<OtherSpaceEquipListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<OtherSpaceEquipListBean>> entity) {
                        // Both indicators are stopped whatever gesture triggered the load, so
                        // neither spinner is left running.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            List<OtherSpaceEquipListBean> records = entity.getData().getRecords();
                            // Page 1 replaces the content and toggles the empty placeholder; later
                            // pages only append, so an empty later page leaves the list unchanged.
                            if (mPage == 1) {
                                mList.clear();
                                if (records.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    setCentreViewDismiss();
                                }
                            }
                            mList.addAll(records);
                            mOtherSpaceInventoryListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mPage--;
                    }
                });
    }

    private void getSubareaList() {
        ReqUtils.getService().getSubareaList(mSpaceId).compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
            @Override
            public void onSuccess(EntityObject<List<SubareaListBean>> entity) {
                showLoadSuccess();
                if (CodeUtils.isSuccess(entity.getStatus())) {
                    // On a non-success status the previous list is kept, which is empty before the
                    // first successful response.
                    mSubareaList = entity.getData();
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    private void getEquipTypeList() {
        Map<String, Object> map = new HashMap<>();
        // The type options depend on the record id only, not on the space or the current filters.
        map.put("recordId", Long.valueOf(mInventoryId));
        ReqUtils.getService().getAbnormalEquipTypeList(map).compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<EquipTypeListBean>>>() {
            @Override
            public void onSuccess(EntityObject<List<EquipTypeListBean>> entity) {
                showLoadSuccess();
                if (CodeUtils.isSuccess(entity.getStatus())) {
                    mTypeList = entity.getData();
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }


    @SuppressLint("CheckResult")
    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getOtherSpaceInventoryList());
        mllLeft.setOnClickListener(v -> {
            // With no type options loaded, only an info message is shown and no popup opens.
            if (mTypeList.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View parent = inflater.inflate(R.layout.pop_select_inve, null);
                ImageView ivWatermark = (ImageView) parent.findViewById(R.id.image);
                // When the watermark status is 0, the drawn text is the user name, a space, and
                // the stored phone from index 7 on; an 11-character phone contributes its last 4
                // characters.
                if (ShareUtils.getInt("watermarkStatus") == 0) {
                    String watermark = ShareUtils.getString("userName") + " ";
                    ivWatermark.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, watermark + (ShareUtils.getString("userPhone")).substring(7), 300, 500));
                }
                RecyclerView mRecyclerView = (RecyclerView) parent.findViewById(R.id.id_recycler);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                View llView = parent.findViewById(R.id.ll_view);
                parent.setFocusable(false);
                parent.setFocusableInTouchMode(true);
                // The popup takes the list's measured height so it covers the list area below the
                // filter bar.
                final PopupWindow popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, mRv.getMeasuredHeight());
                // A non-focusable, outside-touchable popup closes on a tap outside it and leaves
                // the screen behind it reachable.
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(mllLeft, 0, 0);
                // Resets the window alpha to full opacity whenever the popup closes.
                popupWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                });
                // A tap on this view of the popup also closes it.
                llView.setOnClickListener(view -> popupWindow.dismiss());
                // This local list holds only the names shown in the popup, in the same order as
                // mTypeList, so a click position indexes both lists.
                List<String> names = new ArrayList<>();
                for (int i = 0; i < mTypeList.size(); i++) {
                    names.add(mTypeList.get(i).getName());
                }
                SelectInventoryAdapter popTypeAdapter = new SelectInventoryAdapter(R.layout.item_screen, names, strType);
                mRecyclerView.setAdapter(popTypeAdapter);
                //设置条目单击事件
                popTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
                    popupWindow.dismiss();
                    // Set to the tapped name before the toggle check; the clear branch below
                    // resets it to empty.
                    strType = mTypeList.get(position).getName();
                    //再次选择取消筛选条件
                    if (mTvType.getText().toString().trim().equals(mTypeList.get(position).getName())) {
                        strType = "";
                        equipTypeId = "";
                        mTvType.setText("分类   ");
                        mTvType.setTextColor(Color.parseColor("#000000"));
                        YJUtils.setTextViewDrawable(mTvType, R.drawable.ic_down, 2);
                    } else {
                        // The id is taken from mTypeList at the same position as the tapped name,
                        // which holds because names was built from mTypeList in order.
                        equipTypeId = mTypeList.get(position).getId();
                        String label = names.get(position);
                        mTvType.setText(label + "   ");
                        mTvType.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(mTvType, R.drawable.ic_down_pre, 2);
                    }

                    // Both branches reload from page one so the list reflects the new filter
                    // values.
                    refreshData();
                });
            } else {
                showInfo("没有获取到分类数据！");
            }
        });

        // Works like the type popup, but the current selection comes from the button's trimmed
        // text rather than from a field.
        mllRight.setOnClickListener(v -> {
            if (mSubareaList.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View parent = inflater.inflate(R.layout.pop_select_inve, null);
                ImageView ivWatermark = (ImageView) parent.findViewById(R.id.image);
                if (ShareUtils.getInt("watermarkStatus") == 0) {
                    String watermark = ShareUtils.getString("userName") + " ";
                    ivWatermark.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, watermark + (ShareUtils.getString("userPhone")).substring(7), 300, 500));
                }
                RecyclerView mRecyclerView = (RecyclerView) parent.findViewById(R.id.id_recycler);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                View llView = parent.findViewById(R.id.ll_view);
                parent.setFocusable(false);
                parent.setFocusableInTouchMode(true);
                final PopupWindow popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, mRv.getMeasuredHeight());
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(mllRight, 0, 0);
                popupWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                });
                llView.setOnClickListener(view -> popupWindow.dismiss());
                List<String> names = new ArrayList<>();
                for (int i = 0; i < mSubareaList.size(); i++) {
                    names.add(mSubareaList.get(i).getPartName());
                }
                SelectInventoryAdapter popSubareaAdapter = new SelectInventoryAdapter(R.layout.item_screen, names, mTvSubarea.getText().toString().trim());
                mRecyclerView.setAdapter(popSubareaAdapter);
                //设置条目单击事件
                popSubareaAdapter.setOnItemClickListener((adapter, view, position) -> {
                    popupWindow.dismiss();
                    //再次选择取消筛选条件
                    if (mTvSubarea.getText().toString().trim().equals(mSubareaList.get(position).getPartName())) {
                        spacePartId = "";
                        mTvSubarea.setText("分区   ");
                        mTvSubarea.setTextColor(Color.parseColor("#000000"));
                        YJUtils.setTextViewDrawable(mTvSubarea, R.drawable.ic_down, 2);
                    } else {
                        String label = names.get(position);
                        mTvSubarea.setText(label + "   ");
                        mTvSubarea.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(mTvSubarea, R.drawable.ic_down_pre, 2);
                        // The id comes from mSubareaList at the tapped position, matching the
                        // order in which names was built.
                        spacePartId = mSubareaList.get(position).getId();
                    }
                    refreshData();
                });
            } else {
                showInfo("没有获取到分区数据！");
            }
        });
    }
}
