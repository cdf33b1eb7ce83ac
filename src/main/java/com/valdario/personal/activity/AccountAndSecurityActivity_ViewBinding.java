/*
 * Fills AccountAndSecurityActivity's two row fields for ButterKnife by looking each one up by id
 * in the given root, and clears them again in unbind. No click listeners are attached here,
 * because the activity sets its own.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.personal.R;

public class AccountAndSecurityActivity_ViewBinding implements Unbinder {
  private AccountAndSecurityActivity target;

  @UiThread
  public AccountAndSecurityActivity_ViewBinding(AccountAndSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAndSecurityActivity_ViewBinding(AccountAndSecurityActivity target, View source) {
    this.target = target;

    target.mRlUpdatePwd = Utils.findRequiredViewAsType(source, R.id.rl_update_pwd, "field 'mRlUpdatePwd'", RelativeLayout.class);
    target.mRlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'mRlAccount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAndSecurityActivity target = this.target;
    // A second unbind throws because target is already null, so each binding is released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlUpdatePwd = null;
    target.mRlAccount = null;
  }
}
