/*
 * Shows the RFID inventory exception list for one inventory record, loaded page by page with
 * optional partition and category filters, and lets the user correct counts, confirm single rows,
 * batch-fill selected rows or submit the whole list. The intent extras read in initView drive the
 * screen: status 1 enables editing, and status 1 with check mode 1 turns the right button into a
 * resubmit button. getData and the adapter share mList, so every row edit is followed by
 * notifyDataSetChanged. Filter picks, fills and submits all finish by reloading from page 1.
 */
package com.valdario.inventory.activity.rfid;

import android.content.Context;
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
 * Reached through its route path and expects the extras "inventoryId", "status", "checkStatus" and
 * "spaceId" in the launching intent; row callbacks from ExceptionListAdapter arrive through the
 * OnItemClickListener methods below.
 */
@Route(path = RoutePath.RfidExceptionListActivity)
public class RfidExceptionListActivity extends ToolbarBaseActivity implements ExceptionListAdapter.OnItemClickListener {


    @BindView(R2.id.mRv)
    RecyclerView mRv;
    @BindView(R2.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R2.id.mLlBottom)
    LinearLayout mLlBottom;
    @BindView(R2.id.m_v_bottom_line)
    View mVBottomLine;
    @BindView(R2.id.tv_left_btn)
    TextView mTvLeftBtn;
    @BindView(R2.id.tv_right_btn)
    CommonButton mTvRightBtn;
    @BindView(R2.id.mTv_type)
    TextView mTvType;
    @BindView(R2.id.mTv_subarea)
    TextView mTvSubarea;
    @BindView(R2.id.mll_left)
    LinearLayout mllLeft;
    @BindView(R2.id.mll_right)
    LinearLayout mllRight;
    @BindView(R2.id.ck_all_select)
    TextView ckAllSelect;
    @BindView(R2.id.rl_operation)
    RelativeLayout rlOperation;
    @BindView(R2.id.tv_hint)
    TextView tvHint; //提示
    @BindView(R2.id.rl_try_hint)
    RelativeLayout rlTryHint; //提示

    /**
     * initRv hands this adapter the same list instance as mList, so changes to mList or its rows
     * show only after a notifyDataSetChanged call.
     */
    private ExceptionListAdapter mExceptionListAdapter;
    /**
     * Rows loaded so far across all pages; it is cleared only when page 1 arrives, so it grows as
     * the user loads more.
     */
    private List<InventoryListBean> mList;
    private String mInventoryId;
    /**
     * Only the value 1 shows the bottom bar, adds the batch toolbar button and lets the batch
     * paths run.
     */
    private int mStatus;
    private int mCheckStatus;//盘点方式

