/*
 * Binds thirteen view fields of the activity from one root view: the agree and reject buttons, the
 * back image button, the bottom bar ll_bot and nine text views. unbind nulls every one of them and
 * throws on a second call, because target is cleared first.
 */
package com.valdario.vehicle.activity.apply;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.vehicle.R;

public class AppliedDetailActivity_ViewBinding implements Unbinder {
  private AppliedDetailActivity target;

  public AppliedDetailActivity_ViewBinding(AppliedDetailActivity target) {
    // With no root given, lookups run under the window's decor view, which holds these ids only
    // once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public AppliedDetailActivity_ViewBinding(AppliedDetailActivity target, View source) {
    this.target = target;

    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", Button.class);
    target.btnReject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btnReject'", Button.class);
    // The back button's id is R.id.ibBack, in camel case unlike the others. It must be an
    // ImageButton, or the class check throws IllegalStateException.
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'mIbBack'", ImageButton.class);
    target.ll_bot = Utils.findRequiredViewAsType(source, R.id.ll_bot, "field 'll_bot'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    // Field and id names differ here: tvStartTime reads R.id.tv_start and tvEndTime reads
    // R.id.tv_end.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEndTime'", TextView.class);
    target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tvStatue'", TextView.class);
  }

  @Override
  public void unbind() {
    AppliedDetailActivity target = this.target;
    // Makes a repeat call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAgree = null;
    target.btnReject = null;
    target.mIbBack = null;
    target.ll_bot = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvTime = null;
    target.tvPerson = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvCause = null;
    target.tvDestination = null;
    target.tvStatue = null;
  }
}
