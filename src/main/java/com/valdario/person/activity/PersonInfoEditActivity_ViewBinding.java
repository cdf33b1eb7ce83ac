/*
 * Binds the member edit screen's views into fields of a PersonInfoEditActivity, and sends clicks
 * on the confirm button, the department row and the role row to its onClick. Each lookup under the
 * source root must find a view of the declared type, or Utils throws. The three clickable views
 * are also kept here so unbind can detach their listeners after it has cleared the activity's
 * fields. unbind may run only once.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.common.view.ClearEditText;
import com.valdario.common.view.CommonButton;
import com.valdario.person.R;

public class PersonInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds null and throws.
   */
  private PersonInfoEditActivity target;

  private View tvSureView;

  private View llOrgView;

  private View llPermissionView;

  /**
   * Looks up views across the whole window through the decor view, so it must run after the
   * content layout is set.
   */
  public PersonInfoEditActivity_ViewBinding(PersonInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoEditActivity_ViewBinding(final PersonInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // The back button gets no click handler here; the activity sets its listener itself in
    // initEvent.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    // Each clickable view is found, cast into its field, saved for unbind, and given a debouncing
    // listener that forwards to the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", CommonButton.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'mTvOrg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_org, "field 'mLlOrg' and method 'onClick'");
    target.mLlOrg = Utils.castView(view, R.id.ll_org, "field 'mLlOrg'", LinearLayout.class);
    llOrgView = view;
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
    llPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCornet = Utils.findRequiredViewAsType(source, R.id.tv_cornet, "field 'tvCornet'", ClearEditText.class);
    target.tvInterior = Utils.findRequiredViewAsType(source, R.id.tv_interior, "field 'tvInterior'", ClearEditText.class);
    target.llRole = Utils.findRequiredViewAsType(source, R.id.ll_role, "field 'llRole'", LinearLayout.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    target.tvRoleDes = Utils.findRequiredViewAsType(source, R.id.tv_role_des, "field 'tvRoleDes'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local and nulling the field first is what makes a repeated unbind call
    // fail at once.
    PersonInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvSure = null;
    target.mTvName = null;
    target.mTvPhoneNum = null;
    target.mTvUserName = null;
    target.mTvOrg = null;
    target.mLlOrg = null;
    target.mEtPosition = null;
    target.mTvPermission = null;
    target.mLlPermission = null;
    target.tvCornet = null;
    target.tvInterior = null;
    target.llRole = null;
    target.tvRoleName = null;
    target.tvRoleDes = null;

    // Listeners come off after the fields are nulled, using the saved views. Those references are
    // then dropped too.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    llOrgView.setOnClickListener(null);
    llOrgView = null;
    llPermissionView.setOnClickListener(null);
    llPermissionView = null;
  }
}