    private String mSpaceId;
    /**
     * An empty string means no filter and is sent as null in the list query; any other value is
     * parsed with Long.valueOf before sending.
     */
    private String spacePartId = "";
    private String equipTypeId = "";
    /**
     * Both lists are replaced by server results; if a request fails they stay as the empty lists
     * from initView, and the matching filter button then shows a message instead of a popup.
     */
    private List<SubareaListBean> mSubareaList; //分区的数据
    private List<EquipTypeListBean> mTypeList; //分类的数据
    /**
     * True in normal mode and false while batch selection is on; onTBRightFirstBtnClick flips it,
     * and the fill and submit success paths set it back to true.
     */
    private boolean isAll = true;
    private boolean isUpdate = false;
    /**
     * Tracks whether every loaded row is checked, kept in step by the select-all handler and
     * onItemClick, and adds typeList 1 to the fill and submit requests.
     */
    private boolean isCheckAll = false;//默认全选按钮为未选中状态
    /**
     * Name of the chosen category, passed to the category popup adapter as the current selection
     * and cleared when the same category is picked again.
     */
    private String strType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exception_list;
    }

    @Override
    protected void initView() {
        // Bundle.getInt returns 0 for a missing key, so a missing status or check mode leaves the
        // screen read-only.
        Bundle bundle = getIntent().getExtras();
        mInventoryId = bundle.getString("inventoryId");
        mStatus = bundle.getInt("status");
        mCheckStatus = bundle.getInt("checkStatus");
        mSpaceId = bundle.getString("spaceId");

        // The bottom bar and its divider are visible only when status is 1.
        mLlBottom.setVisibility(mStatus == 1 ? View.VISIBLE : View.GONE);
        mVBottomLine.setVisibility(mStatus == 1 ? View.VISIBLE : View.GONE);
        // Submit starts disabled; getData enables it once every loaded row is verified.
        mTvRightBtn.setEnable(false);
        if (mStatus == 1) {
            setTBRightFirstText("批量操作");
        }
        // In check mode 1 with editable status the hint overlay appears once: the stored flag
        // defaults to true and is written false right after showing. The submit button is enabled
        // up front for resubmission.
        if (mCheckStatus == 1 && mStatus==1) {
            if (ShareUtils.getIBoolean("bol_inventory_try", true)) {
                rlTryHint.setVisibility(View.VISIBLE);
                ShareUtils.putBoolean("bol_inventory_try", false);
            }
            mTvRightBtn.setEnable(true);
            mTvRightBtn.setText("再次提交");
        }

        setToolBarTitle("盘点异常清单");
        initRv();
        // Created after initRv so the filter click handlers find empty lists rather than null
        // until the requests started in initData return.
        mSubareaList = new ArrayList<>();
        mTypeList = new ArrayList<>();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(RfidExceptionListActivity.this));
        mExceptionListAdapter = new ExceptionListAdapter(RfidExceptionListActivity.this);
        mList = new ArrayList<>();
        mExceptionListAdapter.setRfid();
        mExceptionListAdapter.setData(mList);
        mExceptionListAdapter.setStatus(mStatus, mCheckStatus);
        mExceptionListAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mExceptionListAdapter);
    }

    @Override
    protected void initData() {
        // The three requests run independently; the two filter lists only feed the popups, so list
        // loading does not wait for them.
        refreshData();
        getSubareaList();
        getEquipTypeList();
    }

    private void refreshData() {
        // Reset to 0 because getData increments before requesting, so a refresh always asks for
        // page 1.
        mPage = 0;
        getData();
    }

    private void getData() {
        // Incrementing first makes load-more ask for the next page; onFailure undoes it, e.g. a
        // failed page 2 puts mPage back to 1 and the next load-more asks for page 2 again.
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        map.put("pageSize", mPageSize);
        map.put("recordId", mInventoryId);
        // inventoryType 1 is sent by all three queries in this screen, together with the same
        // record and space ids.
        map.put("inventoryType", 1);
        map.put("spaceId", mSpaceId);
        map.put("spacePartId", spacePartId.equals("") ? null : Long.valueOf(spacePartId));
        map.put("equipTypeId", equipTypeId.equals("") ? null : Long.valueOf(equipTypeId));
        showLoading();
        ReqUtils.getService().getRfidList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(RfidExceptionListActivity.this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<InventoryListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<PageBean<InventoryListBean>> pageBeanEntityObject) {
                        // One callback serves both pull-refresh and load-more, so both indicators
                        // are stopped whichever one triggered the load.
                        showLoadSuccess();
                        setCentreViewDismiss();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(pageBeanEntityObject.getStatus())) {
                            PageBean<InventoryListBean> pageBean = pageBeanEntityObject.getData();
                            List<InventoryListBean> list = pageBean.getRecords();
                            // Only the first page resets the list and chooses between the empty
                            // view and the content; later pages just append, so an empty later
                            // page leaves the view as it was.
                            if (mPage == 1) {
                                mList.clear();
                                if (list == null || list.isEmpty()) {
                                    tvHint.setVisibility(View.GONE);
                                    setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                                    mLlBottom.setVisibility(View.GONE);
                                } else {
                                    setCentreViewDismiss();
                                    tvHint.setVisibility(View.VISIBLE);
                                    // The bottom bar comes back only in normal mode of an editable
                                    // screen; in batch mode it stays hidden while rlOperation is
                                    // shown.
                                    mLlBottom.setVisibility(mStatus == 1 && isAll ? View.VISIBLE : View.GONE);
                                }
                            }
                            if (list != null) {
                                mList.addAll(list);
                            }
                            mExceptionListAdapter.notifyDataSetChanged();
                            // Counts verify == 1 over every loaded row, not just this page; e.g. 5
                            // rows with 3 verified fill the hint with 5, 3 and 2.
                            int checkNum = 0;
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getVerify() == 1) {
                                    checkNum++;
                                }
                            }
                            tvHint.setText(String.format("装备种类：%d种       已核实：%d种       未核实：%d种", mList.size(), checkNum, mList.size() - checkNum));
                            // Enables submit once every loaded row is verified, and disables it
                            // otherwise unless it started enabled for a repeat submission.
                            mTvRightBtn.setEnable(mList.size() == checkNum || (mCheckStatus == 1 && mStatus == 1));

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("加载失败");
                        KLog.e(e.getMessage() + e.getCause());
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Undoes the increment from getData so the failed page is requested again
                        // on the next load.
                        mPage--;
                    }
                });
    }

    /**
     * 获取分区列表
     */
    private void getSubareaList() {
        // Uses the same record, type and space keys as the list query but no paging or filters, so
        // the partition options cover the whole record.
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", mInventoryId);
        map.put("inventoryType", 1);
        map.put("spaceId", mSpaceId);
        ReqUtils.getService().getStatisticSubareaList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(RfidExceptionListActivity.this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<SubareaListBean>> listEntityObject) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(listEntityObject.getStatus())) {
                            // The mllRight handler reads this field at click time, so a result
                            // that arrives after the screen opens is still used.
                            mSubareaList = listEntityObject.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * 获取设备分类列表
     */
    private void getEquipTypeList() {
        // Same keys as the partition query; the result fills the category popup.
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", mInventoryId);
        map.put("inventoryType", 1);
        map.put("spaceId", mSpaceId);
        ReqUtils.getService().getAllEquipClassifyList3(map)
                .compose(RxSchedulers.applySchedulers())
                .to(RfidExceptionListActivity.this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<EquipTypeListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<EquipTypeListBean>> listEntityObject) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(listEntityObject.getStatus())) {
                            // Read by the mllLeft handler at click time, like the partition list.
                            mTypeList = listEntityObject.getData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    protected void initEvent() {
        mToolBar.setNavigationOnClickListener(v -> closeActivity());

        // Pull-refresh reloads from page 1, while load-more continues from the current mPage.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
        rlTryHint.setOnClickListener(v -> rlTryHint.setVisibility(View.GONE));
        // Select-all flips isCheckAll and writes it to every loaded row; rows loaded afterwards
        // are not touched.
        ckAllSelect.setOnClickListener(v -> {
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

        // The category popup is built fresh on each click from mTypeList; with no categories it
        // shows a message instead.
        mllLeft.setOnClickListener(view -> {
            if (mTypeList.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.pop_select_inve, null);
                ImageView imageView = (ImageView) popupView.findViewById(R.id.image);
                // The watermark is drawn only when the stored watermarkStatus is 0; its text is
                // the user name, a space, and the phone from index 7 on, e.g. an 11-digit phone
                // gives its last four digits.
                if (ShareUtils.getInt("watermarkStatus") == 0) {
                    String userName = ShareUtils.getString("userName");
                    String userNameEnd = " ";
                    String userNameNew = userName + userNameEnd;
                    String phone = ShareUtils.getString("userPhone");
                    String phoneEnd = phone.substring(7);
                    imageView.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(RfidExceptionListActivity.this, userNameNew + phoneEnd, 300, 500));
                }
                RecyclerView recyclerView = popupView.findViewById(R.id.id_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(RfidExceptionListActivity.this));

                View llView = popupView.findViewById(R.id.ll_view);
                popupView.setFocusable(false);
                popupView.setFocusableInTouchMode(true);
                // The height matches the measured list height so the popup covers the list below
                // the filter bar; it takes no focus and closes on an outside touch.
                PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, mRv.getMeasuredHeight());
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(mllLeft, 0, 0);
                // Restores full window opacity when the popup closes.
                popupWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                });
                // Tapping the ll_view area closes the popup.
                llView.setOnClickListener(v -> popupWindow.dismiss());
                List<String> list = new ArrayList<>();
                for (int i = 0; i < mTypeList.size(); i++) {
                    list.add(mTypeList.get(i).getName());
                }
                // Names are listed in mTypeList order, so the clicked position indexes both list
                // and mTypeList.
                SelectInventoryAdapter selectInventoryAdapter = new SelectInventoryAdapter(R.layout.item_screen, list, strType);
                recyclerView.setAdapter(selectInventoryAdapter);
                selectInventoryAdapter.setOnItemClickListener((adapter, view1, position) -> {
                    popupWindow.dismiss();
                    strType = mTypeList.get(position).getName();
                    // The label carries trailing spaces, hence the trim. Picking the category
                    // already shown clears the filter and the label; any other pick stores its id
                    // and highlights the label. Both cases reload from page 1.
                    if (mTvType.getText().toString().trim().equals(mTypeList.get(position).getName())) {
                        strType = "";
                        equipTypeId = "";
                        mTvType.setText("分类   ");
                        mTvType.setTextColor(Color.parseColor("#000000"));
                        YJUtils.setTextViewDrawable(mTvType, R.drawable.ic_down, 2);
                    } else {
                        equipTypeId = mTypeList.get(position).getId();
                        mTvType.setText(list.get(position) + "   ");
                        mTvType.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(mTvType, R.drawable.ic_down_pre, 2);
                    }
                    refreshData();
                });
            } else {
                showInfo("没有获取到分类数据！");
            }

        });

        // Mirrors the category popup, except that the current selection passed to the adapter is
        // the trimmed label text rather than a stored name.
        mllRight.setOnClickListener(view -> {
            if (mSubareaList.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.pop_select_inve, null);
                ImageView imageView = (ImageView) popupView.findViewById(R.id.image);
                if (ShareUtils.getInt("watermarkStatus") == 0) {
                    String userName = ShareUtils.getString("userName");
                    String userNameEnd = " ";
                    String userNameNew = userName + userNameEnd;
                    String phone = ShareUtils.getString("userPhone");
                    String phoneEnd = phone.substring(7);
                    imageView.setImageDrawable(WaterMarkUtil.getMarkTextBitmapDrawable(RfidExceptionListActivity.this, userNameNew + phoneEnd, 300, 500));
                }
                RecyclerView recyclerView = popupView.findViewById(R.id.id_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(RfidExceptionListActivity.this));

                View llView = popupView.findViewById(R.id.ll_view);
                popupView.setFocusable(false);
                popupView.setFocusableInTouchMode(true);
                PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, mRv.getMeasuredHeight());
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(mllRight, 0, 0);
                popupWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                });
                llView.setOnClickListener(v -> popupWindow.dismiss());
                List<String> list = new ArrayList<>();
                for (int i = 0; i < mSubareaList.size(); i++) {
                    list.add(mSubareaList.get(i).getPartName());
                }
                SelectInventoryAdapter selectInventoryAdapter = new SelectInventoryAdapter(R.layout.item_screen, list, mTvSubarea.getText().toString().trim());
                recyclerView.setAdapter(selectInventoryAdapter);
                selectInventoryAdapter.setOnItemClickListener((adapter, view1, position) -> {
                    popupWindow.dismiss();
                    // Tapping the active partition clears spacePartId and resets the label; any
                    // other partition sets its id; the list then reloads from page 1.
                    if (mTvSubarea.getText().toString().trim().equals(mSubareaList.get(position).getPartName())) {
                        spacePartId = "";
                        mTvSubarea.setText("分区   ");
                        mTvSubarea.setTextColor(Color.parseColor("#000000"));
                        YJUtils.setTextViewDrawable(mTvSubarea, R.drawable.ic_down, 2);
                    } else {
                        mTvSubarea.setText(list.get(position) + "   ");
                        mTvSubarea.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(mTvSubarea, R.drawable.ic_down_pre, 2);
                        spacePartId = mSubareaList.get(position).getId();
                    }
                    refreshData();
                });
            } else {
                showInfo("没有获取到分区数据！");
            }

        });
    }


    @Override
    protected void onTBRightFirstBtnClick() {
        // Toggles batch mode only on an editable screen, and refuses with a message when no rows
        // are loaded. Entering shows rlOperation and the row checkboxes and hides the bottom bar;
        // leaving reverses this without clearing row checked flags.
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

    @Override
    public void onItemClick(int position) {
        // Flips the tapped row, then scans every row; the select-all icon shows pressed only when
        // all rows are checked, and the scan stops at the first unchecked row.
        InventoryListBean inventoryListBean = mList.get(position);
        boolean check = inventoryListBean.isChecked();
        inventoryListBean.setChecked(!check);
        mExceptionListAdapter.notifyDataSetChanged();

        boolean isCheck = true;//是否每一个都选中
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isChecked()) {
                isCheck = false;
                break;
            }
        }

        isCheckAll = isCheck;
        if (isCheckAll) {
            YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_pressed, 0);
        } else {
            YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_normal, 0);
        }
    }

    @Override
    public void onItemAdd(int position) {
        KLog.e("onItemAdd");
        InventoryListBean inventoryListBean = mList.get(position);
        // Raises the adjusted count by one, capped at the should count; e.g. should 3 and adjusted
        // 3 gives 4, which is refused with a message and leaves the row unchanged.
        int adjustCount = inventoryListBean.getAdjustCount() + 1;
        int shouldCount = inventoryListBean.getShouldCount();
        KLog.e(inventoryListBean.getAdjustCount());
        if (adjustCount > shouldCount) {
            showInfo("不能超过应有数量");
            return;
        }
        inventoryListBean.setAdjustCount(adjustCount);
        // State 1 marks a row changed locally; handleItem sets it back to 0 when the row is confirmed.
        inventoryListBean.setState(1);
        mExceptionListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSubtract(int position) {
        KLog.e("onItemSubtract");
        InventoryListBean inventoryListBean = mList.get(position);
        // Lowers the adjusted count by one with a floor of zero; from 0 the result -1 is refused
        // and the row is left as it was.
        int adjustCount = inventoryListBean.getAdjustCount() - 1;
        KLog.e(inventoryListBean.getAdjustCount());
        if (adjustCount < 0) {
            showInfo("核实总数不能小于0");
            return;
        }
        inventoryListBean.setAdjustCount(adjustCount);
        inventoryListBean.setState(1);
        mExceptionListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemSubItem(int position) {
        // The per-row confirm action goes straight to handleItem.
        handleItem(position);
    }

    @Override
    public void onItemChangeCount(int position, int count) {
        // Stores the typed count as given and marks the row changed; the list is not redrawn here.
        InventoryListBean inventoryListBean = mList.get(position);
        inventoryListBean.setAdjustCount(count);
        inventoryListBean.setState(1);
    }


    /**
     * Confirms a single row by sending it as a one-element details list with its current count.
     * State is reset to 0 and the list reloads only on success.
     */
    private void handleItem(int position) {
        List<ExceptionEditParams> list = new ArrayList<>();
        InventoryListBean inventoryListBean = mList.get(position);
        ExceptionEditParams exceptionEditParams = new ExceptionEditParams();
        exceptionEditParams.setId(inventoryListBean.getId());
        exceptionEditParams.setAdjustCount(inventoryListBean.getAdjustCount());

        list.add(exceptionEditParams);
        Map<String, Object> map = new HashMap<>();
        map.put("details", list);
        showLoading();
        // Unlike handleSureOk, the single-row request carries no recordId or typeList.
        ReqUtils.getService().batchRfidEditExceptionList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(RfidExceptionListActivity.this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> objectEntityObject) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(objectEntityObject.getStatus())) {
                            inventoryListBean.setState(0);
                            isUpdate = true;
                            showSuccess("确认成功！");
                            // Reloading page 1 replaces every row in mList with fresh server data.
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
     * Left button asks for confirmation in a dialog before the batch fill; right button submits at
     * once.
     */
    @OnClick({
            R2.id.tv_left_btn,
            R2.id.tv_right_btn,
    })
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left_btn) {
            RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(RfidExceptionListActivity.this);
            rxDialogSureCancel.setTitleGone();
            // The dialog says the selected items are filled up to their original total and counted
            // as checked once confirmed.
            rxDialogSureCancel.setContent("所选择的装备，都会自动补充数量为原总数量，当确认后将会算为已盘");
            rxDialogSureCancel.setSure("确认");
            rxDialogSureCancel.setContentColor("#333333");
            rxDialogSureCancel.setCancelListener(cancel -> {
                rxDialogSureCancel.dismiss();
            });
            rxDialogSureCancel.setSureListener(sure -> {
                rxDialogSureCancel.dismiss();
                handleAllFill();
            });
            rxDialogSureCancel.show();

        } else if (id == R.id.tv_right_btn) {
            handleSureOk();
        }
    }


    /**
     * Sends only the ids of checked rows plus the record id. With no row checked it prompts and
     * sends nothing; on success it leaves batch mode, clears isCheckAll and reloads from page 1.
     */
    private void handleAllFill() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            InventoryListBean inventoryListBean = mList.get(i);
            boolean isChecked = inventoryListBean.isChecked();
            if (isChecked) {
                list.add(inventoryListBean.getId());
            }
        }
        if (list.isEmpty()) {
            showInfo("请选择需要批量填充的异常装备");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ids", list);
        map.put("recordId", mInventoryId);
        // typeList 1 is added only while select-all is active.
        if (isCheckAll) {
            map.put("typeList", 1);
        }
        showLoading();
        ReqUtils.getService().batchRfidFillExceptionList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(RfidExceptionListActivity.this.bindLifecycle())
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

    private void handleSureOk() {
        List<ExceptionEditParams> list = new ArrayList<>();
        // Every loaded row goes into details, checked or not, with its adjusted count set to the
        // row's should count rather than its edited adjustCount; the list is empty only when no
        // rows are loaded.
        for (int i = 0; i < mList.size(); i++) {
            InventoryListBean inventoryListBean = mList.get(i);
            ExceptionEditParams exceptionEditParams = new ExceptionEditParams();
            exceptionEditParams.setId(inventoryListBean.getId());
            exceptionEditParams.setAdjustCount(inventoryListBean.getShouldCount());
            list.add(exceptionEditParams);
        }
        if (list.isEmpty()) {
            showInfo("请选择需要编辑的异常装备");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("details", list);
        map.put("recordId", mInventoryId);
        // typeList 1 is added only while select-all is active, matching the fill request.
        if (isCheckAll) {
            map.put("typeList", 1);
        }
        showLoading();
        ReqUtils.getService().handleRfidSureOk(map)
                .compose(RxSchedulers.applySchedulers())
                .to(RfidExceptionListActivity.this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // Success reloads from page 1, leaves batch mode, and resets the
                            // select-all flag and its icon.
                            isUpdate = true;
                            showSuccess("提交成功！");
                            refreshData();
                            setTBRightFirstText("批量操作");
                            rlOperation.setVisibility(View.GONE);
                            mLlBottom.setVisibility(View.VISIBLE);
                            mExceptionListAdapter.showCheck(false);
                            isAll = true;
                            isCheckAll = false;
                            YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_normal, 0);
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("提交失败");
                    }
                });
    }

}
