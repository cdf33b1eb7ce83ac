/*
 * Shows a paged list of equipment that an inventory record found in spaces other than the current
 * one, and lets the user filter it by equipment type and by partition. initView reads the record
 * and space ids from the launch extras and sets up the list. initData loads the first page and
 * fetches both filter option lists. initEvent wires pull-to-refresh, load-more and the two
 * dropdown filters, and the toolbar button opens the same type picker. Every filter change writes
 * strType, equipTypeId or spacePartId and calls refreshData, which restarts paging from page 1
 * using the inherited mPage and mPageSize counters.
 */
package com.valdario.inventory.activity;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.OtherSpaceInventoryListAdapter;
import com.valdario.inventory.adapter.SelectInventoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path; callers must supply the "inventoryId" and "spaceId"
 * extras that initView reads.
 */
@Route(path = RoutePath.OtherSpaceInventoryListActivity)
public class OtherSpaceInventoryListActivity extends ToolbarBaseActivity {
    @BindView(R2.id.tv_type)
    TextView mTvType;
    @BindView(R2.id.tv_subarea)
    TextView mTvSubarea;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.ll_left)
    LinearLayout mllLeft;
    @BindView(R2.id.ll_right)
    LinearLayout mllRight;

    /**
     * Both ids come from the launch extras; mInventoryId is later parsed with Long.valueOf in
     * getEquipTypeList, so it must be a numeric string there.
     */
    private OtherSpaceInventoryListAdapter mOtherSpaceInventoryListAdapter;
    private String mInventoryId, mSpaceId;

    /**
     * The one list instance handed to the adapter in initRv; loads change it in place with clear
     * and addAll so the adapter keeps seeing the same list.
     */
    private List<OtherSpaceEquipListBean> mList;
    private List<SubareaListBean> mSubareaList;// 分区列表
    private List<EquipTypeListBean> mTypeList;// 分类列表
    /**
     * Name of the selected equipment type, passed to SelectInventoryAdapter as the current choice;
     * an empty string means no type is chosen.
     */
    private String strType = "";
    /**
     * An empty string means no partition filter and is sent as null; any other value is parsed
     * with Long.valueOf, so it must be numeric.
     */
    private String spacePartId = "";
    /**
     * Same rule as spacePartId: an empty string is sent as null, and any other value goes through
     * Long.valueOf.
     */
    private String equipTypeId = "";

    /**
     * Filled from the server's id list by getOtherSpaceId.
     */
    private List<String> mOtherSpaceIds;
    /**
     * Generation counter bumped by every refreshData; each request captures it, and a response
     * whose captured value no longer matches is ignored, so a slow old page cannot mix into a
     * newer result.
     */
    private int mRefreshGen;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_space_inventory_list;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        mInventoryId = bundle.getString("inventoryId");
        mSpaceId = bundle.getString("spaceId");
        setToolBarTitle("盘到的其他空间装备");
        initRv();
        mSubareaList = new ArrayList<>();
        mTypeList = new ArrayList<>();
        // The right toolbar icon's click is handled in onTBRightFirstBtnClick.
        setTBRightFirstIv(R.drawable.ic_screen);
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Spacing of 8dp between rows, converted to pixels for this screen's density.
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8)));
        mOtherSpaceInventoryListAdapter = new OtherSpaceInventoryListAdapter(this);
        mList = new ArrayList<>();
        mOtherSpaceInventoryListAdapter.setData(mList);
        mRv.setAdapter(mOtherSpaceInventoryListAdapter);
    }

    @Override
    protected void initData() {
        // The list load and the two filter-list loads are separate requests; the dropdowns only
        // check their lists when clicked.
        refreshData();
        getSubareaList();
        getEquipTypeList();
    }

    /**
     * Asks the server for the other-space ids of this record relative to mSpaceId, stores them in
     * mOtherSpaceIds and then reloads from page 1. The loading view shown here is cleared on
     * success.
     */
    private void getOtherSpaceId(){
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", mInventoryId);
        map.put("spaceId", mSpaceId);
        showLoading();
        ReqUtils.getService().getOtherSpaceInventoryIdList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<String>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<String>> entity) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            mOtherSpaceIds = entity.getData();
                            refreshData();
                        } else {
                            showError(entity.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * Sets mPage to 0 so that the increment in getOtherSpaceInventoryList makes the request ask
     * for page 1.
     */
    private void refreshData() {
        mPage = 0;
        mRefreshGen++;
        getOtherSpaceInventoryList();
    }

    private void getOtherSpaceInventoryList() {
        // Load-more calls this method directly, so the increment selects the next page; for
        // example, after page 1 has loaded, mPage becomes 2.
        mPage++;
        // Final copies of the page and generation let the callbacks compare this request against
        // the current state.
        final int page = mPage;
        final int gen = mRefreshGen;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", mPage);
        params.put("pageSize", mPageSize);
        params.put("recordId", mInventoryId);
        // Long.valueOf throws NumberFormatException for a non-numeric id, so both ids must hold
        // digits or be empty.
        params.put("spacePartId", spacePartId.equals("")?null:Long.valueOf(spacePartId));
        params.put("equipTypeId", equipTypeId.equals("")?null:Long.valueOf(equipTypeId));
        ReqUtils.getService().getOtherSpaceInventoryList(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<OtherSpaceEquipListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<OtherSpaceEquipListBean>> entity) {
                        // Both indicators are stopped before the generation check, so they also
                        // stop when a stale response is discarded.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Example: a filter change while page 2 is loading moves mRefreshGen from
                        // 1 to 2, and the page-2 reply that captured 1 returns here without
                        // touching mList.
                        if (gen != mRefreshGen) {
                            return;
                        }
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            List<OtherSpaceEquipListBean> list = entity.getData().getRecords();
                            // Page 1 replaces the content and decides whether the empty-state view
                            // shows. Later pages only append, so an empty later page changes
                            // nothing visible.
                            if (page == 1) {
                                mList.clear();
                                if (list.isEmpty()) {
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                } else {
                                    setCentreViewDismiss();
                                }
                            }
                            mList.addAll(list);
                            // A full redraw is used because a clear and an append can happen in
                            // the same response.
                            mOtherSpaceInventoryListAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Passing false marks the refresh or load-more as failed in
                        // SmartRefreshLayout.
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                        // The page counter is rolled back only for the latest request of the
                        // current generation. Example: page 3 fails, mPage returns to 2, and the
                        // next load-more asks for 3 again. If a refresh has run since, the newer
                        // counter is left alone.
                        if (gen == mRefreshGen && page == mPage) {
                            mPage--;
                        }
                    }
                });
    }


    /**
     * Fetches the partitions of mSpaceId for the right dropdown. If it never succeeds,
     * mSubareaList stays the empty list from initView and the dropdown shows an info message.
     */
    private void getSubareaList() {
        ReqUtils.getService().getSubareaList(mSpaceId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> entity) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            // The list reference is replaced; the dropdown reads mSubareaList each
                            // time it is clicked, so it picks up the new data.
                            mSubareaList = entity.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * Fetches the equipment types of this record for the type filter used by both the left
     * dropdown and the toolbar picker.
     */
    private void getEquipTypeList() {
        Map<String, Object> params = new HashMap<>();
        params.put("recordId", Long.valueOf(mInventoryId));
        ReqUtils.getService().getAbnormalEquipTypeList(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<EquipTypeListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<EquipTypeListBean>> entity) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            mTypeList = entity.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }
    @Override
    protected void initEvent() {
        // Pull-to-refresh restarts from page 1, and load-more requests the page after mPage.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getOtherSpaceInventoryList());

        // Builds a new popup on every click, listing mTypeList by name; it is only built once the
        // type list has loaded.
        mllLeft.setOnClickListener(v -> {
            if (mTypeList.size() > 0) {
                View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_select_inve, null);

                ImageView image = contentView.findViewById(R.id.image);
                // The watermark is drawn only when the stored status is 0; its text is the user
                // name, a space, and the stored phone number from its eighth character on.
                if (ShareUtils.getInt("watermarkStatus") == 0){
                    String username = ShareUtils.getString("userName")+" ";
                    image.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, username+ShareUtils.getString("userPhone").substring(7), 300, 500));

                }
                RecyclerView rv = contentView.findViewById(R.id.id_recycler);
                rv.setLayoutManager(new LinearLayoutManager(this));
                View llView = contentView.findViewById(R.id.ll_view);
                contentView.setFocusable(false);
                contentView.setFocusableInTouchMode(true);


                // The popup height matches the measured height of the list, so it covers the list
                // area below the filter bar.
                final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, mRv.getMeasuredHeight());

                //设置焦点
                popupWindow.setFocusable(false);
                //点击外面的控件也可以使得PopUpWindow dismiss
                popupWindow.setOutsideTouchable(true);

                // Anchored directly under the left filter bar with no offset.
                popupWindow.showAsDropDown(mllLeft, 0, 0);

                // On dismiss, the window alpha is reset to fully opaque.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });
                // Tapping the ll_view area of the popup closes it without changing the filter.
                llView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                // Names are added in the same order as mTypeList, so one position indexes both
                // lists.
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < mTypeList.size(); i++) {
                    stringList.add(mTypeList.get(i).getName());
                }
                // strType tells the adapter which entry is currently selected.
                SelectInventoryAdapter screenAdapter = new SelectInventoryAdapter(R.layout.item_screen, stringList, strType);
                rv.setAdapter(screenAdapter);
                screenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        popupWindow.dismiss();
                        // Tapping the type already shown clears the filter. The label is compared
                        // trimmed because it carries three trailing spaces; for example, the label
                        // "Pump   " trims to "Pump" and equals a tapped "Pump", so the filter
                        // resets.
                        strType = mTypeList.get(position).getName();
                        if (mTvType.getText().toString().trim().equals(mTypeList.get(position).getName())) {
                            strType = "";
                            equipTypeId = "";
                            mTvType.setText("分类   ");
                            mTvType.setTextColor(Color.parseColor("#000000"));
                            YJUtils.setTextViewDrawable(mTvType, R.drawable.ic_down, 2);
                        } else {
                            // The id must be numeric, because getOtherSpaceInventoryList parses it
                            // with Long.valueOf.
                            equipTypeId = mTypeList.get(position).getId();
                            mTvType.setText(stringList.get(position) + "   ");
                            mTvType.setTextColor(Color.parseColor("#2B55A2"));
                            YJUtils.setTextViewDrawable(mTvType, R.drawable.ic_down_pre, 2);
                        }
                        // Each selection, whether set or cleared, reloads from page 1 and bumps
                        // the generation so in-flight pages are dropped.
                        refreshData();
                    }
                });
            } else {
                showInfo("没有获取到分类数据！");
            }
        });

        // Mirrors the type dropdown for partitions. Here the current selection is taken from the
        // trimmed label text instead of a stored name, so the placeholder label matches no entry.
        mllRight.setOnClickListener(v -> {
            if (mSubareaList.size() > 0) {
                View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_select_inve, null);
                ImageView image = contentView.findViewById(R.id.image);
                if (ShareUtils.getInt("watermarkStatus") == 0){
                    String username = ShareUtils.getString("userName")+" ";
                    image.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, username+ShareUtils.getString("userPhone").substring(7), 300, 500));

                }
                RecyclerView rv = contentView.findViewById(R.id.id_recycler);
                rv.setLayoutManager(new LinearLayoutManager(this));
                View llView = contentView.findViewById(R.id.ll_view);
                contentView.setFocusable(false);
                contentView.setFocusableInTouchMode(true);


                final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, mRv.getMeasuredHeight());

                //设置焦点
                popupWindow.setFocusable(false);
                //点击外面的控件也可以使得PopUpWindow dismiss
                popupWindow.setOutsideTouchable(true);

                popupWindow.showAsDropDown(mllRight, 0, 0);

                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });
                llView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < mSubareaList.size(); i++) {
                    stringList.add(mSubareaList.get(i).getPartName());
                }
                // The current choice passed in is the label text, which holds the placeholder when
                // no partition is chosen.
                SelectInventoryAdapter screenAdapter = new SelectInventoryAdapter(R.layout.item_screen, stringList, mTvSubarea.getText().toString().trim());
                rv.setAdapter(screenAdapter);
                screenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        popupWindow.dismiss();
                        // Tapping the partition already shown clears spacePartId and restores the
                        // placeholder label and the unselected style.
                        if (mTvSubarea.getText().toString().trim().equals(mSubareaList.get(position).getPartName())) {
                            spacePartId = "";
                            mTvSubarea.setText("分区   ");
                            mTvSubarea.setTextColor(Color.parseColor("#000000"));
                            YJUtils.setTextViewDrawable(mTvSubarea, R.drawable.ic_down, 2);
                        } else {
                            mTvSubarea.setText(stringList.get(position) + "   ");
                            mTvSubarea.setTextColor(Color.parseColor("#2B55A2"));
                            YJUtils.setTextViewDrawable(mTvSubarea, R.drawable.ic_down_pre, 2);
                            // The partition id must be numeric for the Long.valueOf parse in the
                            // list request.
                            spacePartId = mSubareaList.get(position).getId();
                        }
                        refreshData();
                    }
                });
            } else {
                showInfo("没有获取到分区数据！");
            }
        });
    }

    /**
     * Opens the same type picker as the left dropdown, but anchored under the toolbar. It shares
     * strType, equipTypeId and mTvType with that dropdown, so a choice made in either place shows
     * in both.
     */
    @Override
    protected void onTBRightFirstBtnClick() {
        super.onTBRightFirstBtnClick();
        if (mTypeList.size() > 0) {
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_select_inve, null);
            RecyclerView rv = view.findViewById(R.id.id_recycler);
            ImageView image = view.findViewById(R.id.image);
            if (ShareUtils.getInt("watermarkStatus") == 0){
                String username = ShareUtils.getString("userName")+" ";
                image.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, username+ShareUtils.getString("userPhone").substring(7), 300, 500));

            }
            rv.setLayoutManager(new LinearLayoutManager(this));
            View llView = view.findViewById(R.id.ll_view);
            view.setFocusable(false);
            view.setFocusableInTouchMode(true);


            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, mRv.getMeasuredHeight());

            //设置焦点
            popupWindow.setFocusable(false);
            //点击外面的控件也可以使得PopUpWindow dismiss
            popupWindow.setOutsideTouchable(true);

            // mToolBar is the inherited toolbar view, so this popup drops below the toolbar
            // instead of below the filter bar.
            popupWindow.showAsDropDown(mToolBar, 0, 0);

            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            });
            llView.setOnClickListener(v -> popupWindow.dismiss());
            List<String> stringList = new ArrayList<>();
            for (int i = 0; i < mTypeList.size(); i++) {
                stringList.add(mTypeList.get(i).getName());
            }
            SelectInventoryAdapter screenAdapter = new SelectInventoryAdapter(R.layout.item_screen, stringList, strType);
            rv.setAdapter(screenAdapter);
            screenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    popupWindow.dismiss();
                    // Same toggle as the left dropdown: choosing the type already shown clears the
                    // filter; otherwise it sets equipTypeId and highlights the label, then reloads
                    // from page 1.
                    strType = mTypeList.get(position).getName();
                    if (mTvType.getText().toString().trim().equals(mTypeList.get(position).getName())) {
                        strType = "";
                        equipTypeId = "";
                        mTvType.setText("分类   ");
                        mTvType.setTextColor(Color.parseColor("#000000"));
                        YJUtils.setTextViewDrawable(mTvType, R.drawable.ic_down, 2);
                    } else {
                        equipTypeId = mTypeList.get(position).getId();
                        mTvType.setText(stringList.get(position) + "   ");
                        mTvType.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(mTvType, R.drawable.ic_down_pre, 2);
                    }
                    refreshData();
                }
            });
        } else {
            showInfo("没有获取到分类数据！");
        }
    }
}
