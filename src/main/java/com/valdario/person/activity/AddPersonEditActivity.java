/*
 * Collects a phone number, optional name and position, one or more departments and a role, then
 * posts them to addPersonToOrg to add a member. initData seeds the state: an optional preselected
 * department from the "selectedOrg" extra and the two role options. It also fetches the read-only
 * role id, which becomes the default roleId. onClick sends each row either to a picker screen
 * started for a result or to a bottom-sheet dialog, and onActivityResult writes the picked
 * contact, departments or role back into the shared fields. The confirm button is enabled only
 * while both the phone field and the department label are non-empty, and handleSure validates
 * again before a success posts a refresh event and closes the screen.
 */
package com.valdario.person.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.RoleListBean;
import com.valdario.common.bean.SystemContactBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;
import com.valdario.person.R;
import com.valdario.person.R2;
import com.valdario.person.adapter.SelectPermissionAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = RoutePath.AddPersonEditActivity)
public class AddPersonEditActivity extends ToolbarBaseActivity {

    /**
     * onActivityResult uses these request codes to tell the contact picker and the department
     * picker apart; the role picker uses the literal 500.
     */
    private static final int REQUEST_SELECT_SYS_CONTACT = 100;
    private static final int REQUEST_SELECT_ORG = 200;

    private SystemContactBean mSelectedSysContactBean;
    /**
     * Kept in step: onActivityResult refills both from the picker result, and handleSure sends
     * only the id list, as departmentIds.
     */
    private List<OrgListBean> mSelectedOrgList;
    private List<String> mSelectedOrgIdList;

