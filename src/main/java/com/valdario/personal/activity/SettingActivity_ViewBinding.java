/*
 * Binds SettingActivity's rows, version label and auto-update switch from the layout. Four of the
 * rows (account and safety, new messages, about, and logout) are routed to the activity's onClick.
 * Each clickable view is also kept in a field here. unbind nulls the activity's fields first, so
 * it needs these copies to remove the click listeners. unbind may run only once.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.personal.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's own field has been cleared.
   */
  private View rlAccountAndSafetyView;

  private View rlNewMsgView;

  private View rlAboutAppView;

  private View tvLoginOutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View, then cast, because the same instance serves as the field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.rl_account_and_safety, "field 'mRlAccountAndSafety' and method 'onClick'");
    target.mRlAccountAndSafety = Utils.castView(view, R.id.rl_account_and_safety, "field 'mRlAccountAndSafety'", RelativeLayout.class);
    rlAccountAndSafetyView = view;
    // Debounced: a click arriving while a previous one is still being handled is dropped,
    // otherwise doClick passes the view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_new_msg, "field 'mRlNewMsg' and method 'onClick'");
    target.mRlNewMsg = Utils.castView(view, R.id.rl_new_msg, "field 'mRlNewMsg'", RelativeLayout.class);
    rlNewMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The version label and the switch below get no listener here; the activity attaches the
    // switch's change listener itself.
    target.mTvAppCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_current_version, "field 'mTvAppCurrentVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_about_app, "field 'mRlAboutApp' and method 'onClick'");
    target.mRlAboutApp = Utils.castView(view, R.id.rl_about_app, "field 'mRlAboutApp'", RelativeLayout.class);
    rlAboutAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'mTvLoginOut' and method 'onClick'");
    target.mTvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'mTvLoginOut'", TextView.class);
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwtAutoUpdate = Utils.findRequiredViewAsType(source, R.id.swt_auto_update, "field 'mSwtAutoUpdate'", Switch.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Throws if bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlAccountAndSafety = null;
    target.mRlNewMsg = null;
    target.mTvAppCurrentVersion = null;
    target.mRlAboutApp = null;
    target.mTvLoginOut = null;
    target.mSwtAutoUpdate = null;

    // Listener removal uses the stored views, since the activity fields above are already null.
    rlAccountAndSafetyView.setOnClickListener(null);
    rlAccountAndSafetyView = null;
    rlNewMsgView.setOnClickListener(null);
    rlNewMsgView = null;
    rlAboutAppView.setOnClickListener(null);
    rlAboutAppView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
  }
}
