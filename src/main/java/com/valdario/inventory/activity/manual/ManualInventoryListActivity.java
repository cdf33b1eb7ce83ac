/*
 * Shows the equipment rows of one manual inventory record, lets the user change each row's counted
 * quantity and check status, and submits the record once no loaded row is still unchecked.
 * initData reads the spaceData and recordId extras and starts three requests: the paged row list,
 * and the subarea and equipment-type lists that fill the two filter pop-ups. Single-row saves go
 * through updateData and batch fills through updateList. After a successful save, both reload the
 * list from page one through refreshData. getManualList reads shared state on every fetch: the
 * filter ids equipTypeId and spacePartId, the page counter, and the newList selection snapshot.
 */
package com.valdario.inventory.activity.manual;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.bean.ManualInventoryListBean;
import com.valdario.common.bean.ManualRecordBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.dialog.ManualDialog;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;
import com.valdario.inventory.adapter.ManualInventoryListAdapter;
import com.valdario.inventory.adapter.SelectInventoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Routed activity that reads recordId and spaceData from its intent. Every request here sends
 * recordId, and opening a row's detail reads the space name from spaceData.
 */
@Route(path = RoutePath.ManualInventoryListActivity)
public class ManualInventoryListActivity extends ToolbarBaseActivity {

    /**
     * rlOperation is the batch bar. Each tap on tvOperation either shows it and hides btnSub, or
     * hides it and shows btnSub again, depending on tvOperation's current label.
     */
    @BindView(R2.id.rl_operation)
    RelativeLayout rlOperation;
    @BindView(R2.id.tv_operation)
    TextView tvOperation;
    @BindView(R2.id.ck_all_select)
    TextView ckAllSelect;
    @BindView(R2.id.btn_count)
    Button btnCount;
    @BindView(R2.id.btn_back)
    ImageButton btnBack;
    @BindView(R2.id.tv_subarea)
    TextView tvSubarea;
    @BindView(R2.id.ll_subarea)
    LinearLayout llSubarea;
    @BindView(R2.id.tv_classify)
    TextView tvClassify;
    @BindView(R2.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R2.id.cd)
    CardView mCd;
    @BindView(R2.id.id_recycler)
    RecyclerView mRecyclerView;
    @BindView(R2.id.btn_sub)
    CommonButton btnSub;
    @BindView(R2.id.tv_hint)
    TextView tvHint;