    @BindView(R2.id.et_phone)
    EditText mEtPhone;
    @BindView(R2.id.rl_sys_address_book)
    RelativeLayout mRlSysAddressBook;
    @BindView(R2.id.tv_org_name)
    TextView mTvOrgName;
    @BindView(R2.id.ll_org)
    LinearLayout mLlOrg;
    @BindView(R2.id.et_position)
    EditText mEtPosition;
    @BindView(R2.id.tv_permission)
    TextView mTvPermission;
    @BindView(R2.id.ll_permission)
    LinearLayout mLlPermission;
    @BindView(R2.id.btn_sure)
    CommonButton mBtnSure;
    @BindView(R2.id.et_user_name)
    EditText etUserName;
    @BindView(R2.id.ll_role)
    LinearLayout llRole;
    @BindView(R2.id.tv_role_name)
    TextView tvRoleName;
    @BindView(R2.id.tv_role_des)
    TextView tvRoleDes;
    /**
     * The two role options shown in the role dialog; the first string is treated as the read-only
     * choice everywhere else in this class.
     */
    private List<String> listPermission;
    private String readOnlyRoleId;
    /**
     * Stays empty until readOnlyRole succeeds, so a submit made before that response, or after a
     * failed one, sends an empty roleId unless a role was picked.
     */
    private String roleId ="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_person_edit;
    }

    @Override
    protected void initView() {
        setToolBarTitle("添加成员");
        // Starts disabled because no phone has been entered; the TextWatcher and the department
        // result re-evaluate it.
        mBtnSure.setEnable(false);
    }

    @Override
    protected void initData() {
        mSelectedOrgIdList = new ArrayList<>();
        mSelectedOrgList = new ArrayList<>();
        listPermission = new ArrayList<>();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // If the bundle or the "selectedOrg" extra is absent, the department lists stay empty and
        // the user must pick one before submitting.
        if (null != bundle) {
            OrgListBean selectedOrg = (OrgListBean) bundle.getSerializable("selectedOrg");
            if (null != selectedOrg) {
                mSelectedOrgList.add(selectedOrg);
                mSelectedOrgIdList.add(selectedOrg.getId());
                mTvOrgName.setText(selectedOrg.getLabel());
            }
        }

        listPermission.add("只读成员");
        listPermission.add("其他角色");
        getRoleId();
    }

    private void getRoleId() {
        // On success it sets both readOnlyRoleId, used when the read-only option is picked later,
        // and the current roleId default; a failure or a non-success status changes nothing.
        ReqUtils.getService().readOnlyRole()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<RoleListBean>>() {
                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onSuccess(EntityObject<RoleListBean> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            readOnlyRoleId = response.getData().getRoleId();
                            roleId = readOnlyRoleId;
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads both fields rather than s, because the button also depends on the
                // department label; only the phone field is watched, so department changes are
                // re-checked in onActivityResult.
                String phone = mEtPhone.getText().toString();
                String orgName = mTvOrgName.getText().toString();
                if (!phone.isEmpty() && !orgName.isEmpty()) {
                    mBtnSure.setEnable(true);
                } else {
                    mBtnSure.setEnable(false);
                }
            }
        };
        mEtPhone.addTextChangedListener(textWatcher);
    }

    @OnClick({R2.id.rl_sys_address_book, R2.id.ll_org, R2.id.ll_permission, R2.id.btn_sure})
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.rl_sys_address_book) {
            handleRequestAddressBook();
        } else if (id == R.id.ll_org) {
            Bundle bundle = new Bundle();
            // Passes the current selection so the picker can start from it.
            if (null != mSelectedOrgList) {
                bundle.putSerializable("selectedOrgList", (Serializable) mSelectedOrgList);
            }
            skipActivityForResult("/person/SelectOrgActivity", bundle, REQUEST_SELECT_ORG);
        } else if (id == R.id.ll_permission) {
            handleSelectPermission();
        } else if (id == R.id.btn_sure) {
            handleSure();
        }
    }

    private void handleSure() {
        // Phone and position are trimmed; the nickname below is sent untrimmed.
        String phone = mEtPhone.getText().toString().trim();
        String position = mEtPosition.getText().toString().trim();

        // Checks run in order and stop at the first failure: empty phone, a number
        // YJUtils.filterPhone rejects, then an empty department id list.
        if (phone.isEmpty()) {
            showInfo("请填写号码");
            return;
        }

        if (!YJUtils.filterPhone(phone)) {
            showError("号码格式有误");
            return;
        }

        if (mSelectedOrgIdList.isEmpty()) {
            showInfo("请选择部门");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("departmentIds", mSelectedOrgIdList);
        // isCommon and isCreatRole are fixed at 1 and 0 for every request from this screen;
        // position may be an empty string.
        map.put("isCommon", 1);
        map.put("isCreatRole", 0);
        map.put("phone", phone);
        map.put("position", position);
        map.put("nickName", etUserName.getText().toString());
        map.put("roleId", roleId);
        // Both callbacks end the loading state with showLoadSuccess before any message is shown.
        showLoading();
        ReqUtils.getService().addPersonToOrg(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("添加成员失败");
                    }

                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("添加成员成功");
                            // Posted before closing, with the strings "AddressBookFragment" and
                            // "refreshPersonList", for whichever subscriber handles
                            // RefreshDataEvent.
                            EventBus.getDefault().post(new RefreshDataEvent("AddressBookFragment",
                                    "refreshPersonList"));

                            closeActivity();
                        } else {
                            // A non-success status keeps the screen open and shows the server's
                            // message.
                            showError(response.getMessage());
                        }
                    }
                });
    }

    private void handleSelectPermission() {
        // Reuses the dialog_select_org_type layout for the role list, retitled, with its info
        // panel height set from DisplayUtil.dip2px(this, 288).
        View sheetDialogView = mLayoutInflater.inflate(R.layout.dialog_select_org_type, null);

        ImageView close = (ImageView) sheetDialogView.findViewById(R.id.close);
        TextView title = (TextView) sheetDialogView.findViewById(R.id.tv_title);
        LinearLayout llInfo = (LinearLayout) sheetDialogView.findViewById(R.id.ll_info);

        ViewGroup.LayoutParams params = llInfo.getLayoutParams();
        params.height = DisplayUtil.dip2px(this, 288);
        llInfo.setLayoutParams(params);
        title.setText("选择角色权限");

        RecyclerView rvOrgType = sheetDialogView.findViewById(R.id.rv_org_type);

        close.setOnClickListener(v -> dismissBottomDialog());

        rvOrgType.setLayoutManager(new LinearLayoutManager(this));

        String name = mTvPermission.getText().toString();
        // Any label other than the read-only one maps to "其他角色", including the empty initial text;
        // for example an empty label becomes "其他角色", while "只读成员" stays as is. This name is passed
        // to the adapter along with the option list.
        name = name.equals("只读成员") ? name : "其他角色";//设置默认值


        SelectPermissionAdapter selectPermissionAdapter = new SelectPermissionAdapter(R.layout.item_select_org_type, listPermission,name);
        rvOrgType.setAdapter(selectPermissionAdapter);

        selectPermissionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Picking the other-role option hands the choice to SelectRoleActivity under request
            // code 500, and the label and roleId change only if that screen returns RESULT_OK.
            // Picking read-only applies at once: it restores readOnlyRoleId and hides the role
            // detail panel.
            if (!listPermission.get(position).equals("只读成员")){
                skipActivityForResult("/person/SelectRoleActivity",500);
            }else {
                mTvPermission.setText(listPermission.get(position));
                roleId = readOnlyRoleId;
                llRole.setVisibility(View.GONE);
                tvRoleName.setText("");
            }
            // The sheet closes on either choice.
            dismissBottomDialog();
        });

        showBottomDialog(sheetDialogView);
    }

    private void handleRequestAddressBook() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // If READ_CONTACTS is already granted, the contact picker opens directly; otherwise the
        // system prompt is shown and only a grant opens it.
        boolean isGranted = rxPermissions.isGranted(Manifest.permission.READ_CONTACTS);
        if (isGranted) {
            skipActivityForResult("/person/SysAddressBookActivity", REQUEST_SELECT_SYS_CONTACT);
        } else {
            rxPermissions
                    .requestEach(Manifest.permission.READ_CONTACTS)
                    .subscribe(permission -> {
                        // Both denial branches take no action, so a denied request leaves the form
                        // as it was.
                        if (permission.granted) {
                            skipActivityForResult("/person/SysAddressBookActivity", REQUEST_SELECT_SYS_CONTACT);
                        } else if (permission.shouldShowRequestPermissionRationale){
                            // Denied permission without ask never again
                        }else {
                            // Denied permission with ask never again
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, leaving all fields as they were.
        if (resultCode != RESULT_OK) return;
        Bundle bundle = data.getExtras();
        if (requestCode == REQUEST_SELECT_SYS_CONTACT) {
            mSelectedSysContactBean = (SystemContactBean) bundle.getSerializable("systemContactBean");
            // setText fires the phone TextWatcher, so the confirm button state updates without an
            // explicit check here.
            mEtPhone.setText(mSelectedSysContactBean.getNum());
        } else if (requestCode == REQUEST_SELECT_ORG) {
            mSelectedOrgList = (List<OrgListBean>) bundle.getSerializable("selectedOrg");
            // The id list is rebuilt from scratch, so departments removed in the picker are
            // dropped too.
            mSelectedOrgIdList.clear();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mSelectedOrgList.size(); i++) {
                OrgListBean orgListBean = mSelectedOrgList.get(i);
                mSelectedOrgIdList.add(orgListBean.getId());
                // Labels are joined one per line with no trailing newline; for example, labels
                // "Sales" and "Support" give "Sales\nSupport".
                if (i == mSelectedOrgList.size() - 1) {
                    stringBuilder.append(orgListBean.getLabel());
                } else {
                    stringBuilder.append(orgListBean.getLabel() + "\n");
                }
            }
            mTvOrgName.setText(stringBuilder.toString());

            // Repeats the TextWatcher's rule, because changing the department label does not fire
            // the watcher on the phone field.
            String phone = mEtPhone.getText().toString();
            String orgName = mTvOrgName.getText().toString();
            if (!phone.isEmpty() && !orgName.isEmpty()) {
                mBtnSure.setEnable(true);
            } else {
                mBtnSure.setEnable(false);
            }
        } else if (requestCode == 500) {
            // The role picker returns a RoleListBean under "data"; its id replaces roleId, and its
            // name and description fill the role panel, which is made visible.
            RoleListBean data1 = (RoleListBean) bundle.getSerializable("data");
            llRole.setVisibility(View.VISIBLE);
            roleId = data1.getRoleId();
            mTvPermission.setText("其他角色");
            tvRoleName.setText(data1.getRoleName());
            tvRoleDes.setText(data1.getDescription());
        }
    }
}
