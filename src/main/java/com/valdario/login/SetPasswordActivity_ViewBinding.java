/*
 * Both tappable views share the activity's single onClick, which receives the tapped view and must
 * tell the toggle row from the confirm button by it. All four fields must be present in the
 * layout, or construction fails before any listener is set.
 */
package com.valdario.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;

/**
 * Binds SetPasswordActivity's fields by id and routes both clickable views to its onClick.
 * unbind() reverses both.
 */
public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * Held separately from the activity's field so unbind can still remove this listener after it
   * has set mRlVisibleSwitch to null.
   */
  private View visibleSwitchView;

  private View sureView;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // Searches the window's whole decor view, so the activity's layout must be in place before
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mIvEyeIcon = Utils.findRequiredViewAsType(source, R.id.iv_eye_icon, "field 'mIvEyeIcon'", ImageView.class);
    // Clickable views are first found as plain views so the listener can be attached, and only
    // then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.rl_visible_switch, "field 'mRlVisibleSwitch' and method 'onClick'");
    target.mRlVisibleSwitch = Utils.castView(view, R.id.rl_visible_switch, "field 'mRlVisibleSwitch'", RelativeLayout.class);
    visibleSwitchView = view;
    // Debounced: a second tap that arrives before the first is handled is dropped, so a double tap
    // on either view does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", CommonButton.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPassword = null;
    target.mIvEyeIcon = null;
    target.mRlVisibleSwitch = null;
    target.mBtnSure = null;

    // Each anonymous listener holds the activity, so removing it keeps the views from holding a
    // reference to the activity after unbind.
    visibleSwitchView.setOnClickListener(null);
    visibleSwitchView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
