/*
 * Wires AddChildOrgActivity's view fields to views found by id under a root view, and sends clicks
 * on the superior-org row, duty-person row, org-type row, address text and confirm button to the
 * activity's single onClick(View). The constructor must run after the activity's layout is in
 * place, because each lookup is required and fails if its id is absent or the view has another
 * type. The five clickable views are also kept in this object's own fields. That lets unbind()
 * detach their listeners after it nulls the activity's fields, and unbind() may run only once per
 * binding.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.person.R;

public class AddChildOrgActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null here is how a second unbind() call is detected.
   */
  private AddChildOrgActivity target;

  private View viewSuperiorOrg;

  private View viewDutyPerson;

  private View viewOrgType;

  private View viewAddress;

  private View viewSure;

  @UiThread
  public AddChildOrgActivity_ViewBinding(AddChildOrgActivity target) {
    // Uses the activity's window decor view as the root, so every id must be present in the layout
    // the activity has already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChildOrgActivity_ViewBinding(final AddChildOrgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing or the view is not an EditText, so a layout change fails here at bind time rather
    // than later as a null field.
    target.mEtOrgName = Utils.findRequiredViewAsType(source, R.id.et_org_name, "field 'mEtOrgName'", EditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.mTvSuperiorOrgName = Utils.findRequiredViewAsType(source, R.id.tv_superior_org_name, "field 'mTvSuperiorOrgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_superior_org, "field 'mLlSuperiorOrg' and method 'onClick'");
    target.mLlSuperiorOrg = Utils.castView(view, R.id.ll_superior_org, "field 'mLlSuperiorOrg'", LinearLayout.class);
    viewSuperiorOrg = view;
    // DebouncingOnClickListener drops a repeat click that arrives in quick succession, so one tap
    // yields one onClick call; the activity tells the rows apart by p0.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDutyPersonName = Utils.findRequiredViewAsType(source, R.id.tv_duty_person_name, "field 'mTvDutyPersonName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_duty_person, "field 'mLlDutyPerson' and method 'onClick'");
    target.mLlDutyPerson = Utils.castView(view, R.id.ll_duty_person, "field 'mLlDutyPerson'", LinearLayout.class);
    viewDutyPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrgType = Utils.findRequiredViewAsType(source, R.id.tv_org_type, "field 'mTvOrgType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_org_type, "field 'mLlOrgType' and method 'onClick'");
    target.mLlOrgType = Utils.castView(view, R.id.ll_org_type, "field 'mLlOrgType'", LinearLayout.class);
    viewOrgType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the clickable view is the address TextView itself, not a wrapping row.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", CommonButton.class);
    viewSure = view;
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
    AddChildOrgActivity target = this.target;
    // Guards against a double unbind, which would otherwise reach the already-null view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOrgName = null;
    target.etPhoneNum = null;
    target.mTvSuperiorOrgName = null;
    target.mLlSuperiorOrg = null;
    target.mTvDutyPersonName = null;
    target.mLlDutyPerson = null;
    target.mTvOrgType = null;
    target.mLlOrgType = null;
    target.tvAddress = null;
    target.btnSure = null;

    // Removing each listener drops the reference that the anonymous listener holds to the target
    // activity.
    viewSuperiorOrg.setOnClickListener(null);
    viewSuperiorOrg = null;
    viewDutyPerson.setOnClickListener(null);
    viewDutyPerson = null;
    viewOrgType.setOnClickListener(null);
    viewOrgType = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
