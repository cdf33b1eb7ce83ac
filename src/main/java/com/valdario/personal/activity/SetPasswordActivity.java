/*
 * Sets a new password after phone verification. It reads phoneNum and phoneCode from the launching
 * intent and checks the typed password with YJUtils.filterPwd. If the password passes, it sends
 * the password, phone and code to changePsw. On a success status it clears the stored login data
 * and permissions, finishes all activities and opens the login screen; any other status shows the
 * server's message.
 */
package com.valdario.personal.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.ClearEditText;
import com.valdario.personal.R;
import com.valdario.personal.R2;

import java.util.HashMap;
import java.util.Map;

@Route(path = RoutePath.UpdatePasswordActivity)
public class SetPasswordActivity extends ToolbarBaseActivity {
	@BindView(R2.id.password)
	ClearEditText mEtPassword;
	@BindView(R2.id.finish)
	Button mOk;
	private String phoneNum;
	private String phoneCode;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_update_password;
	}

	@Override
	protected void initView() {
		// getExtras returns null when the intent carries no extras, so this screen expects to be
		// started with both phoneNum and phoneCode.
		Bundle extras = getIntent().getExtras();
		phoneNum = extras.getString("phoneNum");
		phoneCode = extras.getString("phoneCode");
	}

	@Override
	protected void initData() {
		setToolBarTitle("设置密码");
	}

	@Override
	protected void initEvent() {
		mOk.setOnClickListener(view -> handleChangePsw());
	}

	/**
	 * 更改密码
	 */
	private void handleChangePsw() {
		// Trimmed before validation, so leading and trailing spaces are never checked or sent.
		String password = mEtPassword.getText().toString().trim();
		if (!YJUtils.filterPwd(password)) {
			showInfo("请检查密码格式");
			return;
		}
		Map<String, String> map = new HashMap<>();
		map.put("newPWD", password);
		map.put("phone", phoneNum);
		map.put("verificationCode", phoneCode);
		// Both callbacks call showLoadSuccess, which ends the loading state whatever the outcome.
		showLoading();
		ReqUtils.getService().changePsw(map)
				.compose(RxSchedulers.applySchedulers())
				.to(bindLifecycle())
				.subscribe(new ReqObserver<EntityObject<Object>>() {
					@Override
					public void onSuccess(final EntityObject<Object> response) {
						showLoadSuccess();
						if (CodeUtils.isSuccess(response.getStatus())) {
							showSuccess("更改密码成功，请重新登录");
							// Logout sequence: close this screen, drop stored login info and
							// permissions, finish the activities AppManager tracks, then route to
							// the login page.
							closeActivity();
							Runtime.getRuntime().gc();
							YJUtils.clearLoginInfo();
							YJUtils.cleanPermission();
							AppManager.getAppManager().finishAllActivity();
							skipActivity("/login/LoginActivity");
						} else {
							showInfo(response.getMessage());
						}
					}

					@Override
					public void onFailure(Throwable throwable) {
						showLoadSuccess();
						showInfo("更改密码失败，请重试");
					}
				});
	}
}
