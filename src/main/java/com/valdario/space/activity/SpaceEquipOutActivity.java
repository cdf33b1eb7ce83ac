/*
 * Shows one piece of equipment and lets the user take a chosen quantity of it out of its space.
 * initData reads the item from the launching Intent, fills the header and stock line, and starts
 * getSpaceDetails to fetch the space's department name. The user sets a count and picks a status,
 * an out type and a receiving department, which comes back from another screen through
 * onActivityResult. The confirm button stays disabled until that department arrives. Confirming
 * opens EquipOutDialog, then sends the request through handleAllot, or through handleBindAllot for
 * label-bound equipment.
 */
package com.valdario.space.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.valdario.common.adapter.SelectCommonStateAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.SpaceDetailsBean;
import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.AutoTextView;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.PLEditText;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.SelectSpaceAdapter;
import com.valdario.space.dialog.EquipOutDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under RoutePath.SpaceEquipOutActivity, so other screens open it by that
 * path and pass "equipInfo", "isSelectedBinded" and "equipStatus" as Intent extras.
 */
@Route(path = RoutePath.SpaceEquipOutActivity)
public class SpaceEquipOutActivity extends ToolbarBaseActivity {

    @BindView(R2.id.ll_equip_name)
    LinearLayout llEquipName;
    @BindView(R2.id.iv_equip_pic)
    CircularBeadImageView ivEquipPic;
    @BindView(R2.id.tv_equip_name)
    TextView tvEquipName;
    @BindView(R2.id.tv_equip_model)
    TextView tvEquipModel;

