/*
 * Finds ten views of SpaceEquipOutMultipleActivity in a root view and assigns them to the
 * activity's fields. unbind drops the activity, nulls the same ten fields, and throws if called
 * twice.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.common.view.PLEditText;
import com.valdario.space.R;

/**
 * Binds the views of SpaceEquipOutMultipleActivity by their ids. unbind releases them.
 */
public class SpaceEquipOutMultipleActivity_ViewBinding implements Unbinder {
  private SpaceEquipOutMultipleActivity target;

  /**
   * The decor view is the search root, so this constructor needs the activity's content view
   * already set.
   */
  public SpaceEquipOutMultipleActivity_ViewBinding(SpaceEquipOutMultipleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source, or a view of another class, makes its lookup throw with the quoted
   * field name.
   */
  public SpaceEquipOutMultipleActivity_ViewBinding(SpaceEquipOutMultipleActivity target, View source) {
    this.target = target;

    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", CommonButton.class);
    target.tvEquipInfo = Utils.findRequiredViewAsType(source, R.id.tv_equip_info, "field 'tvEquipInfo'", TextView.class);
    target.tvOutType = Utils.findRequiredViewAsType(source, R.id.tv_out_type, "field 'tvOutType'", TextView.class);
    // The field tvInOrg is filled from the view with id tv_in_out; the field name and the id
    // differ, so the layout must keep that id.
    target.tvInOrg = Utils.findRequiredViewAsType(source, R.id.tv_in_out, "field 'tvInOrg'", TextView.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.etOutRecord = Utils.findRequiredViewAsType(source, R.id.et_out_record, "field 'etOutRecord'", PLEditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvSpaceIn = Utils.findRequiredViewAsType(source, R.id.tv_space_in, "field 'tvSpaceIn'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the member first means any later call finds null and
    // throws.
    SpaceEquipOutMultipleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSure = null;
    target.tvEquipInfo = null;
    target.tvOutType = null;
    target.tvInOrg = null;
    target.tvSpace = null;
    target.tvState = null;
    target.etOutRecord = null;
    target.tvCount = null;
    target.ivRight = null;
    target.tvSpaceIn = null;
  }
}
