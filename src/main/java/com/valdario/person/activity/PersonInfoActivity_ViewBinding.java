/*
 * Binds the person-info screen's views into fields of a PersonInfoActivity and sends clicks on
 * four of them to its onClick. The constructor looks up each view by id under a source root, and
 * Utils throws if a view is absent or of the wrong type. The four clickable views are also kept in
 * this binding's own fields, so unbind can detach their listeners after it has cleared the
 * activity's fields. unbind may run only once per binding.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.person.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterward marks the binding as cleared, which is what makes a second
   * unbind throw.
   */
  private PersonInfoActivity target;

  /**
   * The four View fields keep the clickable views apart from the target's fields, because unbind
   * nulls the target's fields before it removes the listeners.
   */
  private View ibBackView;

  private View tvMoreView;

  private View userHeadView;

  private View llCallPhoneView;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * window. The window's content must already be set, or the required lookups fail.
   */
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is not found under source, and the quoted text names the
   * field. castView also checks the type. All four click handlers call the same target.onClick,
   * which tells them apart by the view passed in.
   */
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mVStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'mVStatusBar'");
    // view is reused for each view that needs both a field and a click listener. It is found once,
    // cast into the field, remembered for unbind, then given a debouncing listener.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'mIvUserHead' and method 'onClick'");
    target.mIvUserHead = Utils.castView(view, R.id.iv_user_head, "field 'mIvUserHead'", CircleImageView.class);
    userHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and type-checked in one step by
    // findRequiredViewAsType.
    target.mTvUserHead = Utils.findRequiredViewAsType(source, R.id.tv_user_head, "field 'mTvUserHead'", TextView.class);
    target.mFm = Utils.findRequiredViewAsType(source, R.id.fm, "field 'mFm'", FrameLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAccountStatus = Utils.findRequiredViewAsType(source, R.id.tv_account_status, "field 'mTvAccountStatus'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.tvCreatedBy = Utils.findRequiredViewAsType(source, R.id.tv_created_by, "field 'tvCreatedBy'", TextView.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_call_phone, "field 'mLlCallPhone' and method 'onClick'");
    target.mLlCallPhone = Utils.castView(view, R.id.ll_call_phone, "field 'mLlCallPhone'", LinearLayout.class);
    llCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'mTvOrg'", TextView.class);
    target.mLlOrg = Utils.findRequiredViewAsType(source, R.id.ll_org, "field 'mLlOrg'", LinearLayout.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'mTvAdmin'", TextView.class);
    target.mTflPermissionGroup = Utils.findRequiredViewAsType(source, R.id.tfl_permission_group, "field 'mTflPermissionGroup'", TagFlowLayout.class);
    target.mTflPermission = Utils.findRequiredViewAsType(source, R.id.tfl_permission, "field 'mTflPermission'", TagFlowLayout.class);
    target.mRvPermission = Utils.findRequiredViewAsType(source, R.id.rv_permission, "field 'mRvPermission'", RecyclerView.class);
    target.tvCornet = Utils.findRequiredViewAsType(source, R.id.tv_cornet, "field 'tvCornet'", TextView.class);
    target.tvInterior = Utils.findRequiredViewAsType(source, R.id.tv_interior, "field 'tvInterior'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling the field lets the rest of the method clear the
    // activity's fields, while a repeat call sees null and throws.
    PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVStatusBar = null;
    target.ibBack = null;
    target.tvMore = null;
    target.mIvUserHead = null;
    target.mTvUserHead = null;
    target.mFm = null;
    target.mTvName = null;
    target.mTvAccountStatus = null;
    target.mTvUserName = null;
    target.tvCreatedBy = null;
    target.mTvPhoneNum = null;
    target.mLlCallPhone = null;
    target.mTvOrg = null;
    target.mLlOrg = null;
    target.mTvPosition = null;
    target.mTvAdmin = null;
    target.mTflPermissionGroup = null;
    target.mTflPermission = null;
    target.mRvPermission = null;
    target.tvCornet = null;
    target.tvInterior = null;

    // Listeners are removed after the fields are cleared, working from the saved views. Each saved
    // view is then dropped, so the binding holds no view references.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    llCallPhoneView.setOnClickListener(null);
    llCallPhoneView = null;
  }
}
