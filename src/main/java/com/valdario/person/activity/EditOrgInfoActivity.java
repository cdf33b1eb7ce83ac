/*
 * Lets a user edit one department: it loads the department's details and member list from the
 * server, fills the form, and saves changes or deletes the department. initView reads the
 * launching bundle's type, id and title. Type 1 hides the superior-department, duty-person and
 * delete rows, and later steps skip or hard-code those fields for that case. initData builds the
 * six department-type options, then getOrgInfo fills the form and, for type 0, getOrgInfoType
 * loads the parent's type for the type picker. Picker screens report back through
 * onActivityResult. handleSure validates and posts an edit event, and delete posts a refresh event
 * and returns RESULT_OK.
 */
package com.valdario.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.CommonOptionBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.OrgPersonListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.EventOrgAndPersonRefresh;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.PageBean;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.dialog.RxDialogSure;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.person.R;
import com.valdario.person.R2;
import com.valdario.person.adapter.SelectOrgTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached through its route path; the caller's extras must carry type, orgId and orgName, since
 * initView reads the bundle without a null check.
 */
@Route(path = RoutePath.EditOrgInfoActivity)
public class EditOrgInfoActivity extends ToolbarBaseActivity {
    @BindView(R2.id.v_status_bar)
    View mVStatusBar;// 状态栏
    @BindView(R2.id.et_org_name)
    EditText mEtOrgName;
    @BindView(R2.id.tv_superior_org_name)
    TextView mTvSuperiorOrgName;
    @BindView(R2.id.ll_superior_org)
    LinearLayout mLlSuperiorOrg;
    @BindView(R2.id.tv_duty_person_name)
    TextView mTvDutyPersonName;
    @BindView(R2.id.ll_duty_person)
    LinearLayout mLlDutyPerson;
    @BindView(R2.id.tv_org_type)
    TextView mTvOrgType;
    @BindView(R2.id.ll_org_type)
    LinearLayout mLlOrgType;
    @BindView(R2.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R2.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.line_superior_org)
    View lineSuperiorOrg;
    @BindView(R2.id.line_duty_person)
    View lineDutyPerson;
    @BindView(R2.id.line_org)
    View lineOrg;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_sure)
    TextView tvSure;
    @BindView(R2.id.ll_org_address)
    LinearLayout llOrgAddress;
    /**
     * 选择上级部门请求码
     **/
    private static final int REQUEST_SELECT_SUPERIOR_ORG = 100;
    /**
     * 选择部门负责人请求码
     **/
    private static final int REQUEST_SELECT_ORG_DUTY_PERSON = 200;
    /**
     * 0 edits a department that has a superior; 1 is the no-superior case, where the parent rows
     * are hidden and parentId is sent as "0".
     */
    private int mType; // 类型
    private String mOrgName; // 部门名称
    private String mOrgId; // 部门id
    /**
     * Starts as the loaded duty person's id and is replaced by a pick from the duty-person screen;
     * sent as userId on save.
     */
    private String mSelectedUserId; // 选中的部门负责人Id
    @BindView(R2.id.tv_del)
    TextView tvDel;
    /**
     * Holds at most one record because the request asks for page size 1; handleDeleteOrg only
     * checks whether it is empty, and null marks a failed load.
     */
    private List<OrgPersonListBean> mOrgPersonList; // 部门人员list
    /**
     * Type code from 1 to 6, matching the entries of mOrgTypeList in order and the labels in
     * setOrgType.
     */
    private Integer mSelectedOrgType; // 选中的部门类型
    private OrgListBean mOrgInfoData;
    private List<CommonOptionBean> mOrgTypeList;// 部门类型list
    /**
     * Sent as parentId on save; replaced by "0" when mType is 1.
     */
    private String mSelectedSuperiorOrgId; // 选中的上级部门id
    /**
     * Type of the superior department, filled asynchronously by getOrgInfoType and passed to the
     * type picker's adapter; null until that request succeeds.
     */
    private Integer superiorOrgType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_org_info;
    }

    @Override
    protected void beforeSetContentView() {
        setFullScreen();
    }

    @Override
    protected void initView() {
        // Sizes the placeholder view to the status bar height stored in preferences, so the custom
        // header starts below the status bar in full-screen mode.
        mVStatusBar.getLayoutParams().height = ShareUtils.getInt("statusBarHeight");
        mVStatusBar.requestLayout();
        Bundle bundle = getIntent().getExtras();
        mType = bundle.getInt("type");
        mOrgId = bundle.getString("orgId");
        // The built-in toolbar is hidden; tvTitle, tvCancel and tvSure in this layout act as the
        // header.
        setToolBarHide();
        String title=bundle.getString("orgName");
        tvTitle.setText(title);
        tvSure.setTextSize(12);

        // The top-level case has no superior or duty person to edit, and the delete action is
        // hidden.
        if (mType == 1) {
            mLlDutyPerson.setVisibility(View.GONE);
            mLlSuperiorOrg.setVisibility(View.GONE);
            lineSuperiorOrg.setVisibility(View.GONE);
            lineDutyPerson.setVisibility(View.GONE);
            lineOrg.setVisibility(View.GONE);
            tvDel.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initData() {
        // Starts empty; getOrgPersonList replaces it with the server's records and sets it to null
        // on failure.
        mOrgPersonList = new ArrayList<>();
        mOrgTypeList = new ArrayList<>();
        // Order matters: index i holds type code i + 1, which setData and the picker's item
        // handler rely on.
        mOrgTypeList.add(new CommonOptionBean("大队"));
        mOrgTypeList.add(new CommonOptionBean("消防救援站"));
        mOrgTypeList.add(new CommonOptionBean("微型消防站"));
        mOrgTypeList.add(new CommonOptionBean("专职消防队"));
        mOrgTypeList.add(new CommonOptionBean("消防安全委员会"));
        mOrgTypeList.add(new CommonOptionBean("其他"));
        // Both requests run in parallel, and their callbacks may finish in either order.
        getOrgInfo();
        getOrgPersonList(mOrgId);
    }
    private void getOrgInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", mOrgId);
        ReqUtils.getService().getOrgInfo(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<OrgListBean>>() {

                    @Override
                    public void onSuccess(EntityObject<OrgListBean> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // mOrgInfoData stays null until this succeeds, and handleDeleteOrg
                            // checks for that.
                            mOrgInfoData = response.getData();
                            mSelectedUserId = mOrgInfoData.getUserId();

                            // 获取详情之后拿到上级部门名称和id 并根据上级部门Id获取部门类型
                            if(mType==0){ //编辑展示上级部门信息、负责人信息和部门分类信息
                                // Loads the parent's type into superiorOrgType for the type
                                // picker; runs only when the department has a superior.
                                getOrgInfoType(response.getData().getParentId());
                            }
                            setData();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    // 设置数据
    private void setData() {
        String dutyPersonPhone = mOrgInfoData.getUserPhone(); //负责人电话
        String orgPhone = mOrgInfoData.getPhone(); //联系电话
        // A null type leaves the type label empty, so handleSure will ask the user to pick one.
        mSelectedOrgType = mOrgInfoData.getType();
        if (mSelectedOrgType != null) {
            setOrgType();
            // Marks the saved type in the picker list: type 3, for example, checks index 2
            // (微型消防站). This indexing expects a code from 1 to 6.
            mOrgTypeList.get(mSelectedOrgType - 1).setChecked(true);
        }

        // 设置部门名称
        mOrgName = mOrgInfoData.getLabel();
        mEtOrgName.setText(mOrgName);
        mEtPhoneNum.setText(orgPhone);

        if (mType == 0) {
            // 设置部门负责人
            String name = mOrgInfoData.getName();
            // 上级部门Id
            mSelectedSuperiorOrgId = mOrgInfoData.getParentId();
            //设置上级部门名称
            String parentName = mOrgInfoData.getParentName();
            mTvSuperiorOrgName.setText(parentName);
            // Falls back to the duty person's phone when the name is missing.
            mTvDutyPersonName.setText(name != null ? name : dutyPersonPhone);
        }
        String departmentAddress = mOrgInfoData.getDepartmentAddress();
        tvAddress.setText(departmentAddress);

    }

    @Override
    protected void initEvent() {
        //取消
        tvCancel.setOnClickListener(v -> {
            closeActivity();
        });
        //确定
        tvSure.setOnClickListener(v -> {
            handleSure();

        });

    }

    /**
     * The generated binding attaches a listener to each of these five views; an id must be listed
     * here to reach this method.
     */
    @OnClick({R2.id.ll_superior_org, R2.id.ll_duty_person, R2.id.ll_org_type, R2.id.ll_org_address, R2.id.tv_del})
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.ll_superior_org) { // 选择上级部门
            Bundle bundle = new Bundle();
            bundle.putString("orgId", mOrgId);
            skipActivityForResult("/person/SelectSuperiorOrgActivity", bundle, REQUEST_SELECT_SUPERIOR_ORG);

        } else if (viewId == R.id.ll_duty_person) { // 选择部门负责人
            Bundle bundle = new Bundle();
            bundle.putString("orgId", mOrgId);
            skipActivityForResult("/person/SelectOrgDutyPersonActivity", bundle, REQUEST_SELECT_ORG_DUTY_PERSON);

        } else if (viewId == R.id.ll_org_type) { // 选择部门类型
            handleSelectOrgType();

        } else if (viewId == R.id.ll_org_address) { // 选择部门地址
            // 300 is the address request code, matched by the literal case in onActivityResult.
            skipActivityForResult("/person/SelectAddressActivity", 300);
        } else if (viewId == R.id.tv_del) { // 删除部门
            handleDeleteOrg();

        }

    }

    // 获取部门人员列表
    private void getOrgPersonList(String orgId) {
        // Page size 1 is enough, because deletion only needs to know whether any member exists.
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", orgId);
        map.put("pageNo", 1);
        map.put("pageSize", 1);
        ReqUtils.getService().getOrgPersonList(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PageBean<OrgPersonListBean>>>() {

                    @Override
                    public void onSuccess(EntityObject<PageBean<OrgPersonListBean>> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<OrgPersonListBean> records = response.getData().getRecords();
                            // An empty page keeps the current list, while a non-empty page, or any
                            // page after a failed load left null, replaces it. After a failure
                            // sets null, for example, a later empty result stores an empty list
                            // and deletion is allowed.
                            if (!records.isEmpty() || mOrgPersonList == null) // 判空赋值
                                mOrgPersonList = records;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Null tells handleDeleteOrg to request the members again and ask the user
                        // to retry.
                        mOrgPersonList = null;
                    }
                });
    }

    // 处理选择部门类型
    private void handleSelectOrgType() {
        // Inflates the dialog each time it opens, so its listeners and adapter are rebuilt against
        // the shared mOrgTypeList.
        View view = mLayoutInflater.inflate(R.layout.dialog_select_org_type, null);
        ImageView close = view.findViewById(R.id.close);
        RecyclerView recyclerView = view.findViewById(R.id.rv_org_type);
        CommonButton mOkBtn = view.findViewById(R.id.tv_ok);
        close.setOnClickListener(v -> dismissBottomDialog());
        mOkBtn.setOnClickListener(v -> {
            // selectedOrgType is 0 until an item is tapped. Pressing OK before that keeps the
            // current type.
            if (selectedOrgType != 0) {
                mSelectedOrgType = selectedOrgType;
                setOrgType();
            }
            dismissBottomDialog();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the superior's type, which is still null if getOrgInfoType has not
        // returned.
        SelectOrgTypeAdapter adapter = new SelectOrgTypeAdapter(this, superiorOrgType);
        for (int i = 0; i < mOrgTypeList.size(); i++) {
            mOrgTypeList.get(i).setEnable(false);
        }
        adapter.setData(mOrgTypeList, 1);
        adapter.setOnItemClickListener(position -> {
            // Converts the row index to a type code: tapping row 0 gives 1 (大队), and row 5 gives 6
            // (其他).
            selectedOrgType = position + 1;

            // Single choice: clears all checks, checks only the tapped row, then redraws the list.
            for (int i = 0; i < mOrgTypeList.size(); i++) {
                mOrgTypeList.get(i).setChecked(false);
            }
            mOrgTypeList.get(position).setChecked(true);
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
        showBottomDialog(view);

    }

    /**
     * Pending pick in the type dialog, copied to mSelectedOrgType only on OK; as a field, it keeps
     * its last value between dialog openings.
     */
    int selectedOrgType;

    // 处理删除部门
    private void handleDeleteOrg() {
        // Needs getOrgInfo and getOrgPersonList to have succeeded; returns early otherwise.
        if (mOrgInfoData == null) {
            showInfo("部门信息加载失败");
            return;
        }
        if (mOrgPersonList == null) {
            getOrgPersonList(mOrgId);
            showInfo("部门人员加载失败，请重试");
            return;
        }
        // Any non-null value blocks deletion, whatever its content.
        String hasChildren = mOrgInfoData.getHasChildren();
        RxDialogSure rxDialogSure = new RxDialogSure(this);
        rxDialogSure.setTitle("确认删除部门");
        rxDialogSure.setContentColor("#999999");
        boolean deleteEnabled = true;
        if (mOrgPersonList.size() > 0) {
            rxDialogSure.setContent("请先移除部门内所有人员再进行删除部门操作");
            deleteEnabled = false;
        }
        // Checked after the member check, so when both apply the children message replaces the
        // members message and only that one is shown.
        if (hasChildren != null) {
            rxDialogSure.setContent("请先移除子部门再进行删除部门操作");
            deleteEnabled = false;
        }
        // 可以删除
        if (deleteEnabled) {
            RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
            rxDialogSureCancel.setTitle("确认删除部门");
            rxDialogSureCancel.setContent("删除部门后不可恢复，确认删除？");
            rxDialogSureCancel.setContentColor("#999999");
            rxDialogSureCancel.setCancelListener(v -> rxDialogSureCancel.dismiss());

            rxDialogSureCancel.setSureListener(v -> {
                // Uses the id from the loaded details, not mOrgId from the intent.
                delete(mOrgInfoData.getId());
                rxDialogSureCancel.dismiss();
            });
            rxDialogSureCancel.show();
        } else {
            rxDialogSure.setSureListener(v -> rxDialogSure.dismiss());
            rxDialogSure.show();
        }


    }

    private void delete(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", id);
        ReqUtils.getService().delOrg(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("删除成功");
                            EventOrgAndPersonRefresh eventOrgAndPersonRefresh = new EventOrgAndPersonRefresh();
                            // Type 0 marks a deletion for listeners of this event; handleSure
                            // posts type 1 for edits.
                            eventOrgAndPersonRefresh.setType(0);
                            eventOrgAndPersonRefresh.setOrgId(id);
                            EventBus.getDefault().post(eventOrgAndPersonRefresh);
                            Intent intent = new Intent();
                            intent.putExtra("data", "");
                            // Returns RESULT_OK with an empty data extra to the screen that
                            // started this one for a result.
                            setResult(RESULT_OK, intent);
                            closeActivity();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing; data is read only for RESULT_OK.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_SELECT_SUPERIOR_ORG:
                OrgListBean orgListBean = (OrgListBean) data.getExtras().getSerializable("orgListBean");
                mSelectedSuperiorOrgId = orgListBean.getId();
                mTvSuperiorOrgName.setText(orgListBean.getLabel());
                // A new superior can change which types are offered, so its type is fetched again
                // and the type label cleared. handleSure then refuses to save until a type is
                // picked again.
                getOrgInfoType(orgListBean.getId());
                mTvOrgType.setText("");
                break;
            case REQUEST_SELECT_ORG_DUTY_PERSON:
                OrgPersonListBean orgPersonListBean = (OrgPersonListBean) data.getExtras().getSerializable("orgPersonListBean");
                mSelectedUserId = orgPersonListBean.getUserId();
                mTvDutyPersonName.setText(orgPersonListBean.getName());
                break;
            case 300:
                tvAddress.setText(data.getExtras().getString("address"));
                break;
        }
    }

    /**
     * 查看上级部门类型
     **/
    private void getOrgInfoType(String parentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", parentId);
        // Reuses the department-details endpoint with the parent's id and keeps only its type.
        ReqUtils.getService().getOrgInfo(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<OrgListBean>>() {

                    @Override
                    public void onSuccess(EntityObject<OrgListBean> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            superiorOrgType = response.getData().getType();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    // 设置部门类型名称
    public void setOrgType() {
        // Unboxes mSelectedOrgType, so every caller sets it to a non-null value first; a code
        // outside 1 to 6 leaves the label unchanged.
        switch (mSelectedOrgType) {
            case 1:
                mTvOrgType.setText("大队");
                break;
            case 2:
                mTvOrgType.setText("消防救援站");
                break;
            case 3:
                mTvOrgType.setText("微型消防站");
                break;
            case 4:
                mTvOrgType.setText("专职消防队");
                break;
            case 5:
                mTvOrgType.setText("消防安全委员会");
                break;
            case 6:
                mTvOrgType.setText("其他");
                break;
        }
    }

    // 处理确定
    private void handleSure() {
        String orgName = mEtOrgName.getText().toString().trim();
        String orgPhone = mEtPhoneNum.getText().toString().trim();

        // The type is validated through its label text, which onActivityResult clears when the
        // superior changes; the value sent is mSelectedOrgType.
        String orgType = mTvOrgType.getText().toString().trim();
        String address = tvAddress.getText().toString().trim();

        // Checks run in form order and stop at the first empty field with a matching prompt.
        if (orgName.isEmpty()) {
            showInfo("请填写部门名称");
            return;
        }

        if (orgType.isEmpty()) {
            showInfo("请选择部门类型");
            return;
        }
        if (orgPhone.isEmpty()) {
            showInfo("请填写联系电话");
            return;
        }
        if (address.isEmpty()) {
            showInfo("请选择地址！");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("departmentId", mOrgId);
        map.put("name", orgName);

        if (mType == 1) { // 无上级部门
            // Also updates the field, so the posted event carries "0" as the superior id.
            mSelectedSuperiorOrgId = "0";
            map.put("parentId", "0");
        } else {
            map.put("parentId", mSelectedSuperiorOrgId);
        }
        map.put("userId", mSelectedUserId);
        map.put("type", mSelectedOrgType);
        map.put("phone", orgPhone);
        // Sends the address untrimmed, while the emptiness check above used the trimmed text.
        map.put("departmentAddress",tvAddress.getText().toString());
        // Both callbacks call showLoadSuccess, which ends this loading state.
        showLoading();
        ReqUtils.getService().editOrg(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("编辑成功");
                            EventOrgAndPersonRefresh eventOrgAndPersonRefresh = new EventOrgAndPersonRefresh();
                            // Type 1 marks an edit; the event carries the department id, its new
                            // name and its superior id.
                            eventOrgAndPersonRefresh.setType(1);
                            eventOrgAndPersonRefresh.setOrgId(mOrgId);
                            eventOrgAndPersonRefresh.setOrgName(orgName);
                            eventOrgAndPersonRefresh.setSuperOrgId(mSelectedSuperiorOrgId);
                            EventBus.getDefault().post(eventOrgAndPersonRefresh);
                            closeActivity();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("服务异常！");
                    }
                });
    }

}
