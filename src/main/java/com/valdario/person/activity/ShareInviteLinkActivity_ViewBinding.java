/*
 * Looks up six views of the invite screen and assigns them to the activity's fields. The
 * permission row and the share icon get debouncing click listeners that forward to the activity's
 * onClick. Those two views are kept so that unbind can detach their listeners after clearing the
 * fields.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.person.R;

public class ShareInviteLinkActivity_ViewBinding implements Unbinder {
  private ShareInviteLinkActivity target;

  private View llPermissionView;
  private View ivWechatView;

  @UiThread
  public ShareInviteLinkActivity_ViewBinding(ShareInviteLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareInviteLinkActivity_ViewBinding(final ShareInviteLinkActivity target, View source) {
    this.target = target;

    target.mTvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'mTvOrgName'", TextView.class);
    View view;
    // The view is fetched untyped first because the same reference is both cast into the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ll_permission, "field 'mLlPermission' and method 'onClick'");
    target.mLlPermission = Utils.castView(view, R.id.ll_permission, "field 'mLlPermission'", LinearLayout.class);
    llPermissionView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPermissionGroupName = Utils.findRequiredViewAsType(source, R.id.tv_permission_group_name, "field 'mTvPermissionGroupName'", TextView.class);
    target.mTvValidityHint = Utils.findRequiredViewAsType(source, R.id.tv_validity_hint, "field 'mTvValidityHint'", TextView.class);
    target.mSwt = Utils.findRequiredViewAsType(source, R.id.swt, "field 'mSwt'", Switch.class);
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'mIvWechat' and method 'onClick'");
    target.mIvWechat = Utils.castView(view, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
    ivWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes a second unbind throw rather than touch views that were
    // already released.
    ShareInviteLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrgName = null;
    target.mLlPermission = null;
    target.mTvPermissionGroupName = null;
    target.mTvValidityHint = null;
    target.mSwt = null;
    target.mIvWechat = null;

    // Listeners are removed as well so that the views no longer hold the activity through
    // target.onClick.
    llPermissionView.setOnClickListener(null);
    llPermissionView = null;
    ivWechatView.setOnClickListener(null);
    ivWechatView = null;
  }
}
