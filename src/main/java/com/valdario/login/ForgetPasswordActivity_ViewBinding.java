/*
 * Butter Knife binding for ForgetPasswordActivity. The constructor finds each annotated view in
 * the source hierarchy, assigns it to the activity's fields, and attaches debounced click
 * listeners that forward to the activity's onClick. The three clickable views are kept in private
 * fields, so unbind can later detach their listeners and drop every view reference. unbind may run
 * only once.
 */
package com.valdario.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.AccountEditText;
import com.valdario.common.view.CommonButton;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View mClearView;
  private View mGetCodeView;
  private View mNextStepView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", AccountEditText.class);
    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field and
    // method in the error message.
    view = Utils.findRequiredView(source, R.id.rl_clear, "field 'mRlClear' and method 'onClick'");
    target.mRlClear = Utils.castView(view, R.id.rl_clear, "field 'mRlClear'", RelativeLayout.class);
    mClearView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap on get code or next step sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep' and method 'onClick'");
    target.mBtnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'", CommonButton.class);
    mNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call fails fast, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mRlClear = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mRlGetCode = null;
    target.mBtnNextStep = null;

    // Each anonymous listener captures the activity as target, so listeners are removed before the
    // view references are dropped.
    mClearView.setOnClickListener(null);
    mClearView = null;
    mGetCodeView.setOnClickListener(null);
    mGetCodeView = null;
    mNextStepView.setOnClickListener(null);
    mNextStepView = null;
  }
}