    @BindView(R2.id.tv_counts)
    AutoTextView tvCounts;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_space)
    TextView tvSpace;
    @BindView(R2.id.tv_state)
    TextView tvState;
    @BindView(R2.id.tv_in_org)
    TextView tvInOrg;
    @BindView(R2.id.iv_subtract)
    ImageView ivSubtract;
    @BindView(R2.id.et_equip_counts)
    EditText etEquipCounts;
    @BindView(R2.id.iv_add)
    ImageView ivAdd;
    @BindView(R2.id.et_out_record)
    PLEditText etOutRecord;
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.btn_sure)
    CommonButton btnSure;
    @BindView(R2.id.view_count)
    View viewCount;
    @BindView(R2.id.ll_count)
    LinearLayout llCount;
    @BindView(R2.id.tv_out_type)
    TextView tvOutType;
    @BindView(R2.id.tv_space_in)
    TextView tvSpaceIn;

    /**
     * The item being taken out, read once in initData. Both submit paths read it and overwrite its
     * count before sending.
     */
    private EquipListBean equipListBean;

    /**
     * Receiving departments as returned by the selection screen. Only element 0 is used, for the
     * label and for deptId. It is replaced wholesale in onActivityResult.
     */
    private List<OrgListBean> mSelectedOrgList;
    /**
     * Backs the space picker in handleSelectSpace. It starts empty in initData and nothing shown
     * here adds to it.
     */
    private List<SpaceListBean> mSpaceList;

    private int mEquipStatus;
    /**
     * Department name of the current space, set only when getSpaceDetails succeeds. While it is
     * null, the submit paths use the "departmentName" value saved in ShareUtils instead.
     */
    private String spaceOrdName;
    /**
     * True when a single labelled item is handled. It switches the header to show the tag code,
     * hides the count row, caps the plus button at 1 and sends the request through
     * handleBindAllot.
     */
    private boolean mIsSelectedBinded;
    private int mFragmentType;
    /**
     * Units neither faulty nor borrowed, set in initData. For example, 10 units on the vehicle
     * with 2 faulty and 3 borrowed gives 5.
     */
    private int normalSum;
    /**
     * Id of the space picked in handleSelectSpace. The adapter gets it to mark the current row.
     * The submit paths send the item's existing space id, not this value.
     */
    private String mSelectedNewSpaceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_equip_out;
    }

    private List<String> mStatusList;
    private List<String> mTypesList;
    /**
     * Row tapped in the status dialog, 0-based. It is reset each time the dialog opens, so OK
     * without a tap keeps the current status.
     */
    private int selectStateIndex;
    /**
     * Row tapped in the type dialog, 0-based. Unlike selectStateIndex, it is not reset when the
     * dialog opens.
     */
    private int selectTypeIndex;
    /**
     * Status stored 1-based, as a row in mStatusList plus 1, and sent as "status". It starts at 1,
     * which matches the "正常" text set on tvState in initData.
     */
    private int mChangeStatusSelectedIndex = 1;
    /**
     * Out type stored 1-based and sent as "stockoutType". It stays -1 until the first type is
     * confirmed in handleSelectType.
     */
    private int mChangeTypesSelectedIndex = -1;

    @Override
    protected void initView() {
        setToolBarTitle("装备出库");
        // Disabled until onActivityResult delivers a receiving department, because both submit
        // paths read mSelectedOrgList.get(0).
        btnSure.setEnable(false);
        // The order fixes the status codes: row 0 is 正常, sent as 1; row 1 is 故障维修, sent as 2; row
        // 2 is 借用, sent as 3.
        mStatusList = new ArrayList<>();
        mStatusList.add("正常");
        mStatusList.add("故障维修");
        mStatusList.add("借用");

        mTypesList = new ArrayList<>();
        mTypesList.add("出库车辆");
        mTypesList.add("故障维修");
        mTypesList.add("借用出库");
        mTypesList.add("其它出库");

        mSelectedOrgList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        equipListBean = (EquipListBean) getIntent().getSerializableExtra("equipInfo");
        mIsSelectedBinded = getIntent().getBooleanExtra("isSelectedBinded", false);
        mEquipStatus = getIntent().getIntExtra("equipStatus", 0);

        // equipStatus is 1-based, the fragment type 0-based (0 normal, 1 fault, 2 borrowed)
        mFragmentType = mEquipStatus - 1;

        // With a picture, the image replaces the name block. Without one, the equipment name is
        // shown in its place.
        if (!TextUtils.isEmpty(equipListBean.getEquipPicture())) {
            llEquipName.setVisibility(View.GONE);
            ivEquipPic.setVisibility(View.VISIBLE);
            YJUtils.setImg(ivEquipPic, equipListBean.getEquipPicture());
        } else {
            llEquipName.setVisibility(View.VISIBLE);
            ivEquipPic.setVisibility(View.GONE);
            tvEquipName.setText(equipListBean.getEquipName());
        }
        tvName.setText(equipListBean.getEquipName());
        String equipModel = equipListBean.getEquipModel();
        // An empty or missing model is shown as "无型号" instead of leaving the label blank.
        tvEquipModel.setText("品牌型号：" + (equipModel == null || equipModel.isEmpty() ? "无型号" : equipModel));
        int withCarnum = equipListBean.getWithCarnum();
        int faultSum = equipListBean.getFaultSum();
        int borrowSum = equipListBean.getBorrowSum();
        normalSum = withCarnum - faultSum - borrowSum;

        if (mIsSelectedBinded) {
            // Label counts "0", "1" or empty show only the device id. Any other value is appended,
            // for example "5" shows as "标签码：<id> (5个)".
            if (equipListBean.getLabelNum().equals("0") || equipListBean.getLabelNum().equals("1") || equipListBean.getLabelNum().equals("")) {
                tvCounts.setText("标签码：" + equipListBean.getDeviceId());
            } else {
                tvCounts.setText("标签码：" + equipListBean.getDeviceId() + " (" + equipListBean.getLabelNum() + "个)");
            }
        } else {
            // In unbound mode the line shows the stock of the category this screen was opened for.
            // Other mFragmentType values leave tvCounts unchanged.
            if (mFragmentType == 0) {
                tvCounts.setText("正常：" + normalSum);
            } else if (mFragmentType == 1) {
                tvCounts.setText("故障维修：" + faultSum);
            } else if (mFragmentType == 2) {
                tvCounts.setText("借用：" + borrowSum);
            }
        }
        tvSpace.setText(equipListBean.getSpaceName());
        tvState.setText("正常");

        // Bound mode moves a single labelled item, so the quantity row and its divider are hidden.
        if (mIsSelectedBinded) {
            llCount.setVisibility(View.GONE);
            viewCount.setVisibility(View.GONE);
        }
        mSpaceList = new ArrayList<>();
        getSpaceDetails();
    }

    /**
     * Fetches the space's details only to learn its department name. The submit calls do not wait
     * for it: if it is still pending or fails, they use the saved name.
     */
    private void getSpaceDetails() {
        showLoading();
        ReqUtils.getService().spaceDetails(equipListBean.getSpaceId())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<SpaceDetailsBean>>() {
                    @Override
                    public void onSuccess(EntityObject<SpaceDetailsBean> response) {
                        showLoadSuccess();
                        // A response with a non-success status leaves spaceOrdName null, just as a
                        // network failure does.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            spaceOrdName = response.getData().getDepartmentName();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("获取空间失败");
                    }
                });
    }

    @Override
    protected void initEvent() {
        etEquipCounts.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is skipped here and rejected on submit instead. Non-empty text is
                // parsed as an int; a number too large for an int counts as over the stock.
                if (s.length() > 0) {
                    int num;
                    try {
                        num = Integer.parseInt(etEquipCounts.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        num = Integer.MAX_VALUE;
                    }
                    // The upper bound is the stock of the current category. For example, with
                    // normalSum 5, typing 8 shows the toast and resets the field to "1". With a
                    // stock of 0 it resets to "0".
                    if (mFragmentType == 0) {
                        if (num > normalSum) {
                            ToastUtils.showInfo("数量不能大于正常装备数量！");
                            // Resetting the text fires this watcher again. The reset value never
                            // exceeds the stock, so it stops there.
                            etEquipCounts.setText(Math.min(1, normalSum) + "");
                        }
                    } else if (mFragmentType == 1) {
                        if (num > equipListBean.getFaultSum()) {
                            ToastUtils.showInfo("数量不能大于故障维修装备数量！");
                            etEquipCounts.setText(Math.min(1, equipListBean.getFaultSum()) + "");
                        }
                    } else if (mFragmentType == 2) {
                        if (num > equipListBean.getBorrowSum()) {
                            ToastUtils.showInfo("数量不能大于借用装备数量！");
                            etEquipCounts.setText(Math.min(1, equipListBean.getBorrowSum()) + "");
                        }
                    }
                }
            }
        });
        // Decrements the count, stopping at 1. An empty field is rejected first, so parseInt gets
        // text.
        ivSubtract.setOnClickListener(v -> {
            String s = etEquipCounts.getText().toString().trim();
            if (strIsEmpty(s)) {
                showInfo("请输入出库数量！");
                return;
            }
            int num = Integer.parseInt(s);
            if (num <= 1) {
                ToastUtils.showInfo("不能小于1");
                return;
            }
            etEquipCounts.setText(--num + "");
        });
        // Increments the count up to the stock of the current category, or up to 1 in bound mode.
        ivAdd.setOnClickListener(v -> {
            String s = etEquipCounts.getText().toString().trim();
            if (strIsEmpty(s)) {
                showInfo("请输入出库数量！");
                return;
            }
            int num = Integer.parseInt(s);
            if (mIsSelectedBinded) {
                if (num == 1) {
                    ToastUtils.showInfo("数量不能大于装备数量！");
                    return;
                }
            } else {
                // An equality check is enough as the cap because the text watcher already pulls
                // any typed value above the stock back down. For example, with normalSum 5 the
                // button stops at 5.
                if (mFragmentType == 0) {
                    if (num == normalSum) {
                        ToastUtils.showInfo("数量不能大于正常装备数量！");
                        return;
                    }
                } else if (mFragmentType == 1) {
                    if (num == equipListBean.getFaultSum()) {
                        ToastUtils.showInfo("数量不能大于故障维修装备数量！");
                        return;
                    }
                } else if (mFragmentType == 2) {
                    if (num == equipListBean.getBorrowSum()) {
                        ToastUtils.showInfo("数量不能大于借用装备数量！");
                        return;
                    }
                }
            }
            etEquipCounts.setText(++num + "");
        });
        tvState.setOnClickListener(v -> handleSelectState());
        tvOutType.setOnClickListener(v -> handleSelectType());
        // Opens the department picker in multiple-select mode and passes the current selection so
        // it can be shown there. The result comes back under request code 100.
        tvInOrg.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", "multiple");
            bundle.putSerializable("selectedOrgList", (Serializable) mSelectedOrgList);
            skipActivityForResult("/person/SelectVisibleOrgActivity", bundle, 100);
        });
        tvSpaceIn.setOnClickListener(v -> handleSelectSpace());
        // Updates the remark counter; for example, 37 characters shows "37/200".
        etOutRecord.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(s.length() + "/200");
            }
        });
        // Only the count is checked here. The status check runs later, inside the submit method,
        // after the dialog is confirmed.
        btnSure.setOnClickListener(v -> {
            String s = etEquipCounts.getText().toString().trim();
            if (strIsEmpty(s)) {
                showInfo("请输入出库数量！");
                return;
            }

            List<EquipListBean> equipListBeanList = new ArrayList<>();
            equipListBeanList.add(equipListBean);
            // The confirm dialog shows the screen's current texts: the out type, the count with
            // "个" appended, the department label and the remark.
            EquipOutDialog equipOutDialog = new EquipOutDialog(this, equipListBeanList,
                    tvOutType.getText().toString(), etEquipCounts.getText().toString() + "个",
                    tvInOrg.getText().toString(), etOutRecord.getText().toString());
            equipOutDialog.setOnBtnClickListener(new EquipOutDialog.BtnClickListener() {
                @Override
                public void onSure() {
                    equipOutDialog.dismiss();
                    // Bound items go through the endpoint that also takes a band id and a label
                    // list. Everything else goes through the plain allot call.
                    if (mIsSelectedBinded) {
                        handleBindAllot();
                    } else {
                        handleAllot();
                    }
                }

                @Override
                public void onCancel() {
                    equipOutDialog.dismiss();
                }
            });
            equipOutDialog.show();
        });
    }

    /**
     * Builds and posts the unbound stock-out request. The quantity is parsed from the field, which
     * btnSure has already checked is not empty.
     */
    private void handleAllot() {
        if (mChangeStatusSelectedIndex == -1) {
            showInfo("请选择装备状态");
            return;
        }
        String equipNum = etEquipCounts.getText().toString().trim();
        // For example, a department named X and a count of 3 give the description "X发来1种（3件）装备".
        String departmentName = spaceOrdName == null ? ShareUtils.getString("departmentName") : spaceOrdName;
        String describe = departmentName + "发来1种（" + equipNum + "件）装备";

        // Writes the chosen quantity back into the shared bean before the request is sent.
        equipListBean.setCount(Integer.parseInt(equipNum));
        List<Map<String, Object>> mapList = new ArrayList<>();
        Map<String, Object> bhallEquipListMap = new HashMap<>();
        bhallEquipListMap.put("equipName", equipListBean.getEquipName());
        bhallEquipListMap.put("picture", equipListBean.getEquipPicture());
        bhallEquipListMap.put("model", equipListBean.getEquipModel());
        bhallEquipListMap.put("count", equipNum);
        bhallEquipListMap.put("isBind", mIsSelectedBinded);
        bhallEquipListMap.put("deviceId", mIsSelectedBinded ? equipListBean.getDeviceId() : "");
        mapList.add(bhallEquipListMap);

        // equipTypeDetails is sent as a JSON string holding a one-element array, where count is a
        // string. The DTO list carries the same quantity as an int in "num".
        String equipTypesDetails = new Gson().toJson(mapList);
        List<Map<String, Object>> bhallEquipList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("equipId", equipListBean.getEquipId());
        map.put("num", Integer.parseInt(equipNum));
        bhallEquipList.add(map);

        Map<String, Object> params = new HashMap<>();
        params.put("bhallEquipListDTOList", bhallEquipList);
        params.put("generateRecord", true);
        params.put("remark", etOutRecord.getText().toString().trim());
        // spaceIdNew is the space the item is in now, taken from the bean.
        params.put("spaceIdNew", equipListBean.getSpaceId());
        params.put("status", mChangeStatusSelectedIndex);
        params.put("stockoutType", mChangeTypesSelectedIndex);
        // Uses the first selected department only, even though the picker allows several.
        params.put("deptId", mSelectedOrgList.get(0).getId());
        params.put("deptName", spaceOrdName == null ? ShareUtils.getString("departmentName") : spaceOrdName);
        params.put("equipTypeDescribe", describe);
        params.put("equipTypeDetails", equipTypesDetails);
        loading.show();
        ReqUtils.getService().allotEquipNew(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        int status = response.getStatus();
                        loading.dismiss();
                        if (CodeUtils.isSuccess(status)) {
                            showSuccess("出库成功");
                            // On success, three refresh events are posted before this screen
                            // closes, so the lists behind it reload and drop their multi-select
                            // state.
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "cancelMultiple"));
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipSelectActivity", "refreshData"));
                            // Closes screens through AppManager's finishTopTWoActivity rather than
                            // only finish().
                            AppManager.getAppManager().finishTopTWoActivity();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loading.dismiss();
                    }
                });
    }

    /**
     * Same request as handleAllot, sent to allotEquipNewBound. It adds the item's band id to the
     * DTO entry and the device id as the only entry in "labels".
     */
    private void handleBindAllot() {
        if (mChangeStatusSelectedIndex == -1) {
            showInfo("请选择装备状态");
            return;
        }
        String equipNum = etEquipCounts.getText().toString().trim();
        String departmentName = spaceOrdName == null ? ShareUtils.getString("departmentName") : spaceOrdName;
        String describe = departmentName + "发来1种（" + equipNum + "件）装备";

        equipListBean.setCount(Integer.parseInt(equipNum));
        List<Map<String, Object>> mapList = new ArrayList<>();
        Map<String, Object> bhallEquipListMap = new HashMap<>();
        bhallEquipListMap.put("equipName", equipListBean.getEquipName());
        bhallEquipListMap.put("picture", equipListBean.getEquipPicture());
        bhallEquipListMap.put("model", equipListBean.getEquipModel());
        bhallEquipListMap.put("count", equipNum);
        bhallEquipListMap.put("isBind", mIsSelectedBinded);
        bhallEquipListMap.put("deviceId", mIsSelectedBinded ? equipListBean.getDeviceId() : "");
        mapList.add(bhallEquipListMap);

        String equipTypesDetails = new Gson().toJson(mapList);
        List<Map<String, Object>> bhallEquipList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("equipId", equipListBean.getEquipId());
        map.put("num", Integer.parseInt(equipNum));
        // bandId is the only extra key in the DTO entry compared with the unbound request.
        map.put("bandId", equipListBean.getBandId());
        bhallEquipList.add(map);

        Map<String, Object> params = new HashMap<>();
        params.put("bhallEquipListDTOList", bhallEquipList);
        params.put("generateRecord", true);
        params.put("remark", etOutRecord.getText().toString().trim());
        params.put("spaceIdNew", equipListBean.getSpaceId());
        params.put("status", mChangeStatusSelectedIndex);
        params.put("stockoutType", mChangeTypesSelectedIndex);
        params.put("deptId", mSelectedOrgList.get(0).getId());
        params.put("deptName", spaceOrdName == null ? ShareUtils.getString("departmentName") : spaceOrdName);
        params.put("equipTypeDescribe", describe);
        params.put("equipTypeDetails", equipTypesDetails);
        // The label list always holds exactly one device id, the tag shown in the header.
        List<String> labels = new ArrayList<>();
        labels.add(equipListBean.getDeviceId());
        params.put("labels", labels);
        loading.show();
        ReqUtils.getService().allotEquipNewBound(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        int status = response.getStatus();
                        loading.dismiss();
                        if (CodeUtils.isSuccess(status)) {
                            showSuccess("出库成功");
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "cancelMultiple"));
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipSelectActivity", "refreshData"));
                            AppManager.getAppManager().finishTopTWoActivity();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loading.dismiss();
                    }
                });
    }

    /**
     * A space can be picked only after a department is chosen, and only when mSpaceList has
     * entries.
     */
    private void handleSelectSpace() {
        if (mSelectedOrgList.size() == 0) {
            showInfo("请先选择入库部门！");
            return;
        }
        if (mSpaceList.size() == 0) {
            showInfo("没有查询到空间数据！");
            return;
        }
        View dialogView = mLayoutInflater.inflate(R.layout.dialog_select_space, null);
        ImageView close = dialogView.findViewById(R.id.close);
        RecyclerView rvSpace = dialogView.findViewById(R.id.rv_space);
        close.setOnClickListener(v -> dismissBottomDialog());
        rvSpace.setLayoutManager(new LinearLayoutManager(this));
        SelectSpaceAdapter spaceAdapter = new SelectSpaceAdapter(this, mSelectedNewSpaceId);
        // The tapped position indexes mSpaceList, the same list given to the adapter, so the id
        // and name match the row shown.
        spaceAdapter.setOnItemClickListener(position -> {

            SpaceListBean spaceListBean = mSpaceList.get(position);
            mSelectedNewSpaceId = spaceListBean.getId();
            tvSpaceIn.setText(spaceListBean.getSpaceName());
            dismissBottomDialog();
        });
        spaceAdapter.setData(mSpaceList);
        rvSpace.setAdapter(spaceAdapter);
        showBottomDialog(dialogView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, such as when the picker is left without a result, keeps the previous
        // department and button state.
        if (null == data) {
            return;
        }

        if (requestCode == 100) {
            mSelectedOrgList.clear();
            // The returned list replaces the old one. Its first entry gives the label shown on
            // tvInOrg.
            mSelectedOrgList = (List<OrgListBean>) data.getSerializableExtra("selectedOrg");
            tvInOrg.setText(mSelectedOrgList.get(0).getLabel());
            // Getting a department is what enables submission, and it is the only place shown
            // where btnSure is enabled.
            btnSure.setEnable(true);
        }
    }

    /**
     * Bottom sheet for choosing the status. Taps only move the highlight, and the choice is
     * applied only when OK is pressed.
     */
    private void handleSelectState() {
        View dialogView = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
        ImageView close = dialogView.findViewById(R.id.close);
        RecyclerView rvEquipCommonState = dialogView.findViewById(R.id.rv_equip_state);
        ImageView imageView = dialogView.findViewById(R.id.iv);
        TextView tvOk = dialogView.findViewById(R.id.tv_ok);
        // With watermarkStatus 0, the sheet shows a watermark of the user name and the phone
        // number from index 7 on. For an 11-digit number that is the last 4 digits.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String userName = ShareUtils.getString("userName") + " ";
            String userPhone = ShareUtils.getString("userPhone");
            Drawable markTextBitmapDrawable = WaterMarkUtil.getMarkTextBitmapDrawable(
                    this, userName + userPhone.substring(7), 300, 500
            );
            imageView.setImageDrawable(markTextBitmapDrawable);
        }
        close.setOnClickListener(v -> dismissBottomDialog());
        rvEquipCommonState.setLayoutManager(new LinearLayoutManager(this));

        SelectCommonStateAdapter adapter = new SelectCommonStateAdapter(R.layout.item_select_common_state,
                mStatusList);
        // The stored value is 1-based and the adapter takes a row. For example, stored 3 (借用)
        // highlights row 2.
        adapter.setSelectedIndex(mChangeStatusSelectedIndex - 1);
        selectStateIndex = mChangeStatusSelectedIndex - 1;
        rvEquipCommonState.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            selectStateIndex = position;
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        });
        tvOk.setOnClickListener(v -> {
            // If nothing is tapped, selectStateIndex is the status the dialog opened with, and OK
            // applies that entry.
            tvState.setText(mStatusList.get(selectStateIndex));
            // Stored back as row plus 1; for example, choosing 故障维修 (row 1) stores 2.
            mChangeStatusSelectedIndex = selectStateIndex + 1;
            dismissBottomDialog();
        });
        showBottomDialog(dialogView);
    }

    /**
     * Bottom sheet for the out type, reusing the status sheet's layout under a new title.
     */
    private void handleSelectType() {
        View dialogView = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
        ImageView close = dialogView.findViewById(R.id.close);
        RecyclerView rvEquipCommonState = dialogView.findViewById(R.id.rv_equip_state);
        ImageView imageView = dialogView.findViewById(R.id.iv);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        CommonButton tvOk = dialogView.findViewById(R.id.tv_ok);
        tvTitle.setText("选择出库类型");
        // Before any type has been confirmed, OK stays disabled until a row is tapped. This stops
        // OK from applying selectTypeIndex with no choice made.
        if (mChangeTypesSelectedIndex == -1) {
            tvOk.setEnable(false);
        }
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            String userName = ShareUtils.getString("userName") + " ";
            String userPhone = ShareUtils.getString("userPhone");
            Drawable markTextBitmapDrawable = WaterMarkUtil.getMarkTextBitmapDrawable(
                    this, userName + userPhone.substring(7), 300, 500
            );
            imageView.setImageDrawable(markTextBitmapDrawable);
        }
        close.setOnClickListener(v -> dismissBottomDialog());
        rvEquipCommonState.setLayoutManager(new LinearLayoutManager(this));

        SelectCommonStateAdapter adapter = new SelectCommonStateAdapter(R.layout.item_select_common_state,
                mTypesList);
        // Converts the 1-based stored type to a row. For example, a stored 2 highlights row 1,
        // 故障维修.
        adapter.setSelectedIndex(mChangeTypesSelectedIndex - 1);
        rvEquipCommonState.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            tvOk.setEnable(true);
            selectTypeIndex = position;
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        });
        // OK applies the row last tapped. Because selectTypeIndex is not reset when the sheet
        // opens, that row may come from an earlier opening of it.
        tvOk.setOnClickListener(v -> {
            tvOutType.setText(mTypesList.get(selectTypeIndex));
            // For example, choosing 其它出库 (row 3) stores 4, which is sent as stockoutType.
            mChangeTypesSelectedIndex = selectTypeIndex + 1;
            dismissBottomDialog();
        });
        showBottomDialog(dialogView);
    }
}
