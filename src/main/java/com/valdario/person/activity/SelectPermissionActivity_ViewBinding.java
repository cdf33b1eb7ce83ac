/*
 * Binds the views of a SelectPermissionActivity layout into the activity's fields and sends clicks
 * on the two RelativeLayout rows to the activity's onClick. The constructor looks up each view by
 * id under a source view. ButterKnife's Utils raises an error if a required view is missing or has
 * the wrong type. The two clickable rows are also kept here so their listeners can be removed
 * later. unbind nulls every bound field and detaches both listeners, and a second call throws.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.person.R;

public class SelectPermissionActivity_ViewBinding implements Unbinder {
  private SelectPermissionActivity target;

  /**
   * Kept only so unbind can clear this row's click listener; the target field holds the same view
   * cast to RelativeLayout.
   */
  private View rlCommonPermissionView;

  private View rlElsePermissionView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public SelectPermissionActivity_ViewBinding(SelectPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectPermissionActivity_ViewBinding(final SelectPermissionActivity target, View source) {
    this.target = target;

    target.mTvCommonPermission = Utils.findRequiredViewAsType(source, R.id.tv_common_permission, "field 'mTvCommonPermission'", TextView.class);
    target.mIvCommonPermission = Utils.findRequiredViewAsType(source, R.id.iv_common_permission, "field 'mIvCommonPermission'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.rl_common_permission, "field 'mRlCommonPermission' and method 'onClick'");
    target.mRlCommonPermission = Utils.castView(view, R.id.rl_common_permission, "field 'mRlCommonPermission'", RelativeLayout.class);
    rlCommonPermissionView = view;
    // ButterKnife's DebouncingOnClickListener forwards the clicked view, so the activity's single
    // onClick receives whichever of the two rows was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvElsePermission = Utils.findRequiredViewAsType(source, R.id.tv_else_permission, "field 'mTvElsePermission'", TextView.class);
    target.mIvElsePermission = Utils.findRequiredViewAsType(source, R.id.iv_else_permission, "field 'mIvElsePermission'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_else_permission, "field 'mRlElsePermission' and method 'onClick'");
    target.mRlElsePermission = Utils.castView(view, R.id.rl_else_permission, "field 'mRlElsePermission'", RelativeLayout.class);
    rlElsePermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvPermissionGroup = Utils.findRequiredViewAsType(source, R.id.rv_permission_group, "field 'mRvPermissionGroup'", RecyclerView.class);
    target.mRvPermission = Utils.findRequiredViewAsType(source, R.id.rv_permission, "field 'mRvPermission'", RecyclerView.class);
    target.mLlElsePermission = Utils.findRequiredViewAsType(source, R.id.ll_else_permission, "field 'mLlElsePermission'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectPermissionActivity target = this.target;
    // Clearing target first makes any second unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCommonPermission = null;
    target.mIvCommonPermission = null;
    target.mRlCommonPermission = null;
    target.mTvElsePermission = null;
    target.mIvElsePermission = null;
    target.mRlElsePermission = null;
    target.mRvPermissionGroup = null;
    target.mRvPermission = null;
    target.mLlElsePermission = null;

    // The anonymous listeners capture target, so detaching them leaves the views holding no
    // reference back to the activity.
    rlCommonPermissionView.setOnClickListener(null);
    rlCommonPermissionView = null;
    rlElsePermissionView.setOnClickListener(null);
    rlElsePermissionView = null;
  }
}
