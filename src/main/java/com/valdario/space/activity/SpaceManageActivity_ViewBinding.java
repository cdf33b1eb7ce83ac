/*
 * Finds the search text, three other text views and the FrameLayout container of
 * SpaceManageActivity, and stores them in its fields. unbind nulls them all and throws if called
 * twice.
 */
package com.valdario.space.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.space.R;

/**
 * Binds the views of SpaceManageActivity by their ids. unbind releases them.
 */
public class SpaceManageActivity_ViewBinding implements Unbinder {
  private SpaceManageActivity target;

  /**
   * Searches the window's decor view, so the activity must have set its layout first.
   */
  public SpaceManageActivity_ViewBinding(SpaceManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpaceManageActivity_ViewBinding(SpaceManageActivity target, View source) {
    this.target = target;

    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // These two ids are written in camel case (tv_myOrg, tv_myManger), so the layout must use
    // exactly these names or the lookup throws.
    target.tvMyOrg = Utils.findRequiredViewAsType(source, R.id.tv_myOrg, "field 'tvMyOrg'", TextView.class);
    target.tvMyManger = Utils.findRequiredViewAsType(source, R.id.tv_myManger, "field 'tvMyManger'", TextView.class);
    target.tvChild = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'tvChild'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SpaceManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.tvMyOrg = null;
    target.tvMyManger = null;
    target.tvChild = null;
    target.mContainer = null;
  }
}
