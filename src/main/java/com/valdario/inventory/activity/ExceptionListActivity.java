/*
 * Shows the exception rows of one inventory record as a paged list, lets the user adjust each
 * row's counted quantity, and sends those changes to the server. initView reads the record id and
 * the two status flags from the intent, and initData starts three independent requests: the first
 * page of rows, the subarea list and the type list. The subarea and type lists fill two drop-down
 * filters, and picking a filter reloads from page one. Row edits, single confirms, batch fill and
 * the final submit all work on the one shared mList. A successful write sets isUpdate, so leaving
 * the screen afterwards asks for confirmation.
 */
package com.valdario.inventory.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.socks.library.KLog;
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
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.dialog.ManualDialog;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.ExceptionListAdapter;
import com.valdario.inventory.adapter.SelectInventoryAdapter;
import com.valdario.inventory.reqparams.ExceptionEditParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 盘点异常清单
 */
@Route(path = RoutePath.ExceptionListActivity)
public class ExceptionListActivity extends ToolbarBaseActivity implements ExceptionListAdapter.OnItemClickListener {

    @BindView(R2.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.mRv)
    RecyclerView mRv;
    @BindView(R2.id.mllLeft)
    LinearLayout mllLeft;
    @BindView(R2.id.mTvType)
    TextView mTvType;
    @BindView(R2.id.mllRight)
    LinearLayout mllRight;
    @BindView(R2.id.mTvSubarea)
    TextView mTvSubarea;
    /**
     * One-time hint overlay. initView shows it only in repeat-submission mode, and only the first
     * time the stored flag is still true.
     */
    @BindView(R2.id.rl_try_hint)
    RelativeLayout rlTryHint;
    /**
     * Select-all toggle. Its checkbox drawable always mirrors isCheckAll, whether it was set by a
     * tap here or recomputed in onItemClick.
     */
    @BindView(R2.id.ck_all_select)
    TextView ckAllSelect;
    /**
     * Batch-operation bar. It is visible only while batch mode is on, which is while isAll is
     * false.
     */
    @BindView(R2.id.rl_operation)
    RelativeLayout rlOperation;
    /**
     * Submit button. getData re-evaluates its enabled state after every successful page load.
     */
    @BindView(R2.id.tv_right_btn)
    CommonButton mTvRightBtn;
    @BindView(R2.id.tv_left_btn)
    TextView mTvLeftBtn;
    /**
     * Bottom bar holding the submit button. It is shown only when mStatus is 1 and batch mode is
     * off.
     */
    @BindView(R2.id.mLlBottom)
    LinearLayout mLlBottom;
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.mVBottomLine)
    View mVBottomLine;
    /**
     * Record id from the intent. It is sent as recordId in the list, filter, fill and submit
     * requests.
     */
    private String mInventoryId;
    /**
     * Only the value 1 turns on the editing UI: the bottom bar, the batch-operation toolbar button
     * and submit.
     */
    private int mStatus;
    private int mCheckStatus;
    private String mSpaceId;
    /**
     * This is the same list instance the adapter was given in initRv. Every change is made in
     * place and then followed by notifyDataSetChanged; assigning a new list here would stop the
     * screen from updating.
     */
    private List<InventoryListBean> mList;
    private ExceptionListAdapter mExceptionListAdapter;
    /**
     * Starts empty, so the filter popup shows an info message until getSubareaList succeeds and
     * replaces the list.
     */
    private List<SubareaListBean> mSubareaList;
    private List<EquipTypeListBean> mTypeList;
    /**
     * The empty string means no filter. getData sends it as null; any other value must parse as a
     * long.
     */
    private String spacePartId = "";       //分区Id
    private String equipTypeId = "";      //分类Id
    private boolean isAll = true;            //true时未进入批量操作
    private boolean isUpdate = false;         //是否已修改过数据
    private boolean isCheckAll = false;          //是否全选
    /**
     * Name of the selected type, passed to the type popup's adapter as the current selection. The
     * subarea popup uses mTvSubarea's trimmed text for the same purpose.
     */
    private String strType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exception_list;
    }

    @Override
    protected void initView() {
        // The intent must carry these extras. status and checkStatus read as 0 when absent.
        Bundle extras = getIntent().getExtras(); //得到传递过来的bundle
        mInventoryId = extras.getString("inventoryId");
        mStatus = extras.getInt("status");
        mCheckStatus = extras.getInt("checkStatus");
        mSpaceId = extras.getString("spaceId");

        // Example: with status 1 the bottom bar and its divider are shown and the toolbar gets the
        // batch-operation button; with any other status the screen is read-only.
        mLlBottom.setVisibility(mStatus == 1 ? View.VISIBLE : View.GONE);
        mVBottomLine.setVisibility(mStatus == 1 ? View.VISIBLE : View.GONE);
        // Submit starts disabled until the first page load decides otherwise.
        mTvRightBtn.setEnable(false);
        if (mStatus == 1) {
            setTBRightFirstText("批量操作");
        }

        // Repeat-submission mode: the record was already checked, so submit is enabled and
        // relabelled from the start.
        if (mCheckStatus == 1 && mStatus == 1) {
            // The stored flag defaults to true and is cleared right after the first display, so
            // the hint appears once per install data.
            if (ShareUtils.getIBoolean("bol_inventory_try", true)) {
                rlTryHint.setVisibility(View.VISIBLE);
                ShareUtils.putBoolean("bol_inventory_try", false);
            }
            mTvRightBtn.setEnable(true);
            mTvRightBtn.setText("再次提交");
        }
        setToolBarTitle("盘点异常清单");

        // initRv creates mList, which getData, the click handlers and the adapter callbacks all
        // depend on.
        initRv();
        mSubareaList = new ArrayList<>();
        mTypeList = new ArrayList<>();
    }

    private void initRv() {
        // Wires the adapter to an empty list that becomes mList, passes it both status flags so
        // rows can render edit controls, and routes row callbacks to this activity.
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mExceptionListAdapter = new ExceptionListAdapter(this);
        List<InventoryListBean> temp = new ArrayList<>();
        mList = temp;
        mExceptionListAdapter.setData(temp);
        mExceptionListAdapter.setStatus(mStatus, mCheckStatus);
        mExceptionListAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mExceptionListAdapter);
    }

    @Override
    protected void initData() {
        // The three requests run independently; the filters only need their lists loaded before
        // the user opens a popup.
        refreshData();     //初始化数据
        getSubareaList();    //获取分区
        getEquipTypeList();
    }

    /**
     * 下拉刷新
     */
    private void refreshData() {
        // Resetting to 0 makes getData request page 1, which is the signal in onSuccess to clear
        // mList before adding rows.
        mPage = 0;
        getData();
    }

    /**
     * Loads the next page with the current filters. mPage is incremented before the request and
     * decremented in onFailure, so a failed load can be retried at the same page. Example: page 2
     * fails, mPage returns to 1, and the next load-more asks for page 2 again.
     */
    private void getData() {
        mPage++;
        Map<String, Object> param = new HashMap<>();
        param.put("pageNo", mPage); //页码
        param.put("pageSize", mPageSize); //页量
        param.put("recordId", mInventoryId); //盘点记录Id
        param.put("inventoryType", 1);   //盘点类型
        param.put("spaceId", mSpaceId);  //空间id
        // Example: spacePartId "12" is sent as 12L; an empty string is sent as null so the server
        // applies no subarea filter.
        param.put("spacePartId", spacePartId.equals("") ? null : Long.valueOf(spacePartId)); //分区Id
        param.put("equipTypeId", equipTypeId.equals("") ? null : Long.valueOf(equipTypeId)); //分类Id
        showLoading();
        ReqUtils.getService()
                .getInventoryList(param)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()) //绑定生命周期
                .subscribe(new ReqObserver<EntityObject<PageBean<InventoryListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<InventoryListBean>> response) {
                        // Both refresh and load-more indicators are stopped on every response,
                        // whichever gesture started it.
                        showLoadSuccess();
                        setCentreViewDismiss();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<InventoryListBean> list = response.getData().getRecords();
                            // Only page 1 decides between the empty view and the list, so an empty
                            // later page keeps the rows already shown.
                            if (mPage == 1) { //如果是下拉刷新,就清空之前的数据
                                mList.clear();
                                if (list == null || list.isEmpty()) {
                                    tvHint.setVisibility(View.GONE);
                                    //没有数据显示空布局
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                    mLlBottom.setVisibility(View.GONE);
                                } else {
                                    setCentreViewDismiss();
                                    tvHint.setVisibility(View.VISIBLE);
                                    // The bottom bar stays hidden while batch mode is on, even
                                    // after a reload.
                                    mLlBottom.setVisibility(mStatus == 1 && isAll ? View.VISIBLE : View.GONE);
                                }
                            }
                            // Rows of every page are appended to the same shared list the adapter
                            // reads.
                            if (list != null) {
                                mList.addAll(list);
                            }
                            mExceptionListAdapter.notifyDataSetChanged();
                            // Counts over all loaded rows, not just this page. Example: 5 rows
                            // with 3 having verify 1 gives 5 kinds, 3 verified, 2 unverified.
                            int checkNum = 0;
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getVerify() == 1) {
                                    checkNum++;
                                }
                            }
                            tvHint.setText(String.format("装备种类：%d种       已核实：%d种       未核实：%d种", mList.size(), checkNum, mList.size() - checkNum));
                            // The submit button is enabled once every loaded row is verified. This
                            // includes the empty case, where 0 == 0. Otherwise it is disabled unless
                            // it started enabled for a repeat submission.
                            mTvRightBtn.setEnable(mList.size() == checkNum || (mCheckStatus == 1 && mStatus == 1));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The error state keeps the existing rows; mPage is rolled back below so
                        // the page number matches what is loaded.
                        showLoadSuccess();
                        showError("加载失败");
                        KLog.e(e.getMessage() + e.getCause());
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mPage--;
                    }
                });
    }

    /**
     * Fetches the subareas for the record and space. On success the response list replaces
     * mSubareaList; on failure the list stays as it was, so the subarea popup keeps showing its
     * info message.
     */
    private void getSubareaList() {
        Map<String, Object> param = new HashMap<>();
        param.put("recordId", mInventoryId); //盘点记录Id
        param.put("inventoryType", 1);   //盘点类型
        param.put("spaceId", mSpaceId);  //空间id
        ReqUtils.getService()
                .getStatisticSubareaList(param)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()) //绑定生命周期
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            mSubareaList = response.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Same pattern as getSubareaList, but for equipment types, feeding the left filter popup
     * through mTypeList.
     */
    private void getEquipTypeList() {
        Map<String, Object> param = new HashMap<>();
        param.put("recordId", mInventoryId); //盘点记录Id
        param.put("inventoryType", 1);   //盘点类型
        param.put("spaceId", mSpaceId);  //空间id
        ReqUtils.getService()
                .getAllEquipClassifyList3(param)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()) //绑定生命周期
                .subscribe(new ReqObserver<EntityObject<List<EquipTypeListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<EquipTypeListBean>> response) {
                        showLoadSuccess();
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
        // Once any write has succeeded, toolbar navigation asks for confirmation before closing;
        // otherwise it closes at once. onKeyDown applies the same rule to the back key.
        mToolBar.setNavigationOnClickListener(view -> {
            if (isUpdate) {
                ManualDialog manualDialog = new ManualDialog(ExceptionListActivity.this);
                manualDialog.setCancelListener(v -> manualDialog.dismiss());
                manualDialog.setSureListener(v -> {
                    closeActivity();
                    manualDialog.dismiss();
                });
                manualDialog.show();
            } else {
                closeActivity();
            }
        });
        // Pull-to-refresh restarts at page 1, while load-more continues from the current mPage.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
        rlTryHint.setOnClickListener(view -> {
            rlTryHint.setVisibility(View.GONE);
        });
        // Flips isCheckAll and applies it to every loaded row, so rows loaded later by load-more
        // are not covered by a previous tap.
        ckAllSelect.setOnClickListener(view -> {
            isCheckAll = !isCheckAll;
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setChecked(isCheckAll);
            }
            mExceptionListAdapter.notifyDataSetChanged();
            if (isCheckAll) {
                YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_pressed, 0);
            } else {
                YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_normal, 0);
            }
        });

        // Type filter popup. It shows nothing but a message until mTypeList has entries.
        mllLeft.setOnClickListener(view -> {
            if (mTypeList.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.pop_select_inve, null);
                ImageView imageView = contentView.findViewById(R.id.image);
                // When watermarkStatus is 0, the popup background gets a watermark drawable built
                // from the stored user name and the stored phone string from index 7 on.
                if (ShareUtils.getInt("watermarkStatus") == 0) {
                    String name = ShareUtils.getString("userName") + " ";
                    imageView.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(ExceptionListActivity.this,
                            name + ShareUtils.getString("userPhone").substring(7), 300, 500));
                }
                RecyclerView recyclerView = contentView.findViewById(R.id.id_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(ExceptionListActivity.this));
                View mllView = contentView.findViewById(R.id.ll_view);
                contentView.setFocusable(false);
                contentView.setFocusableInTouchMode(true);
                // The height matches the list's measured height, so the drop-down covers the list
                // area below the filter bar.
                PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, mRv.getMeasuredHeight());
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(mllLeft, 0, 0);
                //添加pop窗口关闭事件
                popupWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                });
                mllView.setOnClickListener(v -> popupWindow.dismiss());
                // The names are built in mTypeList order, so the adapter position clicked below
                // indexes straight into mTypeList.
                List list1 = new ArrayList<>();
                for (int i = 0; i < mTypeList.size(); i++) {
                    list1.add(mTypeList.get(i).getName());
                }
                SelectInventoryAdapter typeAdapter = new SelectInventoryAdapter(R.layout.item_screen, list1, strType);
                recyclerView.setAdapter(typeAdapter);

                typeAdapter.setOnItemClickListener((adapter, view1, position) -> {
                    popupWindow.dismiss();
                    strType = mTypeList.get(position).getName();
                    // The label is the name followed by three spaces, so trimming makes it
                    // comparable. Example: with label "A   " showing, tapping "A" again clears the
                    // filter and restores the default label; tapping "B" selects it and stores its
                    // id.
                    if (mTvType.getText().toString().trim().equals(mTypeList.get(position).getName())) {
                        strType = "";
                        equipTypeId = "";
                        mTvType.setText("分类   ");
                        mTvType.setTextColor(Color.parseColor("#000000"));
                        YJUtils.setTextViewDrawable(mTvType, R.drawable.ic_down, 2);
                    } else {
                        equipTypeId = mTypeList.get(position).getId();
                        mTvType.setText(list1.get(position) + "   ");
                        mTvType.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(mTvType, R.drawable.ic_down_pre, 2);
                    }
                    // Any selection change reloads from page 1 with the new equipTypeId.
                    refreshData();
                });
            } else {
                showInfo("没有获取到分类数据！");
            }
        });

        // Subarea filter popup, built like the type popup but backed by mSubareaList and
        // spacePartId.
        mllRight.setOnClickListener(view -> {
            if (mSubareaList.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.pop_select_inve, null);
                ImageView imageView = contentView.findViewById(R.id.image);
                if (ShareUtils.getInt("watermarkStatus") == 0) {
                    String name = ShareUtils.getString("userName") + " ";
                    imageView.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(ExceptionListActivity.this,
                            name + ShareUtils.getString("userPhone").substring(7), 300, 500));
                }
                RecyclerView recyclerView = contentView.findViewById(R.id.id_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(ExceptionListActivity.this));
                View mllView = contentView.findViewById(R.id.ll_view);
                contentView.setFocusable(false);
                contentView.setFocusableInTouchMode(true);
                PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, mRv.getMeasuredHeight());
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(mllRight, 0, 0);
                //添加pop窗口关闭事件
                popupWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                });
                mllView.setOnClickListener(v -> popupWindow.dismiss());
                List list1 = new ArrayList<>();
                for (int i = 0; i < mSubareaList.size(); i++) {
                    list1.add(mSubareaList.get(i).getPartName());
                }
                // The current selection comes from the trimmed label text; the default label "分区"
                // matches no subarea, so nothing is highlighted.
                SelectInventoryAdapter subareaAdapter = new SelectInventoryAdapter(R.layout.item_screen, list1, mTvSubarea.getText().toString().trim());
                recyclerView.setAdapter(subareaAdapter);

                subareaAdapter.setOnItemClickListener((adapter, view1, position) -> {
                    popupWindow.dismiss();
                    // Tapping the subarea that is already shown clears spacePartId and resets the
                    // label; any other choice stores that subarea's id.
                    if (mTvSubarea.getText().toString().trim().equals(mSubareaList.get(position).getPartName())) {
                        spacePartId = "";
                        mTvSubarea.setText("分区   ");
                        mTvSubarea.setTextColor(Color.parseColor("#000000"));
                        YJUtils.setTextViewDrawable(mTvSubarea, R.drawable.ic_down, 2);
                    } else {
                        mTvSubarea.setText(list1.get(position) + "   ");
                        mTvSubarea.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(mTvSubarea, R.drawable.ic_down_pre, 2);
                        spacePartId = mSubareaList.get(position).getId();
                    }
                    // Reloads from page 1 with the updated subarea filter.
                    refreshData();
                });
            } else {
                showInfo("没有获取到分区数据！");
            }
        });
    }

    /**
     * Toggles batch mode when mStatus is 1. Turning it on shows the batch bar and row checkboxes
     * and hides the bottom bar; turning it off reverses this. It is refused while no rows are
     * loaded.
     */
    @Override
    protected void onTBRightFirstBtnClick() {
        if (mStatus == 1) {
            if (mList.isEmpty()) {
                showInfo("暂无盘点异常装备");
                return;
            }
            if (isAll) {
                setTBRightFirstText("取消");
                isAll = false;
                rlOperation.setVisibility(View.VISIBLE);
                mLlBottom.setVisibility(View.GONE);
                mExceptionListAdapter.showCheck(true);
            } else {
                setTBRightFirstText("批量操作");
                rlOperation.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.VISIBLE);
                mExceptionListAdapter.showCheck(false);
                isAll = true;
            }
        }
    }

    /**
     * Flips the tapped row's checked state, then rescans every loaded row to recompute isCheckAll.
     * Example: with 3 rows, checking the last unchecked one makes isCheckAll true and shows the
     * pressed checkbox.
     */
    @Override
    public void onItemClick(int position) {  //item点击
        if (mList.get(position).isChecked()) {
            mList.get(position).setChecked(false);
        } else {
            mList.get(position).setChecked(true);
        }
        mExceptionListAdapter.notifyDataSetChanged();
        boolean isCheckAllSelect = true;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isChecked()) {
                isCheckAllSelect = false;
            }
        }
        isCheckAll = isCheckAllSelect;
        if (isCheckAll) {
            YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_pressed, 0);
        } else {
            YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_normal, 0);
        }
    }

    /**
     * Raises the row's adjusted count by one, but never above its should count. Example:
     * adjustCount 4 and shouldCount 5 gives 5; at 5, the next tap computes 6 and is rejected with
     * a message.
     */
    @Override
    public void onItemAdd(int position) {  //加
        KLog.e("onItemAdd");
        InventoryListBean inventoryListBean = mList.get(position);
        int realPresent = inventoryListBean.getAdjustCount();
        int presentNumber = inventoryListBean.getShouldCount();
        realPresent++;
        KLog.e(inventoryListBean.getAdjustCount());
        if (realPresent > presentNumber) {
            showInfo("不能超过应有数量");
        } else {
            inventoryListBean.setAdjustCount(realPresent);
            // State 1 marks a row as edited locally. handleItem sets it back to 0 when the row is
            // confirmed.
            inventoryListBean.setState(1);
            mExceptionListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lowers the adjusted count by one, with 0 as the floor. Example: at 0 the computed -1 is
     * rejected and the count stays 0.
     */
    @Override
    public void onItemSubtract(int position) {  //减
        KLog.e("onItemSubtract");
        InventoryListBean inventoryListBean = mList.get(position);
        int realPresent = inventoryListBean.getAdjustCount();
        realPresent--;
        KLog.e(inventoryListBean.getAdjustCount());
        if (realPresent < 0) {
            showInfo("核实总数不能小于0");
        } else {
            inventoryListBean.setAdjustCount(realPresent);
            inventoryListBean.setState(1);
            mExceptionListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A row's confirm action sends only that row to the server through handleItem.
     */
    @Override
    public void onItemSubItem(int position) {
        handleItem(position);
    }

    /**
     * Stores num directly as the adjusted count and marks the row edited, without the bounds used
     * by onItemAdd and onItemSubtract.
     */
    @Override
    public void onItemChangeCount(int position, int num) {  //修改数量
        InventoryListBean inventoryListBean = mList.get(position);
        inventoryListBean.setAdjustCount(num);
        inventoryListBean.setState(1);
    }

    /**
     * 单件操作
     */
    private void handleItem(int position) {
        // Sends a one-element details list with the row's id and current adjustCount. On success
        // it clears the row's edited state, sets isUpdate and reloads page 1. On failure the row
        // keeps state 1 and its local count.
        List<ExceptionEditParams> detailList = new ArrayList<>();   //异常盘点实体
        InventoryListBean inventoryListBean = mList.get(position);
        ExceptionEditParams exceptionEditParams = new ExceptionEditParams();
        exceptionEditParams.setId(inventoryListBean.getId());
        exceptionEditParams.setAdjustCount(inventoryListBean.getAdjustCount());
        detailList.add(exceptionEditParams);
        Map<String, Object> param = new HashMap<>();
        param.put("details", detailList);
        showLoading();
        ReqUtils.getService()
                .batchEditExceptionList(param)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()) //绑定生命周期
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            inventoryListBean.setState(0);
                            isUpdate = true;
                            showSuccess("确认成功！");
                            refreshData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showInfo("确认失败");
                    }
                });
    }

    /**
     * The left button asks for confirmation before batch-filling the checked rows; the right
     * button submits the whole record at once.
     */
    @OnClick({R2.id.tv_left_btn, R2.id.tv_right_btn})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_left_btn) {
            RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
            rxDialogSureCancel.setTitleGone();
            rxDialogSureCancel.setContent("所选择的装备，都会自动补充数量为原总数量，当确认后将会算为已盘");
            rxDialogSureCancel.setSure("确认");
            rxDialogSureCancel.setContentColor("#333333");
            rxDialogSureCancel.setCancelListener(v -> rxDialogSureCancel.dismiss());
            rxDialogSureCancel.setSureListener(v -> {
                rxDialogSureCancel.dismiss();
                handleAllFill();
            });
            rxDialogSureCancel.show();
        } else if (i == R.id.tv_right_btn) {
            handleSureOk();
        }

    }

    /**
     * 一键填充
     */
    private void handleAllFill() {
        // Collects the ids of checked rows. typeList 1 is added only when isCheckAll is true. On
        // success it leaves batch mode, clears isCheckAll and reloads, so checkmarks are rebuilt
        // from fresh data.
        List<String> detailList = new ArrayList<>();   //选中装备的Id
        for (int i = 0; i < mList.size(); i++) {
            InventoryListBean inventoryListBean = mList.get(i);
            if (inventoryListBean.isChecked()) {
                detailList.add(inventoryListBean.getId());
            }
        }
        // With no row checked, no request is sent.
        if (detailList.isEmpty()) {
            showInfo("请选择需要批量填充的异常装备");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("ids", detailList);
        param.put("recordId", mInventoryId);
        if (isCheckAll) {
            param.put("typeList", 1);
        }
        showLoading();
        ReqUtils.getService()
                .batchFillExceptionList(param)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()) //绑定生命周期
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            isUpdate = true;
                            showSuccess("填充成功");
                            setTBRightFirstText("批量操作");
                            rlOperation.setVisibility(View.GONE);
                            mLlBottom.setVisibility(View.VISIBLE);
                            mExceptionListAdapter.showCheck(false);
                            isAll = true;
                            isCheckAll = false;
                            refreshData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("填充失败");
                    }
                });
    }

    /**
     * Builds one entry per loaded row, using the row's shouldCount as its adjustCount whatever was
     * entered locally. The list is empty only when no rows are loaded. A successful response sets
     * isUpdate and closes the screen.
     */
    private void handleSureOk() {
        List<ExceptionEditParams> detailList = new ArrayList<>();   //异常盘点实体
        for (int i = 0; i < mList.size(); i++) {
            InventoryListBean inventoryListBean = mList.get(i);
            ExceptionEditParams exceptionEditParams = new ExceptionEditParams();
            exceptionEditParams.setId(inventoryListBean.getId());
            exceptionEditParams.setAdjustCount(inventoryListBean.getShouldCount());
            detailList.add(exceptionEditParams);
        }
        if (detailList.isEmpty()) {
            showInfo("请选择需要编辑的异常装备");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("details", detailList);
        param.put("recordId", mInventoryId);
        // As in handleAllFill, typeList 1 is added only when select-all is active.
        if (isCheckAll) {
            param.put("typeList", 1);
        }
        showLoading();
        ReqUtils.getService()
                .handleSureOk(param)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()) //绑定生命周期
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            isUpdate = true;
                            showSuccess("提交成功！");
                            closeActivity();
                            setTBRightFirstText("批量操作");
                            rlOperation.setVisibility(View.GONE);
                            mLlBottom.setVisibility(View.VISIBLE);
                            mExceptionListAdapter.showCheck(false);
                            isAll = true;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("提交失败");
                    }
                });
    }

    private void handleSureEdit() {
        List<ExceptionEditParams> detailList = new ArrayList<>();   //异常盘点实体
        for (int i = 0; i < mList.size(); i++) {
            InventoryListBean inventoryListBean = mList.get(i);
            if (inventoryListBean.isChecked()) {
                ExceptionEditParams exceptionEditParams = new ExceptionEditParams();
                exceptionEditParams.setId(inventoryListBean.getId());
                exceptionEditParams.setAdjustCount(inventoryListBean.getAdjustCount());
                detailList.add(exceptionEditParams);
            }
        }
        if (detailList.isEmpty()) {
            showInfo("请选择需要编辑的异常装备");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("details", detailList);
        showLoading();
        ReqUtils.getService()
                .batchEditExceptionList(param)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()) //绑定生命周期
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("批量编辑成功");
                            refreshData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("批量编辑失败");
                    }
                });
    }

    /**
     * The back key is always consumed here: it either shows the same leave confirmation as toolbar
     * navigation or closes directly. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isUpdate) {
                ManualDialog manualDialog = new ManualDialog(ExceptionListActivity.this);
                manualDialog.setCancelListener(view -> manualDialog.dismiss());
                manualDialog.setSureListener(view -> {
                    closeActivity();
                    manualDialog.dismiss();
                });
                manualDialog.show();
            } else {
                closeActivity();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
