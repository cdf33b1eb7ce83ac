/*
 * Completes a new user's account by collecting a name and password and then moving on to the home
 * screen. A shared text watcher enables the confirm button only when both fields have text.
 * Confirming validates the input and sends completeUserInfo with the stored userId, then saves the
 * returned login data. It then calls getPersonDetails, which adjusts and stores permissions, the
 * user name and the root flag. Whether that second request succeeds or fails, every activity is
 * finished and the home screen is opened.
 */
package com.valdario.login;

import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.LoginBean;
import com.valdario.common.bean.PersonInfoBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CommonButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = RoutePath.AddPersonCompleteActivity)
public class AddPersonCompleteActivity extends ToolbarBaseActivity {


    @BindView(R2.id.et_name)
    EditText mEtName;

    @BindView(R2.id.rl_clear)
    RelativeLayout mRlClear;

    @BindView(R2.id.et_password)
    EditText mEtPassword;

    @BindView(R2.id.iv_eye_icon)
    ImageView mIvEyeIcon;

    @BindView(R2.id.rl_visible_switch)
    RelativeLayout mRlVisibleSwitch;

    @BindView(R2.id.btn_sure)
    CommonButton mBtnSure;

    /**
     * Starts false. Each tap on the visibility switch flips it, and handlePasswordVisible applies
     * the new state to the password field.
     */
    private boolean mIsPasswordVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_person_complete;
    }

    @Override
    protected void initView() {
        // Disabled until the watcher sees both fields non-empty.
        mBtnSure.setEnable(false);
    }

    @Override
    protected void initEvent() {
        // One watcher serves both fields, so editing either one re-reads both. Trimming makes a
        // spaces-only entry count as empty. The eye switch is set INVISIBLE rather than GONE, so
        // it keeps its space while the password is empty.
        MyTextWatcher editTextWatcher = new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String pwd = mEtPassword.getText().toString().trim();
                String name = mEtName.getText().toString().trim();
                if (!pwd.isEmpty())
                    mRlVisibleSwitch.setVisibility(View.VISIBLE);
                else
                    mRlVisibleSwitch.setVisibility(View.INVISIBLE);
                mBtnSure.setEnable((!name.isEmpty() && !pwd.isEmpty()));
            }
        };
        mEtName.addTextChangedListener(editTextWatcher);
        mEtPassword.addTextChangedListener(editTextWatcher);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R2.id.rl_visible_switch, R2.id.btn_sure})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_visible_switch) {
            mIsPasswordVisible = !mIsPasswordVisible;
            handlePasswordVisible();
        } else if (id == R.id.btn_sure) {
            handleSure();
        }
    }

    /**
     * Re-checks name, then password, then YJUtils.filterPwd, stopping at the first failure with a
     * message. The last message asks for at least eight characters with letters and digits. Only
     * when all checks pass is the request sent.
     */
    private void handleSure() {
        String name = mEtName.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();
        if (name.isEmpty()) {
            showInfo("请输入姓名");
            return;
        }
        if (pwd.isEmpty()) {
            showInfo("请输入密码");
            return;
        }
        if (!YJUtils.filterPwd(pwd)) {
            showInfo("请输入至少八位数密码，包含字母和数字");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("passWord", pwd);
        // The account being completed is identified by the userId already stored in ShareUtils,
        // not by anything typed on this screen.
        params.put("userId", ShareUtils.getString("userId"));
        // Both callbacks call showLoadSuccess, so the loading indicator is dismissed on success,
        // on a rejected status and on a network failure alike.
        showLoading();
        ReqUtils.getService().completeUserInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<LoginBean>>() {
                    @Override
                    public void onSuccess(EntityObject<LoginBean> result) {
                        showLoadSuccess();
                        // Only a success status saves the login data and continues to
                        // getPersonDetails. Any other status shows the server message and leaves
                        // the user on this screen to retry.
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            //保存登录
                            LoginBean loginBean = result.getData();
                            YJUtils.saveLoginInfo(loginBean);
                            showSuccess("完善信息成功");
                            getPersonDetails();
                        } else
                            showError(result.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        showError("完善信息失败，请稍后重试");
                    }
                });
    }


    /**
     * Loads the person's details, normalises the permission tree and stores it, then clears the
     * activity stack and opens the home screen.
     */
    public void getPersonDetails() {
        ReqUtils.getService().getOrgPersonDetails(ShareUtils.getString("userId"))
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<PersonInfoBean>>() {
                    @Override
                    public void onSuccess(EntityObject<PersonInfoBean> result) {
                        if (CodeUtils.isSuccess(result.getStatus())) {
                            PersonInfoBean personInfoBean = result.getData();
                            List<PersonInfoBean.PermissionBean> permisionsList = personInfoBean.getPermission();
                            List<String> roles = personInfoBean.getRoleNames();
                            // Marks a parent with direct 1 if any of its children has direct 1,
                            // and lowers no value. For example, a parent with direct 0 and
                            // children [0, 1] ends with direct 1.
                            for (int i = 0; i < permisionsList.size(); i++) {
                                for (int j = 0; j < permisionsList.get(i).getChildren().size(); j++) {
                                    //如果选中了子节点，把父节点的direct也改成1
                                    if (permisionsList.get(i).getChildren().get(j).getDirect() == 1) {
                                        permisionsList.get(i).setDirect(1);
                                    }
                                }
                            }
                            // A super-administrator role name sets direct to 1 on every parent and
                            // child, so the role grants everything regardless of the flags the
                            // server sent.
                            if (roles.contains("超级管理员")) {
                                for (int i = 0; i < permisionsList.size(); i++) {
                                    permisionsList.get(i).setDirect(1);
                                    for (int j = 0; j < permisionsList.get(i).getChildren().size(); j++) {
                                        permisionsList.get(i).getChildren().get(j).setDirect(1);
                                    }
                                }
                            }
                            // userProjectRoot equal to 1 has the same effect as the
                            // super-administrator role. Either condition alone is enough.
                            if (personInfoBean.getUserProjectRoot() == 1) {
                                for (int i = 0; i < permisionsList.size(); i++) {
                                    permisionsList.get(i).setDirect(1);
                                    for (int j = 0; j < permisionsList.get(i).getChildren().size(); j++) {
                                        permisionsList.get(i).getChildren().get(j).setDirect(1);
                                    }
                                }
                            }
                            // Saved only after all three adjustments, so the stored list already
                            // reflects propagation and full grants.
                            YJUtils.savePermission(permisionsList);

                            //保存用户名
                            ShareUtils.putString("user_name", personInfoBean.getUsername());
                            //保存是否是最高级用户
                            ShareUtils.putInt("userProjectRoot", personInfoBean.getUserProjectRoot());
                            // Besides storing the flag, a root user also gets
                            // YJUtils.setAdminPermission.
                            if (personInfoBean.getUserProjectRoot() == 1) {
                                YJUtils.setAdminPermission();
                            }
                        }
                        // This sits outside the status check, so a non-success status still goes
                        // home, without saving permissions, name or root flag.
                        AppManager.getAppManager().finishAllActivity();
                        skipActivity("/home/HomeActivity");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        AppManager.getAppManager().finishAllActivity();
                        skipActivity("/home/HomeActivity");
                    }
                });
    }


    /**
     * HideReturnsTransformationMethod shows the password as plain text, and
     * PasswordTransformationMethod masks it again. The eye icon is swapped to match.
     */
    private void handlePasswordVisible() {
        if (mIsPasswordVisible) {
            mIvEyeIcon.setImageResource(R.drawable.ic_eye_open);
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvEyeIcon.setImageResource(R.drawable.ic_eye_close);
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

}
