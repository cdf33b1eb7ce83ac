/*
 * Binds AddPersonEditActivity's form fields by id and forwards clicks on the contact-book row,
 * department row, permission row and confirm button to the activity's onClick(View), which
 * dispatches on the view id. Every lookup is required: a missing id or a view of the wrong type
 * throws at construction, naming the quoted field. The four clickable views are also kept here so
 * that unbind() can remove their listeners after nulling the activity's fields. unbind() throws if
 * it is called a second time.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.person.R;

public class AddPersonEditActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); that null is the check against a repeated unbind.
   */
  private AddPersonEditActivity target;

  private View viewSysAddressBook;

  private View viewOrg;

  private View viewPermission;

  private View viewSure;

  @UiThread
  public AddPersonEditActivity_ViewBinding(AddPersonEditActivity target) {
    // Uses the decor view as the search root, so the activity's content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPersonEditActivity_ViewBinding(final AddPersonEditActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_sys_address_book, "field 'mRlSysAddressBook' and method 'onClick'");
    target.mRlSysAddressBook = Utils.castView(view, R.id.rl_sys_address_book, "field 'mRlSysAddressBook'", RelativeLayout.class);
    viewSysAddressBook = view;
    // The debouncing listener drops a rapid second tap, which keeps a double tap on a row from
    // starting two picker screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'mTvOrgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_org, "field 'mLlOrg' and method 'onClick'");
    target.mLlOrg = Utils.castView(view, R.id.ll_org, "field 'mLlOrg'", LinearLayout.class);
    viewOrg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'mEtPosition'", EditText.class);
    target.mTvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'mTvPermission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_permission, "field 'mLlPermission' and method 'onClick'");
    target.mLlPermission = Utils.castView(view, R.id.ll_permission, "field 'mLlPermission'", LinearLayout.class);
    viewPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    // The confirm button is bound as CommonButton, the type whose setEnable the activity calls; a
    // view of another type under this id throws here.
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", CommonButton.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The role panel views are bound but have no click handler; the activity shows, hides and
    // fills them itself.
    target.llRole = Utils.findRequiredViewAsType(source, R.id.ll_role, "field 'llRole'", LinearLayout.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    target.tvRoleDes = Utils.findRequiredViewAsType(source, R.id.tv_role_des, "field 'tvRoleDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPersonEditActivity target = this.target;
    // Throws rather than returning quietly, so a second unbind is caught instead of hitting the
    // nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.etUserName = null;
    target.mRlSysAddressBook = null;
    target.mTvOrgName = null;
    target.mLlOrg = null;
    target.mEtPosition = null;
    target.mTvPermission = null;
    target.mLlPermission = null;
    target.mBtnSure = null;
    target.llRole = null;
    target.tvRoleName = null;
    target.tvRoleDes = null;

    // Detaching each listener drops the view's reference to the activity through the anonymous
    // listener.
    viewSysAddressBook.setOnClickListener(null);
    viewSysAddressBook = null;
    viewOrg.setOnClickListener(null);
    viewOrg = null;
    viewPermission.setOnClickListener(null);
    viewPermission = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
