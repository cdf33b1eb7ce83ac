/*
 * Shows a paged list of manual-inventory rows for one inventory record: exception items when type
 * is 1, otherwise the items counted in this run. Users can filter the list by equipment type and
 * sub-area, change per-row counts and status, batch-fill selected rows, and submit the result.
 * initView reads the intent extras and builds the adapter. initData fires three independent
 * requests (rows, sub-areas, types), and initEvent wires refresh, load-more, the two filter popups
 * and select-all. Every list request reads the shared filter ids, the page counter mPage and the
 * selection mirror newList. Each successful write reloads page 1 and posts a RefreshDataEvent so
 * the details screen reloads too.
 */
package com.valdario.inventory.activity.manual;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.bean.ManualInventoryListBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.ItemDecoration;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.ExceptionManualListAdapter;
import com.valdario.inventory.adapter.SelectInventoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened by route path; it expects the extras "inventoryId", "spaceName", "type" (default 1) and
 * "status" (default 0).
 */
@Route(path = RoutePath.ExceptionManualListActivity)
public class ExceptionManualListActivity extends ToolbarBaseActivity implements ExceptionManualListAdapter.OnItemClickListener {

    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.ll_view)
    LinearLayout llContent;
    @BindView(R2.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R2.id.ll_subarea)
    LinearLayout llSubarea;
    @BindView(R2.id.tv_left_btn)
    CommonButton mTvLeftBtn;
    @BindView(R2.id.tv_right_btn)
    CommonButton mTvRightBtn;
    @BindView(R2.id.tv_subarea)
    TextView tvSubarea;
    @BindView(R2.id.tv_classify)
    TextView tvClassify;
    @BindView(R2.id.ck_all_select)
    TextView ckAllSelect;
    @BindView(R2.id.rl_operation)
    RelativeLayout rlOperation;
    @BindView(R2.id.ll_select)
    LinearLayout llSelect;
    @BindView(R2.id.view_line)
    View viewLine;
    @BindView(R2.id.rl_try_hint)
    RelativeLayout rlTryHint;
    @BindView(R2.id.tv_try_hint)
    TextView tvTryHint;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.v_bottom_line)
    View mVBottomLine;
    @BindView(R2.id.ll_bottom)
    LinearLayout mLlBottom;

    /**
     * Looked up by findViewById in initView rather than bound; every list response, success or
     * failure, calls both finishRefresh and finishLoadMore on it.
     */
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Rows accumulated across pages. A non-empty page 1 replaces the contents, and later pages
     * append. The same instance is handed to the adapter, so changes appear after
     * notifyDataSetChanged.
     */
    private List<ManualInventoryListBean> mList;
    private ExceptionManualListAdapter mAdapter;
    private String recordId;
    private String spaceName;
    /**
     * 1 selects exception items and their titles, anything else selects counted items; sent as
     * inventoryType in every request.
     */
    private int type;
    private List<SubareaListBean> mSubareaList;
    private List<EquipTypeListBean> mTypeList;
    /**
     * Name of the chosen equipment type, passed to the type popup's adapter as the current choice;
     * empty means no type filter.
     */
    private String strType = "";
    /**
     * Empty string means no filter; this value and spacePartId are sent with every getManualList
     * request.
     */
    private String equipTypeId = "";
    private String spacePartId = "";
    /**
     * Record status from the intent. When it is 2 and the first row's checkState is 1, batch mode
     * and the toolbar button are disabled.
     */
    private int mStatus;
    /**
     * Selection flags by list index, rebuilt on select-all and on each row tap, and reapplied to
     * mList after every successful page load. Selection therefore survives a reload only while
     * rows keep the same order.
     */
    private List<Boolean> newList;
    /**
     * Also recomputed in onItemClick: true only when every loaded row is selected.
     */
    private boolean isCheckAll = false;//是否全选
    /**
     * True while batch mode is on, meaning checkboxes are shown, the operation bar is visible and
     * the bottom bar is hidden. updateList adds "typeList" to its request when this is true.
     */
    private boolean isAll = false;
    /**
     * Seeded from preference "bol_try_manual" (default true). The preference is set to false the
     * first time the hint is shown, so the hint appears once per install.
     */
    private boolean isShowTryHint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exception_manual_list;
    }

    @Override
    protected void initView() {
        isShowTryHint = ShareUtils.getIBoolean("bol_try_manual", true);
        mSmartRefreshLayout = findViewById(R.id.refresh_layout);
        recordId = getIntent().getStringExtra("inventoryId");
        spaceName = getIntent().getStringExtra("spaceName");
        // Defaults to 1, so a caller that omits "type" gets the exception list.
        type = getIntent().getIntExtra("type", 1);
        mStatus = getIntent().getIntExtra("status", 0);
        initRv();
        // Submit stays disabled until a list response shows that every loaded row has adjustStatus
        // 1.
        mTvRightBtn.setEnable(false);
    }

    /**
     * The adapter receives mStatus at construction and later gets the first row's checkState
     * through setStatus once data arrives.
     */
    private void initRv() {
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8)));
        mAdapter = new ExceptionManualListAdapter(this, mStatus);
        mAdapter.setData(mList);
        mAdapter.setType(type);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Both branches show tvHint; only the toolbar title depends on type.
        if (type == 1) {
            setToolBarTitle("盘点异常装备");
            tvHint.setVisibility(View.VISIBLE);
        } else {
            setToolBarTitle("本次盘点装备");
            tvHint.setVisibility(View.VISIBLE);
        }
        newList = new ArrayList<>();
        mSubareaList = new ArrayList<>();
        mTypeList = new ArrayList<>();
        // The three requests run concurrently. Until the sub-area or type response arrives, the
        // matching popup finds an empty list and shows an info message instead.
        getManualList();
        getSubareaList();
        getEquipTypeList();
    }

    /**
     * Resets mPage to 0 so the pre-increment in getManualList asks for page 1, whose non-empty
     * response clears mList.
     */
    private void refreshData() {
        mPage = 0;
        getManualList();
    }

    private void getManualList() {
        // Incremented before the request and decremented in onFailure, so a failed load-more is
        // retried for the same page. Example: after page 2 has loaded, load-more raises mPage to
        // 3; on failure it drops back to 2, and the next load-more asks for 3 again.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        // Fixed page size of 50 rows; paging stops only when the user stops pulling.
        map.put("pageSize", 50);
        map.put("inventoryType", type);
        map.put("recordId", recordId);
        map.put("equipTypeId", equipTypeId);
        map.put("spacePartId", spacePartId);
        String s = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().getManualList(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<ManualInventoryListBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<PageBean<ManualInventoryListBean>> entity) {
                        // Both indicators are finished regardless of which gesture started the
                        // request.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            if (entity.getData().getRecords() != null && entity.getData().getRecords().size() > 0) {
                                // Only page 1 clears the list, so pull-to-refresh and a filter
                                // change start from an empty list, while load-more appends.
                                if (mPage == 1) {
                                    mList.clear();
                                }
                                setCentreViewDismiss();
                                mList.addAll(entity.getData().getRecords());
                                // Flags are applied by index and only set, never cleared. Rows
                                // beyond newList's length keep the selection the server sent.
                                if (newList.size() > 0) {
                                    // restore previous selection states
                                    for (int i = 0; i < newList.size() && i < mList.size(); i++) {
                                        if (newList.get(i)) {
                                            mList.get(i).setSelect(true);
                                        }
                                    }
                                }
                                // Rows with status 1 show their saved adjustCount as the working
                                // count. This runs over every loaded row on each page load, so
                                // unsaved counts on such rows are overwritten.
                                for (int i = 0; i < mList.size(); i++) {
                                    if (mList.get(i).getStatus() == 1) {
                                        mList.get(i).setCount(mList.get(i).getAdjustCount());
                                    }
                                }
                                // Counts rows with adjustStatus 1 across all loaded pages.
                                // Example: 50 rows with 47 verified gives a hint of 50 kinds, 47
                                // verified and 3 unverified, and submit stays disabled.
                                int count = 0;
                                for (int i = 0; i < mList.size(); i++) {
                                    if (mList.get(i).getAdjustStatus() == 1) {
                                        count++;
                                    }
                                }
                                // The figures cover loaded rows only, not any server-side total,
                                // so they grow as more pages are loaded.
                                tvHint.setText(String.format("装备种类：%d种       已核实：%d种       未核实：%d种", mList.size(), count, mList.size() - count));
                                tvHint.setVisibility(View.VISIBLE);
                                if (mList.size() == count) {
                                    mTvRightBtn.setEnable(true);
                                }
                            } else {
                                // An empty page 1 switches to the empty state. An empty later page
                                // changes nothing besides the finished load-more.
                                if (mPage == 1) {
                                    mList.clear();
                                    mLlBottom.setVisibility(View.GONE);
                                    mVBottomLine.setVisibility(View.GONE);
                                    tvHint.setVisibility(View.GONE);
                                    llContent.setBackgroundColor(Color.parseColor("#F0F2F5"));
                                    // For exception lists the selection bar is hidden and the
                                    // message says all exceptions were verified as normal; other
                                    // lists get a generic empty message.
                                    if (type == 1) {
                                        llSelect.setVisibility(View.GONE);
                                        viewLine.setVisibility(View.GONE);
                                        setCentreViewShow(R.drawable.ic_common_empty, "当前盘点异常装备已核实为正常，您可前\n往盘点正常结果只能够查看详情");
                                    } else {
                                        setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                    }
                                    // Clears the toolbar batch button and tells the details screen
                                    // to reload, since its counts may have changed.
                                    setTBRightFirstText("");
                                    EventBus.getDefault().post(new RefreshDataEvent("ManualInventoryDetailsActivity", "getData"));
                                }
                            }
                            // The first row's checkState is treated as the state of the whole
                            // record for all of the decisions below.
                            if (mList.size() > 0) {
                                // checkState 1 means the record was already submitted. Unless
                                // mStatus is 2, the bottom bar is shown with a resubmit label and
                                // the one-time hint.
                                if (mStatus != 2 && mList.get(0).getCheckState() == 1) {
                                    if (isShowTryHint) {
                                        rlTryHint.setVisibility(View.VISIBLE);
                                        ShareUtils.putBoolean("bol_try_manual", false);
                                    }
                                    mVBottomLine.setVisibility(View.VISIBLE);
                                    mLlBottom.setVisibility(View.VISIBLE);
                                    mTvRightBtn.setText("再次提交");
                                }
                                // The batch button is offered when the record is not locked and
                                // batch mode is not already on. Locked means mStatus is 2 and
                                // checkState is 1.
                                if ((mStatus != 2 || mList.get(0).getCheckState() == 0) && !isAll) {
                                    setTBRightFirstText("批量操作");
                                    mLlBottom.setVisibility(View.VISIBLE);
                                    mVBottomLine.setVisibility(View.VISIBLE);
                                }
                                // Already-submitted records get a "verified" title that depends on
                                // type, replacing the one set in initData.
                                if (mList.get(0).getCheckState() == 1 && type == 1) {
                                    setToolBarTitle("核实为异常装备");
                                }
                                if (mList.get(0).getCheckState() == 1 && type == 2) {
                                    setToolBarTitle("核实为已盘装备");
                                }

                                // Passes the record state to the adapter so its rows can render
                                // submitted and editable records differently.
                                mAdapter.setStatus(mList.get(0).getCheckState());
                            }
                            mAdapter.setData(mList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Called on network or parsing failure; mPage is rolled back so the same
                        // page can be requested again.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        mPage--;
                        showException();
                    }
                });
    }

    /**
     * Loads the sub-areas for the filter popup. A failure is ignored, leaving the list empty, and
     * the popup then shows an info message.
     */
    private void getSubareaList() {
        Map<String, Object> map = new HashMap<>();
        map.put("inventoryType", type);
        map.put("recordId", recordId);
        String s = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().getSpacePartLsit(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> entity) {
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            mSubareaList = entity.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * Loads equipment types for the classify popup. showLoadSuccess is called on every onSuccess,
     * even when the status code is not a success.
     */
    private void getEquipTypeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("inventoryType", type);
        map.put("recordId", recordId);
        String s = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().getEquipTypeLsit(requestBody)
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
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * Butterknife binds both bottom buttons to this handler; the ids are compared against R
     * because R2 ids are only for annotations.
     */
    @OnClick({R2.id.tv_left_btn, R2.id.tv_right_btn})
    public void onClick(View view) {
        int id = view.getId();
        // The left button batch-fills selected rows. It first checks that at least one row is
        // selected, then asks for confirmation.
        if (id == R.id.tv_left_btn) {
            //批量完成
            int hasSelected = 0;
            // Stops at the first selected row; only the existence of a selection matters here.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    hasSelected = 1;
                    break;
                }
            }
            if (hasSelected == 0) {
                showInfo("请先勾选要填充的选项！");
                return;
            }
            // The dialog explains that each chosen row's count will be filled with its original
            // total. Confirming leaves batch mode before sending the update.
            RxDialogSureCancel sureCancel = new RxDialogSureCancel(this);
            sureCancel.setTitleGone();
            sureCancel.setContent("所选择的装备，都会自动补充数量为原总数量，当提交后将会算为已盘");
            sureCancel.setSure("确定");
            sureCancel.setContentColor("#333333");
            sureCancel.setCancelListener(v -> sureCancel.dismiss());
            sureCancel.setSureListener(v -> {
                setTBRightFirstText("批量操作");
                mAdapter.showCheck(false);
                rlOperation.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.VISIBLE);
                isAll = false;
                updateList();
                sureCancel.dismiss();
            });
            sureCancel.show();
        } else if (id == R.id.tv_right_btn) {
            // The right button submits the whole loaded list for checking.
            confirmFinish();
        }
    }

    /**
     * Builds one dto per selected row, with adjustCount set to that row's shouldCount, so each
     * count is filled with the expected total. Example: selected rows with shouldCount 5, 0 and 12
     * produce three dtos with those counts. Unselected rows are not sent.
     */
    private void updateList() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                Map<String, Object> m = new HashMap<>();
                m.put("adjustCount", mList.get(i).getShouldCount());
                m.put("id", mList.get(i).getId());
                m.put("type", 2);
                list.add(m);
            }
        }
        map.put("dtos", list);
        map.put("id", recordId);
        map.put("type", 2);
        // Adds typeList only while batch mode is on: 1 for exception lists, 2 otherwise.
        if (isAll) {
            map.put("typeList", type == 1 ? 1 : 2);
        }
        String s = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().updateManualList(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(EntityObject<Object> entity) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            // On success, reloads page 1 to show the server's new counts and
                            // notifies the details screen.
                            refreshData();
                            EventBus.getDefault().post(new RefreshDataEvent("ManualInventoryDetailsActivity", "getData"));
                        } else {
                            showError(entity.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showException();
                    }
                });
    }

    /**
     * Wires listeners that need views bound by initView; called after it by the base activity
     * flow.
     */
    @Override
    protected void initEvent() {
        // Hides the hint for this session only; the preference was already set false when the hint
        // was shown.
        tvTryHint.setOnClickListener(v -> {
            isShowTryHint = false;
            rlTryHint.setVisibility(View.GONE);
        });
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshData();
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getManualList();
        });
        // Builds a fresh popup on each tap from the current mTypeList; nothing is cached between
        // taps.
        llClassify.setOnClickListener(v -> {
            if (mTypeList.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.pop_select_inve, null);
                ImageView image = (ImageView) layout.findViewById(R.id.image);
                // When watermarkStatus is 0, the popup gets a text watermark of the user name plus
                // the stored phone string from its eighth character onward.
                if (ShareUtils.getInt("watermarkStatus") == 0) {
                    String userName = ShareUtils.getString("userName") + " ";
                    image.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, userName + ShareUtils.getString("userPhone").substring(7), 300, 500));
                }
                RecyclerView rvScreen = (RecyclerView) layout.findViewById(R.id.id_recycler);
                rvScreen.setLayoutManager(new LinearLayoutManager(this));
                View view = layout.findViewById(R.id.ll_view);
                layout.setFocusable(false);
                layout.setFocusableInTouchMode(true);
                // The popup matches the refresh layout's measured height and drops below the
                // filter bar. It is not focusable, so outside touches reach it and dismiss it.
                final PopupWindow popupWindow = new PopupWindow(layout,
                        ViewGroup.LayoutParams.MATCH_PARENT, mSmartRefreshLayout.getMeasuredHeight());
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(llClassify, 0, 0);

                // Restores full window opacity on dismiss, whatever the alpha was before.
                popupWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                });
                // Tapping the ll_view area inside the popup closes it.
                view.setOnClickListener(v1 -> popupWindow.dismiss());
                final List<String> list = new ArrayList<>();
                for (int i = 0; i < mTypeList.size(); i++) {
                    list.add(mTypeList.get(i).getName());
                }

                // strType tells the adapter which entry is currently chosen so it can mark it.
                SelectInventoryAdapter adapter = new SelectInventoryAdapter(R.layout.item_screen, list, strType);
                rvScreen.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view1, position) -> {
                    popupWindow.dismiss();
                    strType = mTypeList.get(position).getName();
                    // Picking the entry already shown clears the filter, turning the label back to
                    // its default and equipTypeId to empty. Any other entry becomes the new
                    // filter. Example: the label shows type A and A is tapped again, so the filter
                    // is removed.
                    if (tvClassify.getText().toString().trim().equals(mTypeList.get(position).getName())) {
                        strType = "";
                        equipTypeId = "";
                        tvClassify.setText("分类");
                        tvClassify.setTextColor(Color.parseColor("#000000"));
                        YJUtils.setTextViewDrawable(tvClassify, R.drawable.ic_down, 2);
                    } else {
                        equipTypeId = mTypeList.get(position).getId();
                        tvClassify.setText(list.get(position));
                        tvClassify.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(tvClassify, R.drawable.ic_down_pre, 2);
                    }
                    // Either way the list reloads from page 1 with the new filter.
                    refreshData();
                });
            } else {
                showInfo("没有获取到分类数据！");
            }
        });
        // Same popup flow as the type filter. The current choice is read from the label text, and
        // only spacePartId is stored.
        llSubarea.setOnClickListener(v -> {
            if (mSubareaList.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.pop_select_inve, null);
                ImageView image = (ImageView) layout.findViewById(R.id.image);
                if (ShareUtils.getInt("watermarkStatus") == 0) {
                    String userName = ShareUtils.getString("userName") + " ";
                    image.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(this, userName + ShareUtils.getString("userPhone").substring(7), 300, 500));
                }

                RecyclerView rvScreen = (RecyclerView) layout.findViewById(R.id.id_recycler);
                rvScreen.setLayoutManager(new LinearLayoutManager(this));
                View view = layout.findViewById(R.id.ll_view);

                layout.setFocusable(false);
                layout.setFocusableInTouchMode(true);
                final PopupWindow popupWindow = new PopupWindow(layout,
                    ViewGroup.LayoutParams.MATCH_PARENT, mSmartRefreshLayout.getMeasuredHeight());
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(llSubarea, 0, 0);

                popupWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                });

                view.setOnClickListener(v1 -> popupWindow.dismiss());
                final List<String> list = new ArrayList<>();
                for (int i = 0; i < mSubareaList.size(); i++) {
                    list.add(mSubareaList.get(i).getName());
                }
                SelectInventoryAdapter adapter = new SelectInventoryAdapter(R.layout.item_screen, list, tvSubarea.getText().toString().trim());
                rvScreen.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view1, position) -> {
                    popupWindow.dismiss();
                    // Selecting the sub-area already shown clears the filter; otherwise
                    // spacePartId takes the chosen id.
                    if (tvSubarea.getText().toString().trim().equals(mSubareaList.get(position).getName())) {
                        spacePartId = "";
                        tvSubarea.setText("分区");
                        tvSubarea.setTextColor(Color.parseColor("#000000"));
                        YJUtils.setTextViewDrawable(tvSubarea, R.drawable.ic_down, 2);
                    } else {
                        tvSubarea.setText(list.get(position));
                        tvSubarea.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(tvSubarea, R.drawable.ic_down_pre, 2);
                        spacePartId = mSubareaList.get(position).getId();
                    }
                    refreshData();
                });

            } else {
                showInfo("没有获取到分区数据！");
            }
        });
        // Flips every loaded row to the new state and rebuilds newList so the next page load keeps
        // the choice.
        ckAllSelect.setOnClickListener(v -> {
            isCheckAll = !isCheckAll;
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(isCheckAll);
            }
            newList.clear();
            for (int i = 0; i < mList.size(); i++) {
                newList.add(mList.get(i).isSelect());
            }
            mAdapter.notifyDataSetChanged();
            if (isCheckAll) {
                YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_pressed, 0);
            } else {
                YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_normal, 0);
            }
        });
    }

    /**
     * Toolbar button toggling batch mode. It does nothing on an empty list or a locked record,
     * where mStatus is 2 and checkState is 1.
     */
    @Override
    protected void onTBRightFirstBtnClick() {
        if (mList.isEmpty()) {
            showInfo("暂无盘点异常装备");
            return;
        }
        if (mList.get(0).getCheckState() == 1 && mStatus == 2) {
            return;
        }
        // Leaving batch mode hides checkboxes and the operation bar and brings back the bottom
        // bar; entering does the reverse.
        if (isAll) {
            setTBRightFirstText("批量操作");
            mAdapter.showCheck(false);
            rlOperation.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.VISIBLE);
            isAll = false;
        } else {
            setTBRightFirstText("取消");
            mAdapter.showCheck(true);
            rlOperation.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.GONE);
            isAll = true;
        }
    }

    /**
     * Sends the ids of all loaded rows, which covers only pages fetched so far. On success it
     * notifies the details screen and the record list, then closes.
     */
    private void confirmFinish() {
        loading.show();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            list.add(mList.get(i).getId());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ids", list);
        map.put("inventoryType", type);
        String s = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().checkManualInventory(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(EntityObject<Object> entity) {
                        loading.dismiss();
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            EventBus.getDefault().post(new RefreshDataEvent("ManualInventoryDetailsActivity", "getData"));
                            EventBus.getDefault().post(new RefreshDataEvent("ManualInventoryRecordFragment", "refreshData"));
                            closeActivity();
                        } else {
                            showError(entity.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loading.dismiss();
                        showError(e.getMessage());
                    }
                });
    }

    /**
     * Toggles one row, rebuilds newList from every row, and sets isCheckAll only if no row is left
     * unselected, so the select-all checkbox mirrors the rows.
     */
    @Override
    public void onItemClick(int position) {
        mList.get(position).setSelect(!mList.get(position).isSelect());
        newList.clear();
        boolean isCheck = true;
        for (int i = 0; i < mList.size(); i++) {
            newList.add(mList.get(i).isSelect());
            if (!mList.get(i).isSelect()) {
                isCheck = false;
            }
        }
        mAdapter.notifyDataSetChanged();
        mAdapter.hideSoftKeyBoard();
        isCheckAll = isCheck;
        if (isCheckAll) {
            YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_pressed, 0);
        } else {
            YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_normal, 0);
        }
    }

    /**
     * Marks the row as status 2 and raises its count locally. No request is sent here; counts
     * reach the server through updateData.
     */
    @Override
    public void onItemAdd(int position) {
        ManualInventoryListBean bean = mList.get(position);
        mList.get(position).setStatus(2);
        bean.setCount(bean.getCount() + 1);
        mAdapter.notifyDataSetChanged();
        mAdapter.hideSoftKeyBoard();
    }

    /**
     * Copies the row's name, id, model and picture into an EquipListBean with a fixed label count
     * of "0" and an empty device id, then opens the equipment details route.
     */
    @Override
    public void onItemLook(int position) {
        ManualInventoryListBean bean = mList.get(position);
        EquipListBean equipListBean = new EquipListBean();
        equipListBean.setEquipName(bean.getEquipName());
        equipListBean.setEquipId(bean.getEquipId());
        equipListBean.setLabelNum("0");
        equipListBean.setDeviceId("");
        equipListBean.setEquipModel(bean.getEquipModel());
        equipListBean.setEquipPicture(bean.getEquipPicture());
        Bundle bundle = new Bundle();
        bundle.putInt("bindType", 0);
        bundle.putSerializable("equipData", equipListBean);
        bundle.putString("noMore", "noMore");
        bundle.putString("mSpaceName", spaceName);
        skipActivity("/space/SpaceEquipDetailsActivity", bundle);
    }

    /**
     * Lowers the count locally. A result below zero is refused with a message, leaving the count
     * unchanged. Example: count 0 would become -1, so it stays 0.
     */
    @Override
    public void onItemSubtract(int position) {
        ManualInventoryListBean bean = mList.get(position);
        mList.get(position).setStatus(2);
        int count = bean.getCount() - 1;
        if (count < 0) {
            showInfo("核实总数不能小于0");
        } else {
            bean.setCount(count);
            mAdapter.notifyDataSetChanged();
            mAdapter.hideSoftKeyBoard();
        }
    }

    /**
     * A long press copies the equipment name and model to the clipboard.
     */
    @Override
    public void onLongClickListener(int position) {
        YJUtils.copyText("装备名称", "装备名称:" + mList.get(position).getEquipName() + "  品牌型号:" + mList.get(position).getEquipModel());
    }

    /**
     * Cycles the row status 0→1, 1→2 and 2→1; any other value is left as is. The row is then saved
     * with its current count.
     */
    @Override
    public void onChangeStatue(int p) {
        if (mList.get(p).getStatus() == 0) {
            mList.get(p).setStatus(1);
        } else if (mList.get(p).getStatus() == 1) {
            mList.get(p).setStatus(2);
        } else if (mList.get(p).getStatus() == 2) {
            mList.get(p).setStatus(1);
        }
        updateData(p);
        mAdapter.notifyDataSetChanged();
        mAdapter.hideSoftKeyBoard();
    }

    /**
     * Saves a single row with its count as adjustCount. Every successful response, whatever its
     * status code, reloads page 1. That reload replaces mList when page 1 comes back non-empty,
     * discarding unsaved local counts on other rows.
     */
    private void updateData(int position) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("adjustCount", mList.get(position).getCount());
        map.put("id", mList.get(position).getId());
        map.put("type", 2);
        String s = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().updateManual(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(EntityObject<Object> entity) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(entity.getStatus())) {
                            EventBus.getDefault().post(new RefreshDataEvent("ManualInventoryDetailsActivity", "getData"));
                        } else {
                            showError(entity.getMessage());
                        }
                        refreshData();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure no reload happens, so the local status change stays on
                        // screen.
                        showLoadSuccess();
                        showException();
                    }
                });
    }
}
