/*
 * Shows one member's details and lets a permitted viewer edit, enable or disable, remove or delete
 * that member. initView reads the caller's bundle and decides whether the toolbar menu is offered.
 * initData then calls getPersonInfo, whose success fills the views in setData, which in turn calls
 * getRole to load that member's role permissions into the list. A status change refetches the
 * member and redraws the page, while a removal or deletion posts refresh events to the
 * address-book screens and closes this page.
 */
package com.valdario.person.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.PersonInfoBean;
import com.valdario.common.bean.RoleBean;
import com.valdario.common.bean.TbPopOption;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.dialog.RxDialogSure;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.dialog.RxDialogThreeBtn;
import com.valdario.person.R;
import com.valdario.person.R2;
import com.valdario.person.adapter.PermissionRoleAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 成员详情页
 */
@Route(path = RoutePath.PersonInfoActivity)
public class PersonInfoActivity extends ToolbarBaseActivity {

    @BindView(R2.id.v_status_bar)
    View mVStatusBar;
    @BindView(R2.id.ib_back)
    ImageButton ibBack;
    @BindView(R2.id.fm)
    FrameLayout mFm;
    @BindView(R2.id.iv_user_head)
    CircleImageView mIvUserHead;
    @BindView(R2.id.tv_user_head)
    TextView mTvUserHead;
    @BindView(R2.id.ll_call_phone)
    LinearLayout mLlCallPhone;
    @BindView(R2.id.tv_account_status)
    TextView mTvAccountStatus;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R2.id.tv_phone)
    TextView mTvPhoneNum;
    @BindView(R2.id.ll_org)
    LinearLayout mLlOrg;
    @BindView(R2.id.tv_org)
    TextView mTvOrg;
    @BindView(R2.id.tfl_permission)
    TagFlowLayout mTflPermission;
    @BindView(R2.id.tfl_permission_group)
    TagFlowLayout mTflPermissionGroup;
    @BindView(R2.id.tv_position)
    TextView mTvPosition;
    @BindView(R2.id.tv_more)
    TextView tvMore;
    @BindView(R2.id.tv_admin)
    TextView mTvAdmin;
    @BindView(R2.id.rv_permission)
    RecyclerView mRvPermission;
    /**
     * Latest role response; getRole prunes it to directly held permissions before handing its
     * permission list to the adapter.
     */
    private RoleBean roleBean;
    /**
     * Made visible only when the member is the project creator; onClick reads this visibility to
     * refuse menu actions on the creator.
     */
    @BindView(5092)
    TextView tvCreatedBy;
    @BindView(5112)
    TextView tvInterior;
    @BindView(5089)
    TextView tvCornet;
    /**
     * 当前选中的组织 id
     */
    private String mCurrentOrgId;
    /**
     * 当前选中的组织 name
     */
    private String mCurrentOrgName;
    /**
     * 成员 id
     */
    private String mUserId;
    /**
     * 操作的人员在通讯录列表的 position 值
     */
    private int mAddressBookPersonPosition;
    /**
     * 当前用户是否是自己
     */
    private boolean mIsSelf;
    /**
     * 是否有编辑权限
     */
    private boolean mHasEditPermission;
    /**
     * 是否是新建的成员
     */
    private boolean mIsNewPerson;
    /**
     * 成员的状态
     */
    private int mUserStatus;
    /**
     * The adapter wraps mPermissionGroupList itself, so setData refills that list in place and
     * calls notifyDataChanged rather than replacing the list.
     */
    private TagAdapter<String> mPermissionGroupTflAdapter;
    private List<String> mPermissionGroupList;
    private TagAdapter<String> mPermissionTflAdapter;
    private List<String> mPermissionList;
    /**
     * 成员详情的实体类
     */
    private PersonInfoBean mPersonInfoBean;
    /**
     * 权限角色适配器
     */
    private PermissionRoleAdapter mPermissionRoleAdapter;
    private List<TbPopOption> mTbOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void beforeSetContentView() {
        // Runs before the layout is set; in full screen the layout starts under the status bar,
        // which is why initView sizes a spacer view to the saved status bar height.
        setFullScreen();
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams statusBarLayoutParams = (LinearLayout.LayoutParams) mVStatusBar.getLayoutParams();
        // The height comes from the value saved under "statusBarHeight"; because the params object
        // is changed in place, requestLayout is needed for the new height to apply.
        statusBarLayoutParams.height = ShareUtils.getInt("statusBarHeight");
        mVStatusBar.requestLayout();
        // Every key is supplied by whoever opened the page; a missing boolean reads as false, so
        // without hasEditPermission the menu stays disabled, and a missing position reads as 0.
        Bundle bundle = getIntent().getExtras();
        mUserId = bundle.getString("userId");
        mCurrentOrgId = bundle.getString("currentOrgId");
        mCurrentOrgName = bundle.getString("currentOrgName");
        mAddressBookPersonPosition = bundle.getInt("addressBookPersonPosition");
        mHasEditPermission = bundle.getBoolean("hasEditPermission");
        // 人员管理：创建一位新成员后进入该成员详情页
        mIsNewPerson = bundle.getBoolean("isNewPerson", false);
        setToolBarTitle("成员详情");
        setToolBarHide();
        // 当前的人员是否是自己
        mIsSelf = ShareUtils.getString("userId").equals(mUserId);
        // The menu icon appears only when the viewer is someone else and has edit rights; onClick
        // repeats both checks for tv_more and adds the creator check, which is only known once the
        // data has loaded.
        if (mIsSelf || !mHasEditPermission) {
            setRightBtnFirstEnable(false);
        } else {
            setTBRightFirstIv(R.drawable.ic_common_tb_more);
        }
        // Adapters are attached now over empty lists so that setData can later fill the lists and
        // notify them.
        initTflPermissionGroup();
        initTflPermission();
        initRvPermission();
    }

    private void initRvPermission() {
        mRvPermission.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initTflPermissionGroup() {
        mPermissionGroupList = new ArrayList<>();
        mPermissionGroupTflAdapter = new TagAdapter<String>(mPermissionGroupList) {
            @Override
            public View getView(FlowLayout parent, int position, String msg) {
                // 权限组的标签
                TextView tvTag = (TextView) mLayoutInflater.inflate(R.layout.item_permission_flowtag,
                        mTflPermissionGroup, false);
                tvTag.setText(msg);
                return tvTag;
            }

            // Tags are display-only; selecting or unselecting one does nothing.
            @Override
            public void onSelected(int position, View view) {
            }

            @Override
            public void unSelected(int position, View view) {
            }
        };
        mTflPermissionGroup.setAdapter(mPermissionGroupTflAdapter);
    }

    private void initTflPermission() {
        mPermissionList = new ArrayList<>();
        mPermissionTflAdapter = new TagAdapter<String>(mPermissionList) {
            @Override
            public View getView(FlowLayout parent, int position, String msg) {
                // 权限的标签
                TextView tvTag = (TextView) mLayoutInflater.inflate(R.layout.item_permission_flowtag,
                        mTflPermissionGroup, false);
                tvTag.setText(msg);
                return tvTag;
            }

            @Override
            public void onSelected(int position, View view) {
            }

            @Override
            public void unSelected(int position, View view) {
            }
        };
        mTflPermission.setAdapter(mPermissionTflAdapter);

    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        getPersonInfo();
    }

    /**
     * 获取成员详情
     */
    private void getPersonInfo() {
        // Called from initData and again after a status change; on a success status it replaces
        // mPersonInfoBean and redraws every view through setData, while a failure status is
        // ignored and onFailure does nothing.
        ReqUtils.getService().getOrgPersonInfo(mUserId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PersonInfoBean>>() {
                    @Override
                    public void onSuccess(EntityObject<PersonInfoBean> entityObject) {
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            mPersonInfoBean = entityObject.getData();
                            setData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * Requests the permission tree for the given role ids, sent under "roleIds", and builds a new
     * adapter each time it succeeds; a null body leaves the previous list in place.
     */
    private void getRole(List<String> ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("roleIds", ids);
        ReqUtils.getService().getRole(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<RoleBean>>() {
                    @Override
                    public void onSuccess(EntityObject<RoleBean> entityObject) {
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            if (entityObject.getData() != null) {
                                roleBean = entityObject.getData();

                                // 只保留直接拥有的权限
                                for (int i = 0; i < roleBean.getPermission().size(); i++) {
                                    for (int j = 0; j < roleBean.getPermission().get(i).getChildren().size(); j++) {
                                        if (roleBean.getPermission().get(i).getChildren().get(j).getDirect() != 1) {
                                            // Removing child j slides the next child into index j,
                                            // so j is stepped back to re-check that slot; for
                                            // children with direct flags [1,0,0,1], the two zeros
                                            // are removed in turn and [1,1] remains. The size is
                                            // re-read on every pass, so the loop ends correctly as
                                            // the list shrinks.
                                            roleBean.getPermission().get(i).getChildren().remove(j);
                                            j--;
                                        }
                                    }
                                }
                                // The adapter is given the pruned list, so only directly held
                                // permissions are shown.
                                mPermissionRoleAdapter = new PermissionRoleAdapter(R.layout.item_role_permiss, roleBean.getPermission());
                                mRvPermission.setAdapter(mPermissionRoleAdapter);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * 显示数据
     */
    private void setData() {

        // Redraws every view from mPersonInfoBean, so it can safely run again after a refetch; it
        // ends by requesting the role permissions.
        String nickname = mPersonInfoBean.getNickname();
        String avatar = mPersonInfoBean.getAvatar();
        String phoneNum = mPersonInfoBean.getPhone();
        tvCornet.setText(mPersonInfoBean.getCornet());
        tvInterior.setText(mPersonInfoBean.getPersonnelID());
        mTvName.setText(nickname == null ? "未知" : nickname);
        // 判断头像是否存在
        if (avatar == null || avatar.isEmpty()) {
            mTvUserHead.setVisibility(View.VISIBLE);
            // Without an avatar, the text head shows the last two characters of the nickname, e.g.
            // a four-character name shows only its final two, while a name of one or two
            // characters is shown whole.
            if (nickname != null)
                mTvUserHead.setText(nickname.length() > 2 ? nickname.substring(nickname.length() - 2,
                        nickname.length()) : nickname);
            else
                mTvUserHead.setText("未知");
        } else {
            YJUtils.setHead(mIvUserHead, avatar);
        }
        //创建人
        int projectRoot = mPersonInfoBean.getUserProjectRoot();
        // A projectRoot of 1 marks the creator, and the visible label is what onClick later checks
        // to block menu actions.
        if (projectRoot == 1) {
            tvCreatedBy.setVisibility(View.VISIBLE);
        }
        mUserStatus = mPersonInfoBean.getUserAndProjectStatus();
        // Status 1 means active: active members show no status line, and any other value shows the
        // disabled text. A newly created member instead gets the not-yet-used text, with its
        // visibility left as the layout set it.
        if (!mIsNewPerson) {
            if (mUserStatus == 1) {
                mTvAccountStatus.setVisibility(View.GONE);
            } else {
                mTvAccountStatus.setVisibility(View.VISIBLE);
                mTvAccountStatus.setText("账号状态：停用");
            }
        } else {
            mTvAccountStatus.setText("账号状态：未使用平台");
        }
        String username = mPersonInfoBean.getUsername();
        mTvUserName.setText(username == null ? "用户名：未知" : "用户名：" + username);
        mTvPhoneNum.setText(mPersonInfoBean.getPhone());
        List<String> departments = mPersonInfoBean.getDepartment();
        //拼接
        StringBuilder stringBuilder = new StringBuilder();
        // Joins department names with a newline between them and none after the last, e.g. [A, B]
        // becomes "A\nB"; an empty list gives an empty string.
        for (int i = 0; i < departments.size(); i++) {
            String s = departments.get(i);
            if (i == departments.size() - 1) {
                stringBuilder.append(s);
            } else {
                stringBuilder.append(s + "\n");
            }
        }
        mTvOrg.setText(stringBuilder.toString());

        String duty = mPersonInfoBean.getDuty();
        // A null or empty duty both leave the position text blank.
        mTvPosition.setText((duty == null || duty.isEmpty()) ? "" : duty);
        List<String> roleNames = mPersonInfoBean.getRoleNames();
        // 添加权限组
        mPermissionGroupList.clear();
        // Refilled in place because the tag adapter holds this same list object.
        mPermissionGroupList.addAll(roleNames);
        mPermissionGroupTflAdapter.notifyDataChanged();
        // 添加权限
        getRole(mPersonInfoBean.getRoleIds());
    }

    @OnClick({R2.id.iv_user_head, R2.id.ll_call_phone, R2.id.ib_back, R2.id.tv_more})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            closeActivity();
        } else if (id == R.id.tv_more) {// 弹出编辑/删除人员的菜单
            // The checks run in order self, edit permission, then creator; each shows its own
            // message and stops before the menu opens.
            if (mIsSelf) {
                showInfo("不能对自己进行操作");
                return;
            }
            if (!mHasEditPermission) {
                showInfo("暂无人员操作权限");
                return;
            }
            if (tvCreatedBy.getVisibility() == View.VISIBLE) {
                showInfo("不能对创建人进行操作");
                return;
            }
            showMenu();
        } else if (id == R.id.iv_user_head) {

        } else if (id == R.id.ll_call_phone) {// 拨打电话
            // The number is read back from the on-screen text, so it reflects the latest setData;
            // the call is placed only after the user confirms in the dialog.
            String phoneNum = mTvPhoneNum.getText().toString().trim();
            RxDialogSureCancel sureDialog = new RxDialogSureCancel(this);
            TextView tvContent = sureDialog.getContentView();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
            // Fixes the content height at 40dp, converted to pixels for this screen.
            params.height = DisplayUtil.dip2px(this, 40);
            tvContent.requestLayout();
            sureDialog.setSure("呼叫");
            sureDialog.setTitle("呼叫电话");
            sureDialog.setContentColor("#2B55A2");
            sureDialog.setContentGravityCenter();
            sureDialog.setContent(phoneNum + "\n\n");
            sureDialog.setCancelListener(view1 -> sureDialog.dismiss());
            sureDialog.setSureListener(view1 -> YJUtils.callPhone(PersonInfoActivity.this, phoneNum));
            sureDialog.show();

        }
    }

    /**
     * 显示成员菜单
     */
    private void showMenu() {
        // Inflates a fresh menu view on every open and shows it as a bottom dialog; each option
        // closes that dialog through dismissBottomDialog.
        View menuView = mLayoutInflater.inflate(R.layout.dialog_person_menu, null);
        TextView tvEdt = (TextView) menuView.findViewById(R.id.tv_edt);
        TextView tvUse = (TextView) menuView.findViewById(R.id.tv_use);
        TextView tvDel = (TextView) menuView.findViewById(R.id.tv_del);
        TextView tvCancel = (TextView) menuView.findViewById(R.id.tv_cancel);
        // 判断是否是新创建的人员
        if (mIsNewPerson) {
            // New members cannot be enabled or disabled, so that option is hidden; its label is
            // still set below but never seen.
            tvUse.setVisibility(View.GONE);
        }
        // The label offers the opposite of the current state: status 1 offers disable, and any
        // other value offers enable.
        if (mUserStatus == 1) {
            tvUse.setText("停用");
        } else {
            tvUse.setText("启用");
        }
        tvEdt.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("userId", mUserId);
            // The edit screen is opened by route path with only the member id.
            skipActivity("/person/PersonInfoEditActivity", bundle);
            dismissBottomDialog();
        });
        tvUse.setOnClickListener(view -> {
            handleEnable();
            dismissBottomDialog();
        });
        tvDel.setOnClickListener(view -> {
            // The menu closes before any delete dialog opens.
            dismissBottomDialog();
            int depts = mPersonInfoBean.getDepartment().size();
            // With one department there is no choice, so it goes straight to the full-delete
            // confirmation. With more departments, a three-button dialog offers removal from the
            // current department only (type 1), full deletion (which asks again), or cancel; e.g.
            // with 3 departments, %d becomes 3 and %s becomes the current org name.
            if (depts == 1) {// 当前人员在该组织仅存在一个部门
                handleDelete();
            } else {
                RxDialogThreeBtn threeBtn = new RxDialogThreeBtn(this);
                threeBtn.setTitle("确认删除成员");
                threeBtn.setContent(String.format(
                        "该成员有%d个部门，你可以选择从“%s”单部门删除该成员或彻底删除，删除后，将不可恢复",
                        depts, mCurrentOrgName));
                threeBtn.setBtnOneListener(v -> {
                    threeBtn.dismiss();
                    handleSingleOrgRemove();
                });
                threeBtn.setBtnTwoListener(v -> {
                    threeBtn.dismiss();
                    handleDelete();
                });
                threeBtn.setBtnThreeListener(v -> threeBtn.dismiss());
                threeBtn.show();
            }
        });
        tvCancel.setOnClickListener(view -> dismissBottomDialog());
        showBottomDialog(menuView);
    }

    /**
     * 启用或停用成员
     * status 1 启用 2 停用
     */
    private void handleEnable() {
        // Sends the opposite of the current status: 1 (active) sends 2, and anything else sends 1.
        // mUserStatus is left unchanged here and is only updated by the refetch, which is why the
        // success message still reads the old value to choose between the disable and enable text.
        Map<String, Object> updateStatus = new HashMap<>();
        updateStatus.put("status", mUserStatus == 1 ? 2 : 1);//判断是否开启或停用
        updateStatus.put("userId", mUserId);

        showLoading();
        ReqUtils.getService().enablePerson(updateStatus)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> entityObject) {
                        // The loading state ends on both the success and the failure path before
                        // any message is shown.
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            if (mUserStatus == 1) {
                                showSuccess("停用成功");
                            } else {
                                showSuccess("启用成功");
                            }

                            getPersonInfo();
                        } else {
                            showError(entityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showError("操作失败");
                    }
                });
    }

    /**
     * 从单部门移除成员
     */
    private void handleSingleOrgRemove() {
        handleRemoveOrDelete(1);
    }

    /**
     * 删除成员
     */
    private void handleDelete() {
        // A full delete (type 2) always asks for confirmation here; removal from a single
        // department goes straight to the request without this dialog.
        RxDialogSureCancel sureCancel = new RxDialogSureCancel(this);
        sureCancel.setTitle("确认删除成员");
        sureCancel.setContent("删除后不可恢复，确认删除成员吗？");
        sureCancel.setContentCenter();
        sureCancel.setCancelListener(view -> sureCancel.dismiss());
        sureCancel.setSureListener(view -> {
            sureCancel.dismiss();
            handleRemoveOrDelete(2);
        });
        sureCancel.show();
    }

    /**
     * 移除或删除成员
     *
     * @param type 请求接口的类型 1 表示本部门移除 2 表示彻底删除
     */
    private void handleRemoveOrDelete(int type) {
        // departmentId is the current org passed in by the caller, and it is sent for both types.
        Map<String, Object> deleteParams = new HashMap<>();
        deleteParams.put("type", type);
        deleteParams.put("departmentId", mCurrentOrgId);
        deleteParams.put("userId", mUserId);

        showLoading();
        ReqUtils.getService().deletePerson(deleteParams)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> entityObject) {
                        showLoadSuccess();
                        int status = entityObject.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            if (type == 1) {
                                showSuccess("移除成功");
                            } else {
                                showSuccess("删除成功");
                            }
                            // 刷新成员的列表
                            EventBus.getDefault().post(new RefreshDataEvent("AddressBookFragment", "refreshPersonList"));
                            // Each named screen gets the same refresh action, so every list that
                            // may show this member reloads it.
                            EventBus.getDefault().post(new RefreshDataEvent("AddressBookActivity", "refreshPersonList"));
                            EventBus.getDefault().post(new RefreshDataEvent("SearchOrgActivity", "refreshPersonList"));
                            // The page closes only after the refresh events have been posted.
                            closeActivity();
                        } else if (status == 12001) {
                            RxDialogSure sureDialog = new RxDialogSure(PersonInfoActivity.this);
                            sureDialog.setTitle("提示");
                            sureDialog.setContent("该成员有正在执行的事务，不能删除");
                            sureDialog.setSureListener(view -> sureDialog.dismiss());
                            sureDialog.show();
                        } else {
                            showError(entityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showLoadSuccess();
                        showError("操作失败");
                    }

                });
    }

}
