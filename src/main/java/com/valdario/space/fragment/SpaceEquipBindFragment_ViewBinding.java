/*
 * Fills the view fields of a SpaceEquipBindFragment from an inflated layout and clears them again.
 * The constructor looks up each field's view by id under the given root and checks its class.
 * unbind nulls the same fields so the fragment keeps no references to released views. Each binding
 * may be unbound only once.
 */
package com.valdario.space.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.CommonButton;
import com.valdario.space.R;

public class SpaceEquipBindFragment_ViewBinding implements Unbinder {
  private SpaceEquipBindFragment target;

  /**
   * Each lookup uses ButterKnife's required variant, which throws on a missing id or a view of
   * another class, so the layout must hold all seven views.
   */
  public SpaceEquipBindFragment_ViewBinding(SpaceEquipBindFragment target, View source) {
    this.target = target;

    target.tvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'tvConsume'", TextView.class);
    target.tvChangeState = Utils.findRequiredViewAsType(source, R.id.tv_change_state, "field 'tvChangeState'", TextView.class);
    target.tvAllot = Utils.findRequiredViewAsType(source, R.id.tv_allot, "field 'tvAllot'", TextView.class);
    target.tvOut = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tvOut'", TextView.class);
    target.tvChangeSubarea = Utils.findRequiredViewAsType(source, R.id.tv_change_subarea, "field 'tvChangeSubarea'", TextView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hs, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", CommonButton.class);
  }

  @Override
  public void unbind() {
    SpaceEquipBindFragment target = this.target;
    // target is cleared right after this check, so a second unbind call is what this exception
    // reports.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConsume = null;
    target.tvChangeState = null;
    target.tvAllot = null;
    target.tvOut = null;
    target.tvChangeSubarea = null;
    target.horizontalScrollView = null;
    target.tvSure = null;
  }
}
