/*
 * Edits one organisation member: it loads the member's details for the userId passed in the
 * launching intent, shows them, and submits changes through editPerson. The user picks departments
 * and a role through other screens or a bottom dialog. initData starts two independent requests,
 * one for the read-only role id and one for the member details, which fill readOnlyRoleId and
 * mPersonInfoBean; setData then seeds the department lists and roleId. The department lists and
 * roleId are written by setData, the dialog and onActivityResult, and read by handleSure. After a
 * successful save it posts refresh events for the detail screen and the address book, then closes.
 */
package com.valdario.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.PersonInfoBean;
import com.valdario.common.bean.RoleListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.view.ClearEditText;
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

@Route(path = RoutePath.PersonInfoEditActivity)
public class PersonInfoEditActivity extends ToolbarBaseActivity {
    /**
     * Request code for the department picker. The role picker uses the literal 500, both when it
     * is launched and in onActivityResult.
     */
    private static final int REQUEST_SELECT_ORG = 100;

    @BindView(R2.id.ib_back)
    ImageButton ibBack;
    @BindView(R2.id.tv_sure)
    CommonButton tvSure;

    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R2.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R2.id.tv_org)
    TextView mTvOrg;
    @BindView(R2.id.ll_org)
    LinearLayout mLlOrg;
    @BindView(R2.id.et_position)
    EditText mEtPosition;
    @BindView(R2.id.tv_permission)
    TextView mTvPermission;
    @BindView(R2.id.ll_permission)
    LinearLayout mLlPermission;
    @BindView(R2.id.tv_cornet)
    ClearEditText tvCornet;
    @BindView(R2.id.tv_interior)
    ClearEditText tvInterior;
    @BindView(R2.id.ll_role)
    LinearLayout llRole;
    @BindView(R2.id.tv_role_name)
    TextView tvRoleName;
    @BindView(R2.id.tv_role_des)
    TextView tvRoleDes;

    /**
     * Ids of the chosen departments, kept in the same order as mSelectedOrgList. Both lists are
     * rebuilt together, and handleSure sends only the ids.
     */
    private List<String> mSelectedOrgIdList;
    private List<OrgListBean> mSelectedOrgList;
    private String mUserId;
    private PersonInfoBean mPersonInfoBean;
    /**
     * The two options offered in the role dialog, read-only member and other role. The adapter and
     * the click handler compare against these literal labels.
     */
    private List<String> listPermission;
    /**
     * Role id sent with the edit. It starts empty and is set by setData, by the read-only choice
     * in the dialog, or by the role picker result.
     */
    private String roleId = "";
    /**
     * Null until readOnlyRole succeeds. Picking the read-only entry copies it once it is set, and
     * requests it again while it is still null.
     */
    private String readOnlyRoleId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info_edit;
    }

    @Override
    protected void initView() {
        // The launching intent must carry extras with a userId; without extras this line throws.
        mUserId = getIntent().getExtras().getString("userId");
        setToolBarHide();
        setToolBarTitle("编辑成员");
        tvSure.setTextSize(12f);
    }

    @Override
    protected void initData() {
        // The read-only role request and the details request below run independently and may
        // finish in either order. Neither waits for the other.
        getRoleId();
        listPermission = new ArrayList<>();
        listPermission.add("只读成员");
        listPermission.add("其他角色");
        mSelectedOrgIdList = new ArrayList<>();
        mSelectedOrgList = new ArrayList<>();
        ReqUtils.getService().getOrgPersonDetails(mUserId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PersonInfoBean>>() {
                    @Override
                    public void onSuccess(EntityObject<PersonInfoBean> entityObject) {
                        // A non-success status or a failure leaves mPersonInfoBean null and the
                        // form unfilled, with no message. handleSure then returns without sending.
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            mPersonInfoBean = entityObject.getData();
                            setData();
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    private void getRoleId(){
        ReqUtils.getService().readOnlyRole()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<RoleListBean>>() {
                    @Override
                    public void onSuccess(EntityObject<RoleListBean> entityObject) {
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            // Stored for the dialog, which copies it into roleId when read-only is
                            // picked.
                            readOnlyRoleId = entityObject.getData().getRoleId();
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    private void setData() {

        String account = mPersonInfoBean.getNickname();
        String avatar = mPersonInfoBean.getAvatar();
        String phone = mPersonInfoBean.getPhone();

        tvCornet.setText(mPersonInfoBean.getCornet());
        tvInterior.setText(mPersonInfoBean.getPersonnelID());

        // A null or empty nickname falls back to the phone number. Only if that is also null does
        // the name show 未知 (unknown).
        if (account == null || account.isEmpty()) {
            account = phone;
        }
        mTvName.setText(account == null ? "未知" : account);


        String username = mPersonInfoBean.getUsername();
        mTvUserName.setText(username == null ? "未知" : username);

        mTvPhoneNum.setText(mPersonInfoBean.getPhone());

        List<String> department = mPersonInfoBean.getDepartment();
        List<String> departmentIds = mPersonInfoBean.getDepartmentIds();
        // The loop below reads departmentIds at each department position, so there must be at
        // least as many ids as names.
        mSelectedOrgIdList.addAll(departmentIds);
        StringBuilder strOrg = new StringBuilder();
        for (int i = 0; i < department.size(); i++) {
            String orgName = department.get(i);
            // Names are joined with newlines and no trailing one: for names A and B the text is A,
            // a newline, then B.
            if (i == department.size() - 1) {
                strOrg.append(orgName);
            } else {
                strOrg.append(orgName + "\n");

            }
            OrgListBean selectedOrg = new OrgListBean();
            selectedOrg.setLabel(orgName);
            selectedOrg.setId(departmentIds.get(i));
            mSelectedOrgList.add(selectedOrg);
        }
        mTvOrg.setText(strOrg.toString());

        String duty = mPersonInfoBean.getDuty();

        mEtPosition.setText(duty == null || duty.isEmpty() ? "" : duty);
        // If the role names include 只读成员 (read-only member), roleId comes from the bean's single
        // roleId. Otherwise the role row is shown and the first role name and first role id are
        // used, so roleNames and roleIds must not be empty in that branch.
        List<String> roleNames = mPersonInfoBean.getRoleNames();
        if (roleNames.contains("只读成员")) {
            roleId = mPersonInfoBean.getRoleId();
            mTvPermission.setText("只读成员");
        } else {
            llRole.setVisibility(View.VISIBLE);
            mTvPermission.setText("其他角色");
            tvRoleName.setText(roleNames.get(0));
            roleId = mPersonInfoBean.getRoleIds().get(0);
        }
    }

    @Override
    protected void initEvent() {
        ibBack.setOnClickListener(v -> closeActivity());

    }

    /**
     * Builds the edit request from the current form and shared state. The department check runs
     * before the null check on the loaded details, so with nothing loaded and nothing picked the
     * user sees the empty-department message.
     */
    private void handleSure() {
        String permission = mTvPermission.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        if (mSelectedOrgList.isEmpty()) {
            showInfo("部门编辑不能为空");
            return;
        }
        if (mPersonInfoBean == null) {
            return;
        }

        params.put("departmentIds", mSelectedOrgIdList);
        params.put("duty", mEtPosition.getText().toString().trim());
        params.put("isCommon", "普通成员".equals(permission) ? 1 : 2);
        params.put("isCreatRole", 1);
        // permission and roleIds are sent back unchanged from the loaded details, while roleId
        // carries the current choice.
        params.put("permission", mPersonInfoBean.getPermission());
        params.put("roleIds", mPersonInfoBean.getRoleIds());
        params.put("userId", mUserId);
        params.put("personnelID", tvInterior.getText().toString());
        params.put("cornet", tvCornet.getText().toString());
        params.put("roleId", roleId);

        showLoading();

        ReqUtils.getService().editPerson(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> entityObject) {
                        // The loading indicator is cleared whatever the status. A non-success
                        // status keeps the screen open with no message.
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            showSuccess("编辑成员成功");
                            // Each event names a screen and a method, here the member detail
                            // screen and the address book list, for receivers to act on. Both are
                            // posted before the screen closes.
                            EventBus.getDefault().post(new RefreshDataEvent("PersonInfoActivity", "getPersonInfo"));
                            EventBus.getDefault().post(new RefreshDataEvent("AddressBookFragment", "refreshPersonList"));
                            closeActivity();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showInfo("编辑成员失败");
                    }
                });
    }

    @OnClick({R2.id.ll_org, R2.id.ll_permission, R2.id.tv_sure})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_org) {
            Bundle bundle = new Bundle();
            // The current selection is passed under selectedOrgList so the picker can open with
            // it.
            bundle.putSerializable("selectedOrgList", (Serializable) mSelectedOrgList);
            skipActivityForResult("/person/SelectOrgActivity", bundle, REQUEST_SELECT_ORG);
        } else if (id == R.id.ll_permission) {
            handleSelectPermission();
        } else if (id == R.id.tv_sure) {
            handleSure();
        }
    }

    /**
     * Shows a bottom dialog listing the two role options, with the current one marked.
     */
    private void handleSelectPermission() {
        View contentView = mLayoutInflater.inflate(R.layout.dialog_select_org_type, null);

        ImageView vClose = (ImageView) contentView.findViewById(R.id.close);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        LinearLayout llInfo = (LinearLayout) contentView.findViewById(R.id.ll_info);


        ViewGroup.LayoutParams layoutParams = llInfo.getLayoutParams();
        // The list area is fixed at 288dp, converted to pixels for this screen's density.
        layoutParams.height = DisplayUtil.dip2px(this, 288);
        llInfo.setLayoutParams(layoutParams);
        tvTitle.setText("选择角色权限");
        RecyclerView rvOrgType = (RecyclerView) contentView.findViewById(R.id.rv_org_type);
        vClose.setOnClickListener(v -> dismissBottomDialog());

        rvOrgType.setLayoutManager(new LinearLayoutManager(this));
        String permission = mTvPermission.getText().toString();
        // Any label other than read-only is treated as other role, so the marked entry is always
        // one of the two list items.
        if (!permission.equals("只读成员")){
           permission = "其他角色";
        }
        SelectPermissionAdapter orgTypeAdapter =
                new SelectPermissionAdapter(R.layout.item_select_org_type, listPermission, permission);
        rvOrgType.setAdapter(orgTypeAdapter);

        orgTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // Choosing other role opens the role picker with request code 500. Choosing
                    // read-only before its id has arrived only starts a new request, so the user
                    // must pick again. Once the id is known it becomes roleId, and the role row is
                    // hidden and its name cleared.
                    if (!listPermission.get(position).equals("只读成员")){
                        skipActivityForResult("/person/SelectRoleActivity", 500);
                    }else if (readOnlyRoleId == null) {
                        getRoleId();
                    }else {
                        mTvPermission.setText(listPermission.get(position));
                        roleId = readOnlyRoleId;
                        llRole.setVisibility(View.GONE);
                        tvRoleName.setText("");
                    }
                    // The dialog closes after every choice, including the case that only
                    // re-requests the role id.
                    dismissBottomDialog();
                }
        );

        showBottomDialog(contentView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bundle bundle;
        switch (requestCode) {
            case REQUEST_SELECT_ORG:
                bundle = data.getExtras();
                // The picker's result replaces the list object. The id list is cleared and
                // refilled in the same order, and the label is rebuilt with newline separators as
                // in setData.
                mSelectedOrgList = (List<OrgListBean>) bundle.getSerializable("selectedOrg");
                mSelectedOrgIdList.clear();
                StringBuilder strOrg = new StringBuilder();
                for (int i = 0; i < mSelectedOrgList.size(); i++) {
                    OrgListBean selectedOrg = mSelectedOrgList.get(i);
                    mSelectedOrgIdList.add(selectedOrg.getId());
                    if (i == mSelectedOrgList.size() - 1) {
                        strOrg.append(selectedOrg.getLabel());
                    } else {
                        strOrg.append(selectedOrg.getLabel() + "\n");
                    }
                }
                mTvOrg.setText(strOrg.toString());
                break;
            case 500:
                // A picked role shows the role row with its name and description, and its id
                // becomes the roleId sent on save. The permission label switches to other role.
                bundle = data.getExtras();
                RoleListBean roleBean = (RoleListBean) bundle.getSerializable("data");
                llRole.setVisibility(View.VISIBLE);
                roleId = roleBean.getRoleId();
                mTvPermission.setText("其他角色");
                tvRoleName.setText(roleBean.getRoleName());
                tvRoleDes.setText(roleBean.getDescription());
                    break;
        }
    }
}
