/*
 * Looks up the fragment's exception row, its list and two text views in the inflated layout and
 * stores them in the fragment's fields. Taps on the row go to the fragment's onClick. unbind
 * clears those fields and the row's listener, and can be called only once per binding.
 */
package com.valdario.inventory.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.inventory.R;

/**
 * Binds ExceptionManualFragment's views and routes the exception row to its onClick.
 */
public class ExceptionManualFragment_ViewBinding implements Unbinder {
  private ExceptionManualFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been cleared.
   */
  private View rlExceptionEquipView;

  public ExceptionManualFragment_ViewBinding(final ExceptionManualFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, fails here with a message naming the field rather
    // than later as a null.
    view = Utils.findRequiredView(source, R.id.rl_exception_equip, "field 'mRlExceptionEquip' and method 'onClick'");
    target.mRlExceptionEquip = Utils.castView(view, R.id.rl_exception_equip, "field 'mRlExceptionEquip'", RelativeLayout.class);
    rlExceptionEquipView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPl = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'tvPl'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ExceptionManualFragment target = this.target;
    // A second call throws, because the first call dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlExceptionEquip = null;
    target.mRecyclerView = null;
    target.tvPl = null;
    target.tvName = null;

    rlExceptionEquipView.setOnClickListener(null);
    rlExceptionEquipView = null;
  }
}
