/*
 * Finds the nineteen views of SpaceEquipOutActivity in a given root view and writes each into the
 * matching activity field; unbind sets every one of those fields back to null. The binder holds
 * the activity from construction until unbind, and a second unbind throws.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.AutoTextView;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.CommonButton;
import com.valdario.common.view.PLEditText;
import com.valdario.space.R;

/**
 * Binds the views of SpaceEquipOutActivity by their ids. unbind releases them.
 */
public class SpaceEquipOutActivity_ViewBinding implements Unbinder {
  private SpaceEquipOutActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the first lookup fails.
   */
  public SpaceEquipOutActivity_ViewBinding(SpaceEquipOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is absent from source, or its view is not of the stated
   * class, the library throws with the quoted field name. Fields assigned before that point stay
   * set.
   */
  public SpaceEquipOutActivity_ViewBinding(SpaceEquipOutActivity target, View source) {
    this.target = target;

    target.llEquipName = Utils.findRequiredViewAsType(source, R.id.ll_equip_name, "field 'llEquipName'", LinearLayout.class);
    target.ivEquipPic = Utils.findRequiredViewAsType(source, R.id.iv_equip_pic, "field 'ivEquipPic'", CircularBeadImageView.class);
    target.tvEquipName = Utils.findRequiredViewAsType(source, R.id.tv_equip_name, "field 'tvEquipName'", TextView.class);
    target.tvEquipModel = Utils.findRequiredViewAsType(source, R.id.tv_equip_model, "field 'tvEquipModel'", TextView.class);
    target.tvCounts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'tvCounts'", AutoTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvInOrg = Utils.findRequiredViewAsType(source, R.id.tv_in_org, "field 'tvInOrg'", TextView.class);
    target.ivSubtract = Utils.findRequiredViewAsType(source, R.id.iv_subtract, "field 'ivSubtract'", ImageView.class);
    target.etEquipCounts = Utils.findRequiredViewAsType(source, R.id.et_equip_counts, "field 'etEquipCounts'", EditText.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.etOutRecord = Utils.findRequiredViewAsType(source, R.id.et_out_record, "field 'etOutRecord'", PLEditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", CommonButton.class);
    // viewCount is taken as a plain View, so any view class under that id is accepted.
    target.viewCount = Utils.findRequiredView(source, R.id.view_count, "field 'viewCount'");
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.tvOutType = Utils.findRequiredViewAsType(source, R.id.tv_out_type, "field 'tvOutType'", TextView.class);
    target.tvSpaceIn = Utils.findRequiredViewAsType(source, R.id.tv_space_in, "field 'tvSpaceIn'", TextView.class);
  }

  /**
   * Clears target before nulling the fields, so a repeated call hits the null check and throws
   * instead of touching the activity again.
   */
  @Override
  public void unbind() {
    SpaceEquipOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here. A field added there needs a matching
    // line here, or its view stays referenced after unbind.
    target.llEquipName = null;
    target.ivEquipPic = null;
    target.tvEquipName = null;
    target.tvEquipModel = null;
    target.tvCounts = null;
    target.tvName = null;
    target.tvSpace = null;
    target.tvState = null;
    target.tvInOrg = null;
    target.ivSubtract = null;
    target.etEquipCounts = null;
    target.ivAdd = null;
    target.etOutRecord = null;
    target.tvCount = null;
    target.btnSure = null;
    target.viewCount = null;
    target.llCount = null;
    target.tvOutType = null;
    target.tvSpaceIn = null;
  }
}
