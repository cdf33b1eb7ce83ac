/*
 * Binds three parallel groups of the arrival screen into the activity's fields, each group being a
 * list, a title text and a container layout. unbind() nulls them all. No listeners are attached
 * here.
 */
package com.valdario.police.activity.now;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.police.R;

public class ArriveTeamActivity_ViewBinding implements Unbinder {
  private ArriveTeamActivity target;

  public ArriveTeamActivity_ViewBinding(ArriveTeamActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ArriveTeamActivity_ViewBinding(ArriveTeamActivity target, View source) {
    this.target = target;

    // The three lists are bound before their text and container pairs. A failed lookup throws with
    // the field's name and leaves every later field unset.
    target.mRvOne = Utils.findRequiredViewAsType(source, R.id.mRvOne, "field 'mRvOne'", RecyclerView.class);
    target.mRvTwo = Utils.findRequiredViewAsType(source, R.id.mRvTwo, "field 'mRvTwo'", RecyclerView.class);
    target.mRvThree = Utils.findRequiredViewAsType(source, R.id.mRvThree, "field 'mRvThree'", RecyclerView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    // The field is written as llTWo while the id is ll_two. The field name must match the
    // activity's declaration exactly as written.
    target.llTWo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTWo'", LinearLayout.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArriveTeamActivity target = this.target;
    // A repeated unbind() throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOne = null;
    target.mRvTwo = null;
    target.mRvThree = null;
    target.tvOne = null;
    target.llOne = null;
    target.tvTwo = null;
    target.llTWo = null;
    target.tvThree = null;
    target.llThree = null;
  }
}
