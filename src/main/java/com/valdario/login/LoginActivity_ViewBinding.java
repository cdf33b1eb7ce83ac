/*
 * Butter Knife binding for LoginActivity. The constructor resolves thirteen views from the source
 * hierarchy into the activity's fields and gives seven of them debounced click listeners, all
 * calling the activity's single onClick. Each clicked view is also stored in a private field so
 * unbind can remove its listener. unbind then nulls the activity's fields and its own references,
 * and a second call throws IllegalStateException.
 */
package com.valdario.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * One field per clickable view, kept only so unbind can clear that view's listener; views
   * without a handler are not stored here.
   */
  private View mAccountLoginView;
  private View mCodeLoginView;
  private View mClearView;
  private View mGetCodeView;
  private View mVisibleSwitchView;
  private View mForgetPasswordView;
  private View mLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the decor view, which covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are found untyped first, then cast, so the
    // same View can be stored for unbind and assigned to the typed field. A missing id or wrong
    // type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_account_login, "field 'mTvAccountLogin' and method 'onClick'");
    target.mTvAccountLogin = Utils.castView(view, R.id.tv_account_login, "field 'mTvAccountLogin'", TextView.class);
    mAccountLoginView = view;
    // All seven listeners call the same onClick, which must tell the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_login, "field 'mTvCodeLogin' and method 'onClick'");
    target.mTvCodeLogin = Utils.castView(view, R.id.tv_code_login, "field 'mTvCodeLogin'", TextView.class);
    mCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_clear, "field 'mRlClear' and method 'onClick'");
    target.mRlClear = Utils.castView(view, R.id.rl_clear, "field 'mRlClear'", RelativeLayout.class);
    mClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // The text view and its container are bound separately; only the container rl_get_code
    // receives a click listener.
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_get_code, "field 'mRlGetCode' and method 'onClick'");
    target.mRlGetCode = Utils.castView(view, R.id.rl_get_code, "field 'mRlGetCode'", RelativeLayout.class);
    mGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    // Likewise, the eye icon is only bound for display, while clicks go to its rl_visible_switch
    // container.
    target.mIvEyeIcon = Utils.findRequiredViewAsType(source, R.id.iv_eye_icon, "field 'mIvEyeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_visible_switch, "field 'mRlVisibleSwitch' and method 'onClick'");
    target.mRlVisibleSwitch = Utils.castView(view, R.id.rl_visible_switch, "field 'mRlVisibleSwitch'", RelativeLayout.class);
    mVisibleSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onClick'");
    target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    mForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", CommonButton.class);
    mLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    // mCk and tvHint are bound without any listener.
    target.mCk = Utils.findRequiredViewAsType(source, R.id.ck, "field 'mCk'", CheckBox.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference held in the activity's fields.
    target.mTvAccountLogin = null;
    target.mTvCodeLogin = null;
    target.mEtPhone = null;
    target.mRlClear = null;
    target.mEtPassword = null;
    target.mTvGetCode = null;
    target.mRlGetCode = null;
    target.mIvEyeIcon = null;
    target.mRlVisibleSwitch = null;
    target.mTvForgetPassword = null;
    target.mBtnLogin = null;
    target.mCk = null;
    target.tvHint = null;

    // The listeners capture the activity as target, so each is detached before its view reference
    // is cleared.
    mAccountLoginView.setOnClickListener(null);
    mAccountLoginView = null;
    mCodeLoginView.setOnClickListener(null);
    mCodeLoginView = null;
    mClearView.setOnClickListener(null);
    mClearView = null;
    mGetCodeView.setOnClickListener(null);
    mGetCodeView = null;
    mVisibleSwitchView.setOnClickListener(null);
    mVisibleSwitchView = null;
    mForgetPasswordView.setOnClickListener(null);
    mForgetPasswordView = null;
    mLoginView.setOnClickListener(null);
    mLoginView = null;
  }
}
