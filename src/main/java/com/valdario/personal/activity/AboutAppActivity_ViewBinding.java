/*
 * Binds AboutAppActivity's views for ButterKnife. The constructor looks up each required view by
 * id, casts it into the activity's fields and attaches click listeners that call onViewClicked.
 * The four clickable rows are also kept in private fields so unbind can later remove their
 * listeners and null every reference. Unbind may run only once per binding.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.personal.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
  private AboutAppActivity target;

  private View rlOfficialWebsiteView;

  private View rlCallServiceView;

  private View rlUserServiceProtocolView;

  private View rlUserPrivacyPolicyView;

  @UiThread
  public AboutAppActivity_ViewBinding(AboutAppActivity target) {
    // With no explicit root the window's decor view is searched, so the content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the given description when the id is
    // absent, so a layout lacking any of these views fails at bind time rather than later.
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_official_website, "field 'mRlOfficialWebsite' and method 'onViewClicked'");
    target.mRlOfficialWebsite = Utils.castView(view, R.id.rl_official_website, "field 'mRlOfficialWebsite'", RelativeLayout.class);
    rlOfficialWebsiteView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a double tap on a row usually
    // triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call_service, "field 'mRlCallService' and method 'onViewClicked'");
    target.mRlCallService = Utils.castView(view, R.id.rl_call_service, "field 'mRlCallService'", RelativeLayout.class);
    rlCallServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_service_protocol, "field 'mRlUserServiceProtocol' and method 'onViewClicked'");
    target.mRlUserServiceProtocol = Utils.castView(view, R.id.rl_user_service_protocol, "field 'mRlUserServiceProtocol'", RelativeLayout.class);
    rlUserServiceProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_privacy_policy, "field 'mRlUserPrivacyPolicy' and method 'onViewClicked'");
    target.mRlUserPrivacyPolicy = Utils.castView(view, R.id.rl_user_privacy_policy, "field 'mRlUserPrivacyPolicy'", RelativeLayout.class);
    rlUserPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutAppActivity target = this.target;
    // Clearing target first makes a second unbind fail fast here instead of running on fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersionName = null;
    target.mRlOfficialWebsite = null;
    target.mRlCallService = null;
    target.mRlUserServiceProtocol = null;
    target.mRlUserPrivacyPolicy = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable after unbind.
    rlOfficialWebsiteView.setOnClickListener(null);
    rlOfficialWebsiteView = null;
    rlCallServiceView.setOnClickListener(null);
    rlCallServiceView = null;
    rlUserServiceProtocolView.setOnClickListener(null);
    rlUserServiceProtocolView = null;
    rlUserPrivacyPolicyView.setOnClickListener(null);
    rlUserPrivacyPolicyView = null;
  }
}
