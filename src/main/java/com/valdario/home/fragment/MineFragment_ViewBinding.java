/*
 * Binds MineFragment's view fields and routes five clickable views to its onClick method, then
 * undoes both in unbind. Each clickable view is looked up once, cast into its fragment field where
 * one exists, kept in a private field here, and given a DebouncingOnClickListener that forwards
 * the tap to target.onClick. rl_help gets only a listener, because the fragment has no field for
 * it. unbind clears the fragment fields, detaches every listener and drops the stored views, and
 * it may run only once.
 */
package com.valdario.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.home.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Held so unbind can detach the listeners later, including the one on rl_help, which is
   * reachable only through rlHelpView.
   */
  private View llPersonalInfoView;
  private View rlMaintenanceRecordView;
  private View rlSettingView;
  private View flScanView;
  private View rlHelpView;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // The field is a plain View, so no type cast is needed.
    target.mVStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'mVStatusBar'");
    target.mIvMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'mIvMineHead'", CircleImageView.class);
    target.mTvMineHead = Utils.findRequiredViewAsType(source, R.id.tv_mine_head, "field 'mTvMineHead'", TextView.class);
    target.mFm = Utils.findRequiredViewAsType(source, R.id.fm, "field 'mFm'", FrameLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing view reports both;
    // castView then checks the type separately.
    view = Utils.findRequiredView(source, R.id.ll_personal_info, "field 'mllPersonalInfo' and method 'onClick'");
    target.mllPersonalInfo = Utils.castView(view, R.id.ll_personal_info, "field 'mllPersonalInfo'", LinearLayout.class);
    llPersonalInfoView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_maintenance_record, "field 'rlMaintenanceRecord' and method 'onClick'");
    target.rlMaintenanceRecord = Utils.castView(view, R.id.rl_maintenance_record, "field 'rlMaintenanceRecord'", RelativeLayout.class);
    rlMaintenanceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'mRlSetting' and method 'onClick'");
    target.mRlSetting = Utils.castView(view, R.id.rl_setting, "field 'mRlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_scan, "field 'flScan' and method 'onClick'");
    target.flScan = Utils.castView(view, R.id.fl_scan, "field 'flScan'", FrameLayout.class);
    flScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAlias = Utils.findRequiredViewAsType(source, R.id.tv_alias, "field 'tvAlias'", TextView.class);
    // Only a click handler is bound here; there is no field to cast into.
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onClick'");
    rlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // This check stops a second unbind, which would otherwise fail on the already-nulled views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVStatusBar = null;
    target.mIvMineHead = null;
    target.mTvMineHead = null;
    target.mFm = null;
    target.mTvName = null;
    target.mllPersonalInfo = null;
    target.rlMaintenanceRecord = null;
    target.mRlSetting = null;
    target.flScan = null;
    target.tvAlias = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // captured target.
    llPersonalInfoView.setOnClickListener(null);
    llPersonalInfoView = null;
    rlMaintenanceRecordView.setOnClickListener(null);
    rlMaintenanceRecordView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    flScanView.setOnClickListener(null);
    flScanView = null;
    rlHelpView.setOnClickListener(null);
    rlHelpView = null;
  }
}
