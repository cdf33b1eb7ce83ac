/*
 * Wires AddTimingInventoryActivity to its layout. The constructor finds the hour and minute
 * wheels, the repeat-type label and the repeat-type row by id, and stores them in the activity's
 * fields. It also gives the row a debouncing click listener that calls the activity's onClick.
 * unbind reverses this.
 */
package com.valdario.inventory.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.valdario.inventory.R;

public class AddTimingInventoryActivity_ViewBinding implements Unbinder {
  private AddTimingInventoryActivity target;

  private View rlRepeatTypeView;

  /**
   * Uses the window's decor view as the root to search for the required views.
   */
  public AddTimingInventoryActivity_ViewBinding(AddTimingInventoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTimingInventoryActivity_ViewBinding(final AddTimingInventoryActivity target,
      View source) {
    this.target = target;

    target.mWvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'mWvHour'", WheelView.class);
    target.mWvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'mWvMinute'", WheelView.class);
    target.mTvRepeatType = Utils.findRequiredViewAsType(source, R.id.tv_repeat_type, "field 'mTvRepeatType'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.rl_repeat_type, "field 'mRlRepeatType' and method 'onClick'");
    target.mRlRepeatType = Utils.castView(view, R.id.rl_repeat_type, "field 'mRlRepeatType'", RelativeLayout.class);
    rlRepeatTypeView = view;
    // Row taps go through DebouncingOnClickListener before reaching onClick, which opens the
    // weekday dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddTimingInventoryActivity target = this.target;
    // A second unbind throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvHour = null;
    target.mWvMinute = null;
    target.mTvRepeatType = null;
    target.mRlRepeatType = null;

    // Clears the row's listener so the row no longer calls back into the released activity.
    rlRepeatTypeView.setOnClickListener(null);
    rlRepeatTypeView = null;
  }
}
