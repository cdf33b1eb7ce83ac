/*
 * Finds the search text, three other text views and the FrameLayout container of
 * SpaceEquipSelectActivity, and stores them in its fields. unbind nulls them all and throws on a
 * second call.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

/**
 * Binds the views of SpaceEquipSelectActivity by their ids. unbind releases them.
 */
public class SpaceEquipSelectActivity_ViewBinding implements Unbinder {
  private SpaceEquipSelectActivity target;

  /**
   * Searches the window's decor view, so the activity must have set its layout first.
   */
  public SpaceEquipSelectActivity_ViewBinding(SpaceEquipSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with the quoted field name if its id is missing or the view has another
   * class.
   */
  public SpaceEquipSelectActivity_ViewBinding(SpaceEquipSelectActivity target, View source) {
    this.target = target;

    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvMyOrg = Utils.findRequiredViewAsType(source, R.id.tv_my_org, "field 'tvMyOrg'", TextView.class);
    target.tvMyManger = Utils.findRequiredViewAsType(source, R.id.tv_my_manger, "field 'tvMyManger'", TextView.class);
    target.tvChild = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'tvChild'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, which makes a second unbind fail at the null check.
    SpaceEquipSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.tvMyOrg = null;
    target.tvMyManger = null;
    target.tvChild = null;
    target.mContainer = null;
  }
}
