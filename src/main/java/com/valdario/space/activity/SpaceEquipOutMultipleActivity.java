/*
 * Runs a batch stock-out form for a list of equipment passed in the intent, then sends one
 * allotEquipNew request for the whole batch. initView reads the extras, sets every count to 1 and
 * builds the list adapter, whose plus and minus buttons edit counts in place. initData builds the
 * summary text and fetches the department of the first item's space into spaceOrdName, which later
 * becomes the sender name. Department and re-picked equipment come back through onActivityResult,
 * while status and out type are picked in bottom dialogs that write index fields. Confirming the
 * EquipOutDialog runs handleBindAllot or handleAllot, chosen by mIsSelectedBinded; on success
 * three RefreshDataEvents are posted and the screen closes.
 */
package com.valdario.space.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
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
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.WaterMarkUtil;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.PLEditText;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.SelectSpaceAdapter;
import com.valdario.space.adapter.SpaceEquipOutAdapter;
import com.valdario.space.dialog.EquipOutDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path, so callers open it by route and supply the extras list,
 * fragmentType and isSelectedBinded.
 */
@Route(path = RoutePath.SpaceEquipOutMultipleActivity)
public class SpaceEquipOutMultipleActivity extends ToolbarBaseActivity {


    /**
     * Disabled in initView and enabled only when a department comes back on request 100, so the
     * confirm dialog cannot open before deptId has a source.
     */
    @BindView(R2.id.btn_sure)
    CommonButton btnSure;
    @BindView(R2.id.tv_equip_info)
    TextView tvEquipInfo;
    @BindView(R2.id.tv_out_type)
    TextView tvOutType;
    /**
     * Shows the label of the first department returned by the department picker.
     */
    @BindView(R2.id.tv_in_out)
    TextView tvInOrg;
    @BindView(R2.id.tv_space)
    TextView tvSpace;
    @BindView(R2.id.tv_state)
    TextView tvState;
    @BindView(R2.id.et_out_record)
    PLEditText etOutRecord;
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.iv_right)
    ImageView ivRight;
    @BindView(R2.id.tv_space_in)
    TextView tvSpaceIn;

    /**
     * Not bound by annotation; initView looks it up by R.id.rv.
     */
    RecyclerView mRv;


    /**
     * Extra fragmentType, -1 when absent. Values 0, 1, 2 and 4 choose the upper limit in the add
     * handler; 4 also hides ivRight and turns off re-picking equipment.
     */
    private int mFragmentType;

    /**
     * Only element 0 is read, as deptId and as the shown label; request 100 replaces the whole
     * list.
     */
    private List<OrgListBean> mSelectedOrgList;
    private SpaceEquipOutAdapter mAdapter;

    /**
     * Shared by the adapter, the summary text and both submit builders, which read each item's
     * count directly from it.
     */
    private List<EquipListBean> equipListBeans;
    private boolean mIsSelectedBinded;
    private List<String> mStatusList;
    private List<String> mTypesList;
    /**
     * One-based index into mStatusList, sent as status. Starts at 1, matching the "正常" text set in
     * initData.
     */
    private int mChangeStatusSelectedIndex = 1;
    /**
     * Zero-based index into mTypesList, -1 while nothing is picked. It is sent plus one, so "借用出库"
     * at index 2 sends 3 and no choice sends 0.
     */
    private int mChangeTypesSelectedIndex = -1;

    private String mSelectedSpaceId;
    private String mSelectedSpaceName;
    private List<SpaceListBean> mSpaceList;
    /**
     * Department name of the first item's space, filled asynchronously by getSpaceDetails; stays
     * null on failure or a non-success status, and the submit methods then fall back to the stored
     * departmentName.
     */
    private String spaceOrdName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_multiple_equip_out;
    }

    @Override
    protected void initView() {
        setToolBarTitle("装备出库");
        // Callers must pass a non-empty list: initRv iterates it and initData reads element 0.
        equipListBeans = (List<EquipListBean>) getIntent().getSerializableExtra("list");

        mFragmentType = getIntent().getIntExtra("fragmentType", -1);
        // Type 4 hides the right arrow; the tvEquipInfo click handler also does nothing for this
        // type.
        if (mFragmentType == 4) {
            ivRight.setVisibility(View.GONE);
        }
        // Decides which submit path runs after the confirm dialog.
        mIsSelectedBinded = getIntent().getBooleanExtra("isSelectedBinded", false);
        mRv = (RecyclerView) findViewById(R.id.rv);

        btnSure.setEnable(false);

        // Order matters: a label's position plus one is the status code sent, so "故障维修" means 2.
        mStatusList = new ArrayList<>();
        mStatusList.add("正常");
        mStatusList.add("故障维修");
        mStatusList.add("借用");

        // Order matters: a label's position plus one is the stockoutType sent.
        mTypesList = new ArrayList<>();
        mTypesList.add("出库车辆");
        mTypesList.add("故障维修");
        mTypesList.add("借用出库");
        mTypesList.add("其它出库");


        mSelectedOrgList = new ArrayList<>();

        initRv();
    }

    private void initRv() {
        // Every count starts at 1 before the adapter sees the list; the minus handler never goes
        // below 1.
        for (int i = 0; i < equipListBeans.size(); i++) {
            equipListBeans.get(i).setCount(1);
        }

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SpaceEquipOutAdapter(R.layout.item_space_equip_out, equipListBeans, mFragmentType);
        mAdapter.setCountGone();
        mRv.setAdapter(mAdapter);
        // Handlers change the count on the shared bean, then setNewData redraws the list with the
        // new value.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_subtract) {
                // Lower bound is 1, so a row can be reduced but not removed from the batch.
                if (equipListBeans.get(position).getCount() == 1) {
                    ToastUtils.showInfo("不能小于1");
                    return;
                }
                equipListBeans.get(position).setCount(equipListBeans.get(position).getCount() - 1);
                mAdapter.setNewData(equipListBeans);
            } else if (view.getId() == R.id.iv_add) {
                int withCarnum = equipListBeans.get(position).getWithCarnum();
                int faultSum = equipListBeans.get(position).getFaultSum();
                int borrowSum = equipListBeans.get(position).getBorrowSum();
                // Normal stock is what is left after faulty and borrowed units: withCarnum 10,
                // faultSum 2, borrowSum 3 gives 5, so type 0 stops adding at 5.
                int canMax = withCarnum - faultSum - borrowSum;
                // Each branch blocks adding once the count equals its limit; fragmentType values
                // outside 0, 1, 2 and 4, including -1, have no upper limit.
                if (mFragmentType == 0) {
                    // 正常装备
                    if (equipListBeans.get(position).getCount() == canMax) {
                        ToastUtils.showInfo("不能大于正常装备总数！");
                        return;
                    }
                } else if (mFragmentType == 1) {
                    // 故障装备
                    if (equipListBeans.get(position).getCount() == faultSum) {
                        ToastUtils.showInfo("不能大于故障维修装备总数！");
                        return;
                    }
                } else if (mFragmentType == 2) {
                    // 借用装备
                    if (equipListBeans.get(position).getCount() == borrowSum) {
                        ToastUtils.showInfo("不能大于借用装备总数！");
                        return;
                    }
                } else if (mFragmentType == 4) {
                    // 绑定装备
                    if (equipListBeans.get(position).getCount() == 1) {
                        ToastUtils.showInfo("不能大于装备总数！");
                        return;
                    }
                }
                equipListBeans.get(position).setCount(equipListBeans.get(position).getCount() + 1);
                mAdapter.setNewData(equipListBeans);
            }
        });
    }

    @Override
    protected void initData() {
        // Joins names with "、" and no trailing separator: A, B, C gives "A、B、C", and a single item
        // gives just its name.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < equipListBeans.size(); i++) {
            if (i < equipListBeans.size() - 1) {
                sb.append(equipListBeans.get(i).getEquipName());
                sb.append("、");
            } else {
                sb.append(equipListBeans.get(i).getEquipName());
            }
        }
        tvEquipInfo.setText(sb.toString());
        // The space shown, the space queried in getSpaceDetails and spaceIdNew in both requests
        // all come from the first item.
        tvSpace.setText(equipListBeans.get(0).getSpaceName());

        tvState.setText("正常");

        mSpaceList = new ArrayList<>();
        getSpaceDetails();
    }

    private void getSpaceDetails() {
        showLoading();
        // Bound to the activity lifecycle through bindLifecycle; the result only sets spaceOrdName
        // and does not block submitting.
        ReqUtils.getService().spaceDetails(equipListBeans.get(0).getSpaceId())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<SpaceDetailsBean>>() {
                    @Override
                    public void onSuccess(EntityObject<SpaceDetailsBean> response) {
                        showLoadSuccess();
                        // A non-success status leaves spaceOrdName null with no message, so the
                        // stored department name is used later.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            spaceOrdName = response.getData().getDepartmentName();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        // A failure only shows an error; submitting still works with the fallback
                        // department name.
                        showError("获取空间失败");
                    }
                });
    }


    /**
     * Opens a bottom list of spaces only after a department is chosen and mSpaceList has entries;
     * tapping an entry stores its id and name, shows the name and closes the dialog.
     */
    private void handleSelectSpace() {
        if (mSelectedOrgList.size() == 0) {
            showInfo("请先选择入口部门！");
            return;
        }
        if (mSpaceList.size() == 0) {
            showInfo("没有查询到空间数据！");
            return;
        }
        final View contentView = mLayoutInflater.inflate(R.layout.dialog_select_space, null);

        ImageView mIvClose = contentView.findViewById(R.id.close);
        RecyclerView mRvSpace = contentView.findViewById(R.id.rv_space);
        mIvClose.setOnClickListener(v -> dismissBottomDialog());

        mRvSpace.setLayoutManager(new LinearLayoutManager(this));
        // Receives the current mSelectedSpaceId along with the activity.
        SelectSpaceAdapter adapter = new SelectSpaceAdapter(this, mSelectedSpaceId);
        adapter.setOnItemClickListener(position -> {
            SpaceListBean spaceListBean = mSpaceList.get(position);
            mSelectedSpaceName = spaceListBean.getSpaceName();
            mSelectedSpaceId = spaceListBean.getId();
            tvSpaceIn.setText(mSelectedSpaceName);
            dismissBottomDialog();
        });
        adapter.setData(mSpaceList);
        mRvSpace.setAdapter(adapter);

        showBottomDialog(contentView);
    }

    @Override
    protected void initEvent() {
        // Re-picks equipment from the first item's space with reelectEquip set; the new list
        // returns on request code 200 and is applied in onActivityResult.
        tvEquipInfo.setOnClickListener(v -> {
            if (mFragmentType != 4) {
                Bundle bundle = new Bundle();
                bundle.putString("spaceId", equipListBeans.get(0).getSpaceId());
                bundle.putString("spaceName", equipListBeans.get(0).getSpaceName());
                bundle.putBoolean("reelectEquip", true);
                skipActivityForResult("/space/SpaceEquipActivity", bundle, 200);
            }
        });

        tvState.setOnClickListener(v -> handleSelectState());

        tvOutType.setOnClickListener(v -> handleSelectType());

        // Opens the department picker in "multiple" mode with the current selection; the result
        // returns on request code 100.
        tvInOrg.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", "multiple");
            bundle.putSerializable("selectedOrgList", (Serializable) mSelectedOrgList);
            skipActivityForResult("/person/SelectVisibleOrgActivity", bundle, 100);
        });

        etOutRecord.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 200, e.g. 15 characters gives "15/200".
                tvCount.setText(editable.length() + "/200");
            }
        });

        tvSpaceIn.setOnClickListener(v -> handleSelectSpace());


        btnSure.setOnClickListener(v -> {
            // allCount adds all counts and allEquip counts rows above zero: counts 2, 1, 3 give
            // the summary "3种（6个）".
            int allCount = 0;
            int allEquip = 0;
            for (int i = 0; i < equipListBeans.size(); i++) {
                allCount += equipListBeans.get(i).getCount();
                if (equipListBeans.get(i).getCount() > 0) {
                    allEquip += 1;
                }
            }
            // allCount is 0 only when no row has a count, so the dialog never shows an empty
            // batch.
            if (allCount == 0) {
                showInfo("请先输入要出库装备数量！");
                return;
            }

            // Receives the texts now on screen, so the out type and department shown are whatever
            // tvOutType and tvInOrg currently display.
            EquipOutDialog dialog = new EquipOutDialog(this, equipListBeans, tvOutType.getText().toString(), allEquip + "种（" + allCount + "个）", tvInOrg.getText().toString(), etOutRecord.getText().toString());
            dialog.setOnBtnClickListener(new EquipOutDialog.BtnClickListener() {
                @Override
                public void onSure() {
                    // 出库  判断是绑定装备还是未绑定装备
                    if (mIsSelectedBinded) {
                        //绑定装备
                        handleBindAllot();
                    } else {
                        //未绑定
                        handleAllot();
                    }
                    // The request started above runs asynchronously, so the dialog closes at once
                    // and the request callback later closes the activity.
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        });
    }


    /**
     * 未绑定装备出库
     */
    private void handleAllot() {
        // Builds two lists per item: bhallEquipListDTOList gets equipId and num for every row,
        // while maps holds display details only for rows with a count above zero.
        List<Map<String, Object>> bhallEquipListDTOList = new ArrayList<>();
        List<Map<String, Object>> maps = new ArrayList<>();//调拨信息
        int allNum = 0;
        for (int i = 0; i < equipListBeans.size(); i++) {
            Map<String, Object> data = new HashMap<>();
            data.put("equipId", equipListBeans.get(i).getEquipId());
            data.put("num", equipListBeans.get(i).getCount());

            bhallEquipListDTOList.add(data);

            allNum = allNum + equipListBeans.get(i).getCount();

            Map<String, Object> map = new HashMap<>();
            map.put("equipName", equipListBeans.get(i).getEquipName());
            map.put("picture", equipListBeans.get(i).getEquipPicture());
            map.put("model", equipListBeans.get(i).getEquipModel());
            map.put("count", equipListBeans.get(i).getCount());
            map.put("isBind", mIsSelectedBinded);
            // Reached only when mIsSelectedBinded is false, so isBind is false and deviceId is
            // always empty on this path.
            map.put("deviceId", mIsSelectedBinded ? equipListBeans.get(i).getDeviceId() : "");
            if (equipListBeans.get(i).getCount() > 0) {
                maps.add(map);
            }
        }
        Gson gson = new Gson();
        // Gson turns the detail maps into one JSON string, sent as equipTypeDetails.
        String equipTypesDetails = gson.toJson(maps);
        String departmentName = ShareUtils.getString("departmentName");
        // The space's department name wins over the stored departmentName when it was loaded.
        if (spaceOrdName != null) {
            departmentName = spaceOrdName;
        }
        // With department X, 2 kinds and 5 pieces this reads "X发来2种（5件）装备"; kinds counts only rows
        // kept in maps.
        String describe = departmentName + "发来" + maps.size() + "种（" + allNum + "件）装备";
        Map<String, Object> params = new HashMap<>();
        params.put("bhallEquipListDTOList", bhallEquipListDTOList);
        params.put("generateRecord", true);//生成调拨记录
        params.put("remark", etOutRecord.getText().toString().trim());//调拨出库批量备注
        params.put("spaceIdNew", equipListBeans.get(0).getSpaceId());//装备所在空间id


        // status is one-based as stored; stockoutType is the zero-based type index plus one.
        params.put("status", mChangeStatusSelectedIndex); // 装备状态
        params.put("stockoutType", mChangeTypesSelectedIndex + 1);// 出库类型
        // Needs at least one selected department; btnSure is only enabled after request 100 fills
        // this list.
        params.put("deptId", mSelectedOrgList.get(0).getId());// 部门
        if (spaceOrdName != null) {
            params.put("deptName", spaceOrdName);
        } else {
            params.put("deptName", ShareUtils.getString("departmentName"));
        }

        params.put("equipTypeDescribe", describe);
        params.put("equipTypeDetails", equipTypesDetails);
        showLoading();
        // Sends the batch; on a success status it shows a message, posts refresh events and
        // closes, otherwise it shows the server message and keeps the form.
        ReqUtils.getService().allotEquipNew(params).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("出库成功");
                            // Posts, in order, a cancel of multi-select and a data refresh for
                            // SpaceEquipBindFragment, then a refresh for SpaceEquipSelectActivity.
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "cancelMultiple"));
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipSelectActivity", "refreshData"));
                            closeActivity();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showError("出库失败");
                    }
                });

    }


    /**
     * 绑定装备出库
     */
    private void handleBindAllot() {
        // Same request as handleAllot, plus bandId on each row and a labels list holding every
        // item's deviceId, added for each row whatever its count.
        List<String> labels = new ArrayList<>();
        List<Map<String, Object>> bhallEquipListDTOList = new ArrayList<>();
        List<Map<String, Object>> maps = new ArrayList<>();//调拨信息
        int allNum = 0;
        for (int i = 0; i < equipListBeans.size(); i++) {
            labels.add(equipListBeans.get(i).getDeviceId());
            Map<String, Object> data = new HashMap<>();
            data.put("equipId", equipListBeans.get(i).getEquipId());
            data.put("num", equipListBeans.get(i).getCount());
            data.put("bandId", equipListBeans.get(i).getBandId());

            bhallEquipListDTOList.add(data);

            allNum = allNum + equipListBeans.get(i).getCount();

            Map<String, Object> map = new HashMap<>();
            map.put("equipName", equipListBeans.get(i).getEquipName());
            map.put("picture", equipListBeans.get(i).getEquipPicture());
            map.put("model", equipListBeans.get(i).getEquipModel());
            map.put("count", equipListBeans.get(i).getCount());
            map.put("isBind", mIsSelectedBinded);
            // Reached only when mIsSelectedBinded is true, so the device id is copied into each
            // detail entry.
            map.put("deviceId", mIsSelectedBinded ? equipListBeans.get(i).getDeviceId() : "");
            if (equipListBeans.get(i).getCount() > 0) {
                maps.add(map);
            }
        }
        Gson gson = new Gson();
        String equipTypesDetails = gson.toJson(maps);
        String departmentName = ShareUtils.getString("departmentName");
        if (spaceOrdName != null) {
            departmentName = spaceOrdName;
        }
        String describe = departmentName + "发来" + maps.size() + "种（" + allNum + "件）装备";
        Map<String, Object> params = new HashMap<>();
        params.put("bhallEquipListDTOList", bhallEquipListDTOList);
        params.put("generateRecord", true);//生成调拨记录
        params.put("remark", etOutRecord.getText().toString().trim());//调拨出库批量备注
        params.put("spaceIdNew", equipListBeans.get(0).getSpaceId());//装备所在空间id


        params.put("status", mChangeStatusSelectedIndex); // 装备状态
        params.put("stockoutType", mChangeTypesSelectedIndex + 1);// 出库类型
        params.put("deptId", mSelectedOrgList.get(0).getId());// 部门
        if (spaceOrdName != null) {
            params.put("deptName", spaceOrdName);
        } else {
            params.put("deptName", ShareUtils.getString("departmentName"));
        }

        params.put("equipTypeDescribe", describe);
        params.put("equipTypeDetails", equipTypesDetails);

        // Sent along with the rows; it has one entry per item in equipListBeans.
        params.put("labels", labels);
        showLoading();
        ReqUtils.getService().allotEquipNew(params).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("出库成功");
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "cancelMultiple"));
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipSelectActivity", "refreshData"));
                            closeActivity();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showError("出库失败");
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as after backing out of the picker, changes nothing.
        if (data != null && requestCode == 100) {
            mSelectedOrgList.clear();
            // The returned list replaces the old one; element 0 is read at once, so the picker
            // must return at least one department.
            mSelectedOrgList = (List<OrgListBean>) data.getSerializableExtra("selectedOrg");
            tvInOrg.setText(mSelectedOrgList.get(0).getLabel());

            // A new department clears mSpaceList and enables the confirm button.
            mSpaceList.clear();
            btnSure.setEnable(true);
        } else if (data != null && requestCode == 200) {
            // New equipment replaces the list and fragmentType; counts reset to 1 and the summary
            // is rebuilt with the same "、" join as initData before the adapter gets the list.
            equipListBeans = (List<EquipListBean>) data.getSerializableExtra("list");
            mFragmentType = data.getIntExtra("fragmentType", -1);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < equipListBeans.size(); i++) {
                equipListBeans.get(i).setCount(1);
                if (i < equipListBeans.size() - 1) {
                    sb.append(equipListBeans.get(i).getEquipName());
                    sb.append("、");
                } else {
                    sb.append(equipListBeans.get(i).getEquipName());
                }
            }
            tvEquipInfo.setText(sb.toString());
            mAdapter.setNewData(equipListBeans);
        }
    }

    /**
     * Shows the status list in a bottom dialog. A click only updates the one-element pendingStatus
     * array, which the lambdas can modify, and the highlighted row.
     */
    private void handleSelectState() {
        final View contentView = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
        ImageView mIvClose = contentView.findViewById(R.id.close);
        RecyclerView rvEquipState = contentView.findViewById(R.id.rv_equip_state);
        ImageView iv = contentView.findViewById(R.id.iv);
        TextView tvOk = contentView.findViewById(R.id.tv_ok);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.setText("选择状态");

        // With watermarkStatus 0, the watermark is the user name, a space and the phone from index
        // 7 on; for an 11-digit number that is the last four digits.
        if (ShareUtils.getInt("watermarkStatus") == 0) {//有水印
            String userName = ShareUtils.getString("userName") + " ";
            String phone = ShareUtils.getString("userPhone");
            String substring = phone.substring(7);
            String mark = userName + substring;
            Drawable drawable = WaterMarkUtil.getMarkTextBitmapDrawable(this, mark, 300, 500);
            iv.setImageDrawable(drawable);
        }

        mIvClose.setOnClickListener(v -> dismissBottomDialog());
        rvEquipState.setLayoutManager(new LinearLayoutManager(this));
        SelectCommonStateAdapter adapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, mStatusList);
        // The adapter index is zero-based, so status 1 highlights row 0.
        adapter.setSelectedIndex(mChangeStatusSelectedIndex - 1);
        rvEquipState.setAdapter(adapter);
        final int[] pendingStatus = {mChangeStatusSelectedIndex};
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Converts the tapped position back to the one-based status, e.g. row 2 gives 3.
            pendingStatus[0] = position + 1;
            adapter.setSelectedIndex(pendingStatus[0] - 1);
            adapter.notifyDataSetChanged();
        });
        tvOk.setOnClickListener(v -> {
            // The index and label change only on OK. Closing the dialog keeps the old index and
            // the old text on screen.
            mChangeStatusSelectedIndex = pendingStatus[0];
            tvState.setText(mStatusList.get(mChangeStatusSelectedIndex - 1));
            dismissBottomDialog();
        });
        mIvClose.setOnClickListener(v -> dismissBottomDialog());
        showBottomDialog(contentView);
    }

    /**
     * Works like handleSelectState but with zero-based indices and no conversion, and keeps OK
     * disabled until a row is tapped while no type has been chosen.
     */
    private void handleSelectType() {
        final View contentView = mLayoutInflater.inflate(R.layout.dialog_select_common_state, null);
        ImageView mIvClose = contentView.findViewById(R.id.close);
        RecyclerView rvEquipState = contentView.findViewById(R.id.rv_equip_state);
        ImageView iv = contentView.findViewById(R.id.iv);
        CommonButton tvOk = contentView.findViewById(R.id.tv_ok);
        // With no type chosen yet, OK starts disabled so -1 can never be committed and used as a
        // list index.
        if (mChangeTypesSelectedIndex == -1) {
            tvOk.setEnable(false);
        }
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.setText("选择出库类型");

        if (ShareUtils.getInt("watermarkStatus") == 0) {//有水印
            String userName = ShareUtils.getString("userName") + " ";
            String phone = ShareUtils.getString("userPhone");
            String substring = phone.substring(7);
            String mark = userName + substring;
            Drawable drawable = WaterMarkUtil.getMarkTextBitmapDrawable(this, mark, 300, 500);
            iv.setImageDrawable(drawable);
        }

        mIvClose.setOnClickListener(v -> dismissBottomDialog());
        rvEquipState.setLayoutManager(new LinearLayoutManager(this));
        SelectCommonStateAdapter adapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, mTypesList);
        // Passes -1 when no type has been chosen yet.
        adapter.setSelectedIndex(mChangeTypesSelectedIndex);
        rvEquipState.setAdapter(adapter);
        final int[] pendingType = {mChangeTypesSelectedIndex};
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Any tap enables OK, so a pending index of at least 0 exists when OK is pressed.
            tvOk.setEnable(true);
            pendingType[0] = position;
            adapter.setSelectedIndex(pendingType[0]);
            adapter.notifyDataSetChanged();
        });
        // Commits the pending index and shows its label; closing the dialog instead keeps the
        // previous index and text.
        tvOk.setOnClickListener(v -> {
            mChangeTypesSelectedIndex = pendingType[0];
            tvOutType.setText(mTypesList.get(mChangeTypesSelectedIndex));
            dismissBottomDialog();
        });
        mIvClose.setOnClickListener(v -> dismissBottomDialog());
        showBottomDialog(contentView);
    }


}
