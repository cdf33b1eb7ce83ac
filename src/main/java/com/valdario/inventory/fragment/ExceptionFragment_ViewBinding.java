/*
 * Binds the three view fields of ExceptionFragment from the inflated layout and sends clicks on
 * the exception row to its onClick through a debouncing listener. unbind undoes all of this, and a
 * second call to unbind throws.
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

public class ExceptionFragment_ViewBinding implements Unbinder {
  private ExceptionFragment target;

  /**
   * Only the clickable row is kept, so that unbind can still remove its listener after the
   * target's fields have been cleared.
   */
  private View mRlExceptionEquipView;

  public ExceptionFragment_ViewBinding(final ExceptionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view. The string only names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.rl_exception_equip, "field 'mRlExceptionEquip' and method 'onClick'");
    target.mRlExceptionEquip = Utils.castView(view, R.id.rl_exception_equip, "field 'mRlExceptionEquip'", RelativeLayout.class);
    mRlExceptionEquipView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which passes
    // the clicked view on to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPl = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'tvPl'", TextView.class);
  }

  @Override
  public void unbind() {
    ExceptionFragment target = this.target;
    // target is nulled on the first unbind, so a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlExceptionEquip = null;
    target.mRecyclerView = null;
    target.tvPl = null;

    // The row's listener holds a reference to the fragment, so it is removed here along with the
    // row reference.
    mRlExceptionEquipView.setOnClickListener(null);
    mRlExceptionEquipView = null;
  }
}
