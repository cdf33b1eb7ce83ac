/*
 * Binds sixteen views of the history alarm detail screen to the activity's fields, looked up by id
 * under a root view, and nulls them in unbind(). No click listeners are attached here. Taps on
 * views such as the call icon or the address icon must be wired by the activity itself.
 */
package com.valdario.police.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valdario.common.view.CustomScrollView;
import com.valdario.police.R;

public class HistoryPoliceDetailActivity_ViewBinding implements Unbinder {
  private HistoryPoliceDetailActivity target;

  public HistoryPoliceDetailActivity_ViewBinding(HistoryPoliceDetailActivity target) {
    // Uses the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryPoliceDetailActivity_ViewBinding(HistoryPoliceDetailActivity target, View source) {
    this.target = target;

    // Lookups run in order and stop at the first failure. A missing id or a view of another type
    // throws IllegalStateException naming the field, and the fields after it stay unset.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    target.holderTabLayout = Utils.findRequiredViewAsType(source, R.id.holder_tab_layout, "field 'holderTabLayout'", TabLayout.class);
    target.realTabLayout = Utils.findRequiredViewAsType(source, R.id.real_tab_layout, "field 'realTabLayout'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    // Ids are matched exactly as spelled, including mixed case as in iv_trueFalse, tv_Leader and
    // tv_concludeMatter. Renaming them in the layout breaks this binding.
    target.ivTrueFalse = Utils.findRequiredViewAsType(source, R.id.iv_trueFalse, "field 'ivTrueFalse'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.icCallPhone = Utils.findRequiredViewAsType(source, R.id.ic_call_phone, "field 'icCallPhone'", ImageView.class);
    target.tvLeader = Utils.findRequiredViewAsType(source, R.id.tv_Leader, "field 'tvLeader'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvLever = Utils.findRequiredViewAsType(source, R.id.tv_lever, "field 'tvLever'", TextView.class);
    target.tvConcludeMatter = Utils.findRequiredViewAsType(source, R.id.tv_concludeMatter, "field 'tvConcludeMatter'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryPoliceDetailActivity target = this.target;
    // A second unbind() throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity with no view references after unbind(). Any later
    // use fails with a NullPointerException.
    target.scrollView = null;
    target.holderTabLayout = null;
    target.realTabLayout = null;
    target.container = null;
    target.tvArea = null;
    target.ivTrueFalse = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.ivAddress = null;
    target.tvContent = null;
    target.tvPhone = null;
    target.icCallPhone = null;
    target.tvLeader = null;
    target.tvNumber = null;
    target.tvLever = null;
    target.tvConcludeMatter = null;
  }
}
