/*
 * Connects AddPersonCompleteActivity's fields to views in its layout. Clicks on the visibility
 * switch and the confirm button are routed to the activity's onClick. The constructor looks up
 * each view and throws if a required one is missing or of the wrong type. unbind clears the fields
 * and listeners and may run only once.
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

public class AddPersonCompleteActivity_ViewBinding implements Unbinder {
  private AddPersonCompleteActivity target;

  /**
   * Kept so unbind can detach the click listener from the switch.
   */
  private View visibleSwitchView;

  private View sureView;

  public AddPersonCompleteActivity_ViewBinding(AddPersonCompleteActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public AddPersonCompleteActivity_ViewBinding(final AddPersonCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mRlClear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'mRlClear'", RelativeLayout.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mIvEyeIcon = Utils.findRequiredViewAsType(source, R.id.iv_eye_icon, "field 'mIvEyeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_visible_switch, "field 'mRlVisibleSwitch' and method 'onClick'");
    target.mRlVisibleSwitch = Utils.castView(view, R.id.rl_visible_switch, "field 'mRlVisibleSwitch'", RelativeLayout.class);
    visibleSwitchView = view;
    // The debouncing listener drops rapid repeated taps, which keeps a double tap on the confirm
    // button from sending the request twice.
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
    AddPersonCompleteActivity target = this.target;
    // A second call to unbind fails here instead of clearing already-cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mRlClear = null;
    target.mEtPassword = null;
    target.mIvEyeIcon = null;
    target.mRlVisibleSwitch = null;
    target.mBtnSure = null;

    // Removing the listeners stops the views from holding references back to the activity after
    // unbinding.
    visibleSwitchView.setOnClickListener(null);
    visibleSwitchView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
