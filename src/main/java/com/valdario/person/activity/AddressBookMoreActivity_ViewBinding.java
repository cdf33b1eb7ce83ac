/*
 * Binds AddressBookMoreActivity's layout views into its fields and sends clicks from the
 * permission, watermark, transfer and quit views to its onClick(View), which branches on the
 * view's id. Each lookup throws if an id is missing or has the wrong type, so every id here must
 * exist in the layout, even for rows the activity hides later. The ll_safe view is not handled
 * here because the activity finds it itself. unbind clears the fields and listeners and works only
 * once.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.person.R;

public class AddressBookMoreActivity_ViewBinding implements Unbinder {
  private AddressBookMoreActivity target;

  /**
   * The clicked views are saved separately because unbind clears the activity's fields before it
   * detaches these listeners.
   */
  private View rlPermissionSettingView;

  private View rlWatermarkSettingView;

  private View rlSuperAdminTransferView;

  private View tvQuitOrgView;

  public AddressBookMoreActivity_ViewBinding(AddressBookMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressBookMoreActivity_ViewBinding(final AddressBookMoreActivity target, View source) {
    this.target = target;

    View view;
    target.mIvOrg = Utils.findRequiredViewAsType(source, R.id.iv_org, "field 'mIvOrg'", ImageView.class);
    target.mTvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'mTvOrg'", TextView.class);
    target.mLlPermissionGroupSetting = Utils.findRequiredViewAsType(source, R.id.ll_permission_group_setting, "field 'mLlPermissionGroupSetting'", LinearLayout.class);
    // One view object fills the field and gets the listener, so the id that onClick compares
    // against is the id of the row the activity stores.
    view = Utils.findRequiredView(source, R.id.rl_permission_setting, "field 'mRlPermissionSetting' and method 'onClick'");
    target.mRlPermissionSetting = Utils.castView(view, R.id.rl_permission_setting, "field 'mRlPermissionSetting'", RelativeLayout.class);
    rlPermissionSettingView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // one fast double tap does not start two navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_watermark_setting, "field 'mRlWatermarkSetting' and method 'onClick'");
    target.mRlWatermarkSetting = Utils.castView(view, R.id.rl_watermark_setting, "field 'mRlWatermarkSetting'", RelativeLayout.class);
    rlWatermarkSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_super_admin_transfer, "field 'mRlSuperAdminTransfer' and method 'onClick'");
    target.mRlSuperAdminTransfer = Utils.castView(view, R.id.rl_super_admin_transfer, "field 'mRlSuperAdminTransfer'", RelativeLayout.class);
    rlSuperAdminTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewAdmin stays a plain View with no cast, because the activity only changes its visibility.
    target.viewAdmin = Utils.findRequiredView(source, R.id.view_admin, "field 'viewAdmin'");
    view = Utils.findRequiredView(source, R.id.tv_quit_org, "field 'mTvQuitOrg' and method 'onClick'");
    target.mTvQuitOrg = Utils.castView(view, R.id.tv_quit_org, "field 'mTvQuitOrg'", TextView.class);
    tvQuitOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressBookMoreActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvOrg = null;
    target.mTvOrg = null;
    target.mLlPermissionGroupSetting = null;
    target.mRlPermissionSetting = null;
    target.mRlWatermarkSetting = null;
    target.mRlSuperAdminTransfer = null;
    target.viewAdmin = null;
    target.mTvQuitOrg = null;

    // The listeners are removed through the saved views, because the activity's fields were set to
    // null above.
    rlPermissionSettingView.setOnClickListener(null);
    rlPermissionSettingView = null;
    rlWatermarkSettingView.setOnClickListener(null);
    rlWatermarkSettingView = null;
    rlSuperAdminTransferView.setOnClickListener(null);
    rlSuperAdminTransferView = null;
    tvQuitOrgView.setOnClickListener(null);
    tvQuitOrgView = null;
  }
}
