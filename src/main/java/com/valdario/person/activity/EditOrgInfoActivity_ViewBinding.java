/*
 * Connects EditOrgInfoActivity's annotated fields to the views in its layout and routes clicks on
 * five views to the activity's onClick. The constructor looks up each view by id in the source
 * view, casts it to the field's type and assigns it. The five clickable views are also kept in
 * fields here. unbind reverses all of this: it clears the activity's fields, removes the click
 * listeners from the kept views and drops its reference, so it can run only once per binding.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.person.R;

public class EditOrgInfoActivity_ViewBinding implements Unbinder {
  private EditOrgInfoActivity target;

  private View superiorOrgView;

  private View dutyPersonView;

  private View orgTypeView;

  private View orgAddressView;

  private View delView;

  /**
   * Binds against the window's decor view, which contains the whole activity layout.
   */
  public EditOrgInfoActivity_ViewBinding(EditOrgInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditOrgInfoActivity_ViewBinding(final EditOrgInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field in that error.
    target.mVStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'mVStatusBar'");
    target.mEtOrgName = Utils.findRequiredViewAsType(source, R.id.et_org_name, "field 'mEtOrgName'", EditText.class);
    target.mTvSuperiorOrgName = Utils.findRequiredViewAsType(source, R.id.tv_superior_org_name, "field 'mTvSuperiorOrgName'", TextView.class);
    // For a clickable view the lookup and the cast are split, so the same view can be stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_superior_org, "field 'mLlSuperiorOrg' and method 'onClick'");
    target.mLlSuperiorOrg = Utils.castView(view, R.id.ll_superior_org, "field 'mLlSuperiorOrg'", LinearLayout.class);
    superiorOrgView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // forwarding one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDutyPersonName = Utils.findRequiredViewAsType(source, R.id.tv_duty_person_name, "field 'mTvDutyPersonName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_duty_person, "field 'mLlDutyPerson' and method 'onClick'");
    target.mLlDutyPerson = Utils.castView(view, R.id.ll_duty_person, "field 'mLlDutyPerson'", LinearLayout.class);
    dutyPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrgType = Utils.findRequiredViewAsType(source, R.id.tv_org_type, "field 'mTvOrgType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_org_type, "field 'mLlOrgType' and method 'onClick'");
    target.mLlOrgType = Utils.castView(view, R.id.ll_org_type, "field 'mLlOrgType'", LinearLayout.class);
    orgTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_org_address, "field 'llOrgAddress' and method 'onClick'");
    target.llOrgAddress = Utils.castView(view, R.id.ll_org_address, "field 'llOrgAddress'", LinearLayout.class);
    orgAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.lineSuperiorOrg = Utils.findRequiredView(source, R.id.line_superior_org, "field 'lineSuperiorOrg'");
    target.lineDutyPerson = Utils.findRequiredView(source, R.id.line_duty_person, "field 'lineDutyPerson'");
    target.lineOrg = Utils.findRequiredView(source, R.id.line_org, "field 'lineOrg'");
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onClick'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditOrgInfoActivity target = this.target;
    // A second call fails at once, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVStatusBar = null;
    target.mEtOrgName = null;
    target.mTvSuperiorOrgName = null;
    target.mLlSuperiorOrg = null;
    target.mTvDutyPersonName = null;
    target.mLlDutyPerson = null;
    target.mTvOrgType = null;
    target.mLlOrgType = null;
    target.llOrgAddress = null;
    target.mEtPhoneNum = null;
    target.tvAddressTitle = null;
    target.tvAddress = null;
    target.lineSuperiorOrg = null;
    target.lineDutyPerson = null;
    target.lineOrg = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.tvSure = null;
    target.tvDel = null;

    // Listeners are removed so these views no longer hold the anonymous listeners that reference
    // the activity.
    superiorOrgView.setOnClickListener(null);
    superiorOrgView = null;
    dutyPersonView.setOnClickListener(null);
    dutyPersonView = null;
    orgTypeView.setOnClickListener(null);
    orgTypeView = null;
    orgAddressView.setOnClickListener(null);
    orgAddressView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