    /**
     * Only the space name is read from this bean, and it is passed on when a row's equipment
     * detail screen is opened.
     */
    private SpaceListBean mSpaceData;
    /**
     * Both filter lists start empty. Each is replaced whole by its request's reply on a success
     * status, and each pop-up refuses to open while its list is empty.
     */
    private List<SubareaListBean> mSubareaList;
    private List<EquipTypeListBean> mTypeList;
    /**
     * strType holds the chosen type name so the type pop-up can mark it. equipTypeId and
     * spacePartId are the filter ids sent with each list page, and an empty string means no filter
     * is applied.
     */
    private String strType = "", equipTypeId = "", spacePartId = "";
    /**
     * The adapter and this activity share one list object. Row edits change its beans in place and
     * then notify the adapter, and page fetches clear or extend it.
     */
    private List<ManualInventoryListBean> mList;
    private ManualInventoryListAdapter mAdapter;
    private String recordId;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * isUpdate turns true after any successful save, so leaving the screen then asks for
     * confirmation. isAll follows the select-all state, and while it is true the batch update also
     * sends typeList -1.
     */
    private boolean isUpdate = false, isAll = false;
    /**
     * Tick flags by row index. They are captured after each select-all or checkbox tap and
     * reapplied on the next fetch. The match is by position, not by row id, and only true entries
     * are put back.
     */
    private List<Boolean> newList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manual_inventory_list;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        mSmartRefreshLayout = findViewById(R.id.sm);
        initRv();
        // Submit starts disabled. The success handler of getManualList enables it once no loaded
        // row has status 0.
        btnSub.setEnable(false);
    }

    private void initRv() {
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list instance that every later fetch clears and refills.
        mAdapter = new ManualInventoryListAdapter(R.layout.item_manual_inventory_list, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // newList has to exist before getManualList runs below, because its success handler reads
        // newList's size.
        newList = new ArrayList<>();
        mSpaceData = (SpaceListBean) getIntent().getSerializableExtra("spaceData");
        recordId = getIntent().getStringExtra("recordId");
        mSubareaList = new ArrayList<>();
        mTypeList = new ArrayList<>();

        // The three requests run side by side with no set order. Only the equipment-type reply,
        // success or failure, ends the loading state through showLoadSuccess.
        getManualList();
        getSubareaList();
        getEquipTypeList();
    }

    private void refreshData() {
        // Resetting the counter to 0 makes the pre-increment in getManualList request page 1, and
        // page 1 clears mList before its rows are added.
        mPage = 0;
        getManualList();
    }

    /**
     * Each call fetches the next page, and load-more relies on that. The increment happens before
     * the request, and a failed call takes it back.
     */
    private void getManualList() {
        mPage++;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPage);
        // Pages are 50 rows. For example, the third call after a refresh sends pageNo 3 and covers
        // rows 101 to 150.
        map.put("pageSize", 50);
        map.put("recordId", recordId);
        // When no filter is chosen, both ids go out as empty strings.
        map.put("equipTypeId", equipTypeId);
        map.put("spacePartId", spacePartId);
        String s = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().getManualList(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<PageBean<ManualInventoryListBean>>>() {
            @Override
            public void onSuccess(EntityObject<PageBean<ManualInventoryListBean>> response) {
                // Both spinners are stopped on every reply, whichever gesture or call started the
                // request.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                if (CodeUtils.isSuccess(response.getStatus())) {
                    if (response.getData().getRecords() != null && response.getData().getRecords().size() > 0) {
                        // A first page replaces the list, and any later page is appended to what
                        // is already loaded.
                        if (mPage == 1) {
                            mList.clear();
                        }
                        setCentreViewDismiss();
                        mList.addAll(response.getData().getRecords());
                        // The saved ticks are put back by index, within the shorter of the two
                        // lists. For example, newList [true, false, true] with five rows ticks
                        // rows 0 and 2 again.
                        if (newList.size() > 0) {
                            for (int i = 0; i < newList.size() && i < mList.size(); i++) {
                                if (newList.get(i)) {
                                    mList.get(i).setSelect(true);
                                }
                            }
                        }
                        // Every loaded row's editable count is reset to its saved adjustCount, not
                        // only the new page's rows. Any local plus or minus edit not yet saved is
                        // overwritten when a page arrives.
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setCount(mList.get(i).getAdjustCount());
                        }
                        // Only the first row is checked. A checkStatus of 1 closes this screen and
                        // opens the result screen with the record id and that row's submitter
                        // name.
                        if (mList.get(0).getCheckStatus()==1){
                            closeActivity();
                            Bundle bundle = new Bundle();
                            bundle.putString("id", recordId);
                            bundle.putString("person", mList.get(0).getSubmitNickName());
                            skipActivity("/inventory/InventoryResultActivity", bundle);
                        }
                        // uncheckedCount counts rows still at status 0 (unchecked). Submit is enabled only
                        // when none are left among the loaded rows. Nothing here disables it again
                        // once enabled.
                        int uncheckedCount = 0;
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getStatus() == 0) {
                                uncheckedCount++;
                            }
                        }
                        if (uncheckedCount == 0 && mList.size() > 0) {
                            btnSub.setEnable(true);
                        }
                        // The hint shows the row count, the checked count (rows minus
                        // uncheckedCount) and the unchecked count. For example, 12 rows with 3
                        // unchecked show 12, 9 and 3.
                        tvHint.setText(String.format("装备种类：%d种       已盘：%d种       未盘：%d种", mList.size(), mList.size() - uncheckedCount, uncheckedCount));
                        tvHint.setVisibility(View.VISIBLE);
                    } else {
                        // An empty later page leaves the list untouched. Only an empty first page
                        // clears the rows, hides the hint and shows the empty view.
                        if (mPage == 1) {
                            mList.clear();
                            tvHint.setVisibility(View.GONE);
                            setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                        }
                    }
                    // The adapter is refreshed only on a success status. Any other status leaves
                    // the rows and the page counter as they were.
                    mAdapter.setNewData(mList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                // The list is left as it was: the spinners are stopped and the page is taken back.
                mPage--;
                showException();
            }
        });
    }

    private void getSubareaList() {
        Map<String, Object> map = new HashMap<>();
        // Sends inventoryType 0 with the record id. A failure leaves mSubareaList as it was, so
        // the subarea pop-up then shows its no-data message.
        map.put("inventoryType", 0);
        map.put("recordId", recordId);
        String s = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().getSpacePartLsit(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<SubareaListBean>>>() {
            @Override
            public void onSuccess(EntityObject<List<SubareaListBean>> response) {
                if (CodeUtils.isSuccess(response.getStatus())) {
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
        // Same request shape as the subarea list. Its reply fills mTypeList, which the classify
        // pop-up reads.
        map.put("inventoryType", 0);
        map.put("recordId", recordId);
        String s = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().getEquipTypeLsit(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<List<EquipTypeListBean>>>() {
            @Override
            public void onSuccess(EntityObject<List<EquipTypeListBean>> response) {
                // This reply ends the loading state left over from start-up, whatever its status.
                showLoadSuccess();
                if (CodeUtils.isSuccess(response.getStatus())) {
                    mTypeList = response.getData();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                showLoadSuccess();
                showException();
            }
        });
    }

    private void updateList() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        List<Object> list = new ArrayList<>();
        // Only ticked rows go into dtos. Each gets type 1 and an adjustCount equal to its
        // shouldCount, so a batch fill sets the counted quantity to the expected one.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                Map<String, Object> map1 = new HashMap<>();
                map1.put("adjustCount", mList.get(i).getShouldCount());
                map1.put("id", mList.get(i).getId());
                map1.put("type", 1);
                list.add(map1);
            }
        }
        map.put("dtos", list);
        map.put("id", recordId);
        // The outer request sends type 2 with the record id. typeList -1 is added only while
        // select-all is on.
        map.put("type", 2);
        if(isAll){
            map.put("typeList", -1);
        }
        String s = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().updateManualList(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<Object>>() {
            @Override
            public void onSuccess(EntityObject<Object> response) {
                showLoadSuccess();
                if (CodeUtils.isSuccess(response.getStatus())) {
                    // A save marks the screen as changed and reloads from page 1. That reload also
                    // resets every row's count to the server's adjustCount.
                    isUpdate = true;
                    refreshData();
                } else {
                    showError(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                showLoadSuccess();
                showException();
            }
        });
    }


    private void updateData(int postion) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // The row's current count is sent as adjustCount, so plus and minus taps made before the
        // status button is pressed are what gets saved.
        map.put("adjustCount", mList.get(postion).getCount());
        map.put("id", mList.get(postion).getId());
        map.put("type", 1);
        String s = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().updateManual(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<Object>>() {
            @Override
            public void onSuccess(EntityObject<Object> response) {
                showLoadSuccess();
                if (CodeUtils.isSuccess(response.getStatus())) {
                    isUpdate = true;
                    refreshData();
                } else {
                    showError(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                showLoadSuccess();
                showException();
            }
        });
    }

    private void checkResult() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", recordId);
        String s = JsonUtil.beanToJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        ReqUtils.getService().checkResultManual(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<Object>>() {
            @Override
            public void onSuccess(EntityObject<Object> response) {
                showLoadSuccess();
                // There are three outcomes. Success fetches the record details. Status 5012 runs
                // getManualList without a reset, so it continues from the current page counter.
                // Any other status shows the server message.
                int code = response.getStatus();
                if (CodeUtils.isSuccess(code)) {
                    getDetailsData(recordId);
                } else if (code == 5012) {
                    getManualList();
                } else {
                    showInfo(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                showLoadSuccess();
                showException();
            }
        });
    }

    private void getDetailsData(String mInventoryId) {
        ReqUtils.getService().getManualInventoryDetails(mInventoryId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle()).subscribe(new ReqObserver<EntityObject<ManualRecordBean>>() {
            @Override
            public void onSuccess(EntityObject<ManualRecordBean> response) {
                if (CodeUtils.isSuccess(response.getStatus())) {
                    ManualRecordBean data = response.getData();
                    // The details screen receives the record id, the fetched record bean and topui
                    // 3. AppManager's finishTopTWoActivity runs just before the jump.
                    Bundle bundle = new Bundle();
                    bundle.putString("inventoryId", mInventoryId);
                    bundle.putSerializable("data", data);
                    bundle.putInt("topui", 3);
                    AppManager.getAppManager().finishTopTWoActivity();
                    skipActivity("/inventory/ManualInventoryDetailsActivity", bundle);
                } else {
                    showError(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                showException();
            }
        });
    }

    @Override
    protected void initEvent() {
        // Once any save has succeeded, the toolbar back button asks through ManualDialog before
        // closing. Otherwise it closes at once. onKeyDown applies the same rule to the hardware
        // back key.
        btnBack.setOnClickListener(v -> {
            if (isUpdate) {
                ManualDialog manualDialog = new ManualDialog(this);
                manualDialog.setCancelListener(v1 -> {
                    manualDialog.dismiss();
                });
                manualDialog.setSureListener(v1 -> {
                    closeActivity();
                    manualDialog.dismiss();
                });
                manualDialog.show();
            } else {
                closeActivity();
            }
        });
        // The fill button needs at least one ticked loaded row. Confirming sends updateList and
        // leaves batch mode right away, before the server replies.
        btnCount.setOnClickListener(v -> {
            boolean bol = false;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    bol = true;
                    break;
                }
            }
            if (!bol) {
                showInfo("请先勾选要填充的选项！");
            } else {
                RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
                rxDialogSureCancel.setTitleGone();
                rxDialogSureCancel.setContent("所选择的装备，都会自动补充数量为原总数量，当提交后将会算为已盘");
                rxDialogSureCancel.setSure("确定");
                rxDialogSureCancel.setContentColor("#333333");
                rxDialogSureCancel.setCancelListener(v1 -> {
                    rxDialogSureCancel.dismiss();
                });
                rxDialogSureCancel.setSureListener(v1 -> {
                    updateList();
                    rxDialogSureCancel.dismiss();
                    tvOperation.setText("批量操作");
                    mAdapter.showCheck(false);
                    rlOperation.setVisibility(View.GONE);
                    btnSub.setVisibility(View.VISIBLE);
                });
                rxDialogSureCancel.show();
            }
        });
        btnSub.setOnClickListener(v -> {
            // Submit scans the loaded rows for status 0 again. A later page can bring unchecked
            // rows after the button was already enabled, so the earlier enabling does not settle
            // this.
            int hasUnchecked = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getStatus() == 0) {
                    hasUnchecked = 1;
                    break;
                }
            }
            if (hasUnchecked > 0) {
                ToastUtils.toastText("存在部分装备尚未进行核对确认，请先完成核对！");
                // rowsBefore counts the rows before the first unchecked one. The scroll distance assumes
                // every row has the height of mAdapter.llLayout. For example, the first unchecked
                // row at index 4 with a height of 120 px scrolls the list to 480 px from its
                // top.
                int rowsBefore = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getStatus() == 0) {
                        break;
                    } else {
                        rowsBefore++;
                    }
                }
                int height = mAdapter.llLayout.getHeight();
                // Subtracting the current scroll offset turns the target position into a relative
                // scroll. For example, a target of 480 px with 200 px already scrolled moves 280
                // px further down.
                mRecyclerView.smoothScrollBy(0, rowsBefore * height - mRecyclerView.computeVerticalScrollOffset());
            } else {
                // With no unchecked rows, submission is left to checkResult, whose reply decides
                // whether the details screen opens.
                checkResult();
            }
        });
        tvOperation.setOnClickListener(v -> {
            // The mode is read from the label text itself. Entering batch mode shows the row
            // checkboxes and the batch bar and hides submit, and the other branch undoes each of
            // these.
            if (tvOperation.getText().equals("批量操作")) {
                tvOperation.setText("取消");
                mAdapter.showCheck(true);
                rlOperation.setVisibility(View.VISIBLE);
                btnSub.setVisibility(View.GONE);

            } else {
                tvOperation.setText("批量操作");
                mAdapter.showCheck(false);
                rlOperation.setVisibility(View.GONE);
                btnSub.setVisibility(View.VISIBLE);
            }
        });
        ckAllSelect.setOnClickListener(v -> {
            // Select-all flips isAll and applies it to every loaded row. It then snapshots the
            // ticks into newList so the next fetch puts them back.
            isAll = !isAll;
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(isAll);
            }
            newList.clear();
            for (int i = 0; i < mList.size(); i++) {
                newList.add(mList.get(i).isSelect());
            }
            mAdapter.notifyDataSetChanged();
            if (isAll) {
                // The label counts the loaded rows only. Rows from pages not yet fetched are
                // neither counted nor ticked.
                ckAllSelect.setText("  全选(已选" + mList.size() + "种)");
                YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_pressed, 0);
            } else {
                ckAllSelect.setText("  全选");
                YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_normal, 0);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A checkbox tap toggles the row's tick. isAll is then recomputed as true only when
            // every loaded row is ticked, and the select-all label follows. For example, ticking
            // the last unticked row of 8 shows 8 selected.
            if (view.getId() == R.id.btn_check) {
                if (!mList.get(position).isSelect()) {
                    mList.get(position).setSelect(true);
                } else {
                    if (mList.get(position).isSelect()) {
                        mList.get(position).setSelect(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                isAll = true;
                newList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    newList.add(mList.get(i).isSelect());
                    if (!mList.get(i).isSelect()) {
                        isAll = false;
                    }
                }
                if (isAll) {
                    ckAllSelect.setText("  全选(已选" + mList.size() + "种)");
                    YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_pressed, 0);
                } else {
                    ckAllSelect.setText("  全选");
                    YJUtils.setTextViewDrawable(ckAllSelect, R.mipmap.checkbox_normal, 0);
                }
                mAdapter.hideSoftKeyBoard();
            } else if (view.getId() == R.id.ll_click) {
                // Opens the equipment detail screen with a bean built from the row's name, id,
                // model and picture. The label number is fixed at "0" and the device id at an
                // empty string, along with bindType 0 and the noMore flag.
                ManualInventoryListBean listBean = mList.get(position);
                EquipListBean equipListBean = new EquipListBean();
                equipListBean.setEquipName(listBean.getEquipName());
                equipListBean.setEquipId(listBean.getEquipId());
                equipListBean.setLabelNum("0");
                equipListBean.setDeviceId("");
                equipListBean.setEquipModel(listBean.getEquipModel());
                equipListBean.setEquipPicture(listBean.getEquipPicture());
                Bundle bundle = new Bundle();
                bundle.putInt("bindType", 0);
                bundle.putSerializable("equipData", equipListBean);
                bundle.putString("noMore", "noMore");
                bundle.putString("mSpaceName", mSpaceData.getSpaceName());
                skipActivity("/space/SpaceEquipDetailsActivity", bundle);
            } else if (view.getId() == R.id.tv_remove_num) {
                // Minus stops at zero, so a count never goes below 0. Any change marks the row
                // with status 2 without saving it.
                if (mList.get(position).getCount() > 0) {
                    mList.get(position).setStatus(2);
                    mList.get(position).setCount(mList.get(position).getCount() - 1);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (view.getId() == R.id.tv_add_num) {
                // Plus has no upper bound and also marks the row with status 2 locally.
                mList.get(position).setStatus(2);
                mList.get(position).setCount(mList.get(position).getCount() + 1);
                mAdapter.notifyDataSetChanged();
            } else if (view.getId() == R.id.btn_statue) {
                // The status button moves 0 to 1 and saves, 1 to 2 locally without saving, and 2
                // to 1 and saves. Each save reloads the list, which replaces local counts with the
                // saved ones.
                if (mList.get(position).getStatus() == 0) {
                    mList.get(position).setStatus(1);
                    updateData(position);
                } else if (mList.get(position).getStatus() == 1) {
                    mList.get(position).setStatus(2);
                } else if (mList.get(position).getStatus() == 2) {
                    mList.get(position).setStatus(1);
                    updateData(position);
                }
                mAdapter.notifyDataSetChanged();
            }
            // The soft keyboard is hidden after every child click, whichever view was tapped.
            mAdapter.hideSoftKeyBoard();
        });
        mAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_name) {
                // A long press on the name copies the equipment name and model to the clipboard.
                // Returning false lets the event go on to other handlers.
                YJUtils.copyText("装备名称", "装备名称:" + mList.get(position).getEquipName() + "  品牌型号:" + mList.get(position).getEquipModel());
            }
            return false;
        });
        // Pull-to-refresh restarts at page 1. Load-more only calls getManualList, which advances
        // the page counter itself.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> getManualList());
        llClassify.setOnClickListener(v -> {
            // The type pop-up opens only after the type list has arrived with at least one entry.
            if (mTypeList.size() > 0) {
                //创建popupwindow
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.pop_select_inve, null);
                ImageView mImageView = popupView.findViewById(R.id.image);
                // With watermarkStatus 0, the pop-up image gets a text watermark built from the
                // stored user name and the stored phone number from its eighth character on.
                if (ShareUtils.getInt("watermarkStatus") == 0) {
                    String name = ShareUtils.getString("userName") + " ";
                    String phone = ShareUtils.getString("userPhone").substring(7);
                    Drawable image = WaterMarkUtil.getMarkTextBitmapDrawable(ManualInventoryListActivity.this, name + phone, 300, 500);
                    mImageView.setImageDrawable(image);
                }
                RecyclerView iRecyclerView = popupView.findViewById(R.id.id_recycler);
                iRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                View llView = popupView.findViewById(R.id.ll_view);

                popupView.setFocusable(false);
                popupView.setFocusableInTouchMode(true);

                PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The pop-up height is the sum of the list area, hint and card heights, measured
                // when the click happens.
                popupWindow.setHeight(mSmartRefreshLayout.getMeasuredHeight() + tvHint.getMeasuredHeight() + mCd.getMeasuredHeight());
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(llClassify, 0, 0);

                // Dismissing the pop-up sets the window alpha back to 1.
                popupWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp = getWindow()
                            .getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                });
                llView.setOnClickListener(v1 -> {
                    popupWindow.dismiss();
                });
                List<String> mTypeDataList = new ArrayList<>();
                for (int i = 0; i < mTypeList.size(); i++) {
                    mTypeDataList.add(mTypeList.get(i).getName());
                }
                // strType tells the adapter which entry to mark as the current selection.
                SelectInventoryAdapter selectInventoryAdapter = new SelectInventoryAdapter(R.layout.item_screen, mTypeDataList, strType);
                iRecyclerView.setAdapter(selectInventoryAdapter);
                selectInventoryAdapter.setOnItemClickListener((adapter, view, position) -> {
                    popupWindow.dismiss();
                    strType = mTypeList.get(position).getName();
                    // Choosing the type already shown in tvClassify clears strType and equipTypeId
                    // and restores the default label. Any other choice sets equipTypeId and
                    // highlights the label. Both paths then reload from page 1.
                    if (tvClassify.getText().toString().trim().equals(mTypeList.get(position).getName())) {
                        strType = "";
                        equipTypeId = "";
                        tvClassify.setText("分类");
                        tvClassify.setTextColor(Color.parseColor("#000000"));
                        YJUtils.setTextViewDrawable(tvClassify, R.drawable.ic_down, 2);
                    } else {
                        equipTypeId = mTypeList.get(position).getId();
                        tvClassify.setText(mTypeDataList.get(position));
                        tvClassify.setTextColor(Color.parseColor("#2B55A2"));
                        YJUtils.setTextViewDrawable(tvClassify, R.drawable.ic_down_pre, 2);
                    }
                    refreshData();
                });
            } else {
                showInfo("没有获取到分类数据！");
            }
        });
        llSubarea.setOnClickListener(v -> {
            if (mSubareaList.size() > 0) {
                //创建popupwindow
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.pop_select_inve, null);
                ImageView mImageView = popupView.findViewById(R.id.image);
                if (ShareUtils.getInt("watermarkStatus") == 0) {
                    String name = ShareUtils.getString("userName") + " ";
                    String phone = ShareUtils.getString("userPhone").substring(7);
                    Drawable image = WaterMarkUtil.getMarkTextBitmapDrawable(ManualInventoryListActivity.this, name + phone, 300, 500);
                    mImageView.setImageDrawable(image);
                }
                RecyclerView iRecyclerView = popupView.findViewById(R.id.id_recycler);
                iRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                View llView = popupView.findViewById(R.id.ll_view);
                popupView.setFocusable(false);
                popupView.setFocusableInTouchMode(true);

                PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(mSmartRefreshLayout.getMeasuredHeight() + tvHint.getMeasuredHeight() + mCd.getMeasuredHeight());
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(llSubarea, 0, 0);
                popupWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp = getWindow()
                            .getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                });
                llView.setOnClickListener(v1 -> {
                    popupWindow.dismiss();
                });
                List<String> mSubareaDataList = new ArrayList<>();
                for (int i = 0; i < mSubareaList.size(); i++) {
                    mSubareaDataList.add(mSubareaList.get(i).getName());
                }
                // The subarea pop-up marks its current entry by the label text, not by a stored
                // name.
                SelectInventoryAdapter selectInventoryAdapter = new SelectInventoryAdapter(R.layout.item_screen, mSubareaDataList, tvSubarea.getText().toString().trim());
                iRecyclerView.setAdapter(selectInventoryAdapter);

                selectInventoryAdapter.setOnItemClickListener((adapter, view, position) -> {
                    popupWindow.dismiss();
                    // Choosing the subarea already shown clears spacePartId and resets the label.
                    // Any other choice stores its id and highlights the label. Both paths reload
                    // from page 1.
                    if (tvSubarea.getText().toString().trim().equals(mSubareaList.get(position).getName())) {
                        spacePartId = "";
                        tvSubarea.setText("分区");
                        tvSubarea.setTextColor(Color.parseColor("#000000"));
                        YJUtils.setTextViewDrawable(tvSubarea, R.drawable.ic_down, 2);
                    } else {
                        tvSubarea.setText(mSubareaDataList.get(position));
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same confirmation rule as the toolbar back button,
        // based on isUpdate.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isUpdate) {
                ManualDialog manualDialog = new ManualDialog(this);
                manualDialog.setCancelListener(v1 -> {
                    manualDialog.dismiss();
                });
                manualDialog.setSureListener(v1 -> {
                    closeActivity();
                    manualDialog.dismiss();
                });
                manualDialog.show();
            } else {
                closeActivity();
            }
            // Returning true consumes the key, so the default back handling doesn't finish the
            // activity while the dialog is open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
