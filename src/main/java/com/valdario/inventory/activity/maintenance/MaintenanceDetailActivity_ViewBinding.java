/*
 * Assigns fifteen view fields of MaintenanceDetailActivity from a root view and clears them all on
 * unbind. Each lookup is required: Utils.findRequiredViewAsType throws, naming the field, when an
 * id is missing or its view has another type, so a layout change shows up at construction. The
 * constructor and unbind list the same fields, and a field added to only one of them would either
 * stay unset or keep a stale view after unbind.
 */
package com.valdario.inventory.activity.maintenance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.inventory.R;

/**
 * Binds MaintenanceDetailActivity's views; its listeners are set in initEvent.
 */
public class MaintenanceDetailActivity_ViewBinding implements Unbinder {
  private MaintenanceDetailActivity target;

  public MaintenanceDetailActivity_ViewBinding(MaintenanceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintenanceDetailActivity_ViewBinding(MaintenanceDetailActivity target, View source) {
    this.target = target;

    target.rlBackReturn = Utils.findRequiredViewAsType(source, R.id.rl_back_return, "field 'rlBackReturn'", RelativeLayout.class);
    // rlService is filled from ll_service and cast to LinearLayout, so the activity's field must
    // be a LinearLayout or a supertype for the cast to pass.
    target.rlService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'rlService'", LinearLayout.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    // line is fetched without a type check, as a plain View, so any kind of view under that id
    // fits.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.llCommentIn = Utils.findRequiredViewAsType(source, R.id.ll_comment_in, "field 'llCommentIn'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.tvPl = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'tvPl'", TextView.class);
    target.tvColl = Utils.findRequiredViewAsType(source, R.id.tv_coll, "field 'tvColl'", TextView.class);
  }

  @Override
  public void unbind() {
    MaintenanceDetailActivity target = this.target;
    // unbind can run once; the second call finds target null and throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so they cannot be used
    // after unbind.
    target.rlBackReturn = null;
    target.rlService = null;
    target.tvLook = null;
    target.tvState = null;
    target.tvHint = null;
    target.tvCode = null;
    target.tvPerson = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.llComment = null;
    target.line = null;
    target.llCommentIn = null;
    target.mRv = null;
    target.tvPl = null;
    target.tvColl = null;
  }
}
