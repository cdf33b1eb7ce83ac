/*
 * Binds the five view fields of HasInventoryFragment from the inflated layout. Clicks on the three
 * entry rows go through debouncing listeners to the fragment's single onClick, which tells the
 * rows apart by view id. unbind clears the fields and all three listeners, and a second call to
 * unbind throws.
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

public class HasInventoryFragment_ViewBinding implements Unbinder {
  private HasInventoryFragment target;

  /**
   * The three clickable rows are kept here so that unbind can remove their listeners. The list and
   * tvPl have no listener and are not kept.
   */
  private View mRlHasInventoryView;

  private View mRlSpaceInventoryView;

  private View mRlOtherSpaceInventoryView;

  public HasInventoryFragment_ViewBinding(final HasInventoryFragment target, View source) {
    this.target = target;

    View view;
    // Each row follows the same four steps: find it (which throws if the id is absent), cast it
    // into the target field, keep the reference, and attach the debouncing listener.
    view = Utils.findRequiredView(source, R.id.rl_has_inventory, "field 'mRlHasInventory' and method 'onClick'");
    target.mRlHasInventory = Utils.castView(view, R.id.rl_has_inventory, "field 'mRlHasInventory'", RelativeLayout.class);
    mRlHasInventoryView = view;
    // DebouncingOnClickListener filters rapid repeated clicks. All three rows call the same
    // onClick with the view that was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_space_inventory, "field 'mRlSpaceInventory' and method 'onClick'");
    target.mRlSpaceInventory = Utils.castView(view, R.id.rl_space_inventory, "field 'mRlSpaceInventory'", RelativeLayout.class);
    mRlSpaceInventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_other_space_inventory, "field 'mRlOtherSpaceInventory' and method 'onClick'");
    target.mRlOtherSpaceInventory = Utils.castView(view, R.id.rl_other_space_inventory, "field 'mRlOtherSpaceInventory'", RelativeLayout.class);
    mRlOtherSpaceInventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are only found and cast into the target. No listener is attached, so nothing more
    // is kept for them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPl = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'tvPl'", TextView.class);
  }

  @Override
  public void unbind() {
    HasInventoryFragment target = this.target;
    // target is nulled just below, so calling unbind twice reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first. Late network callbacks in the fragment then see null views and
    // skip them.
    target.mRlHasInventory = null;
    target.mRlSpaceInventory = null;
    target.mRlOtherSpaceInventory = null;
    target.mRecyclerView = null;
    target.tvPl = null;

    // Each row's listener captures the fragment, so the listeners are removed before the row
    // references are dropped.
    mRlHasInventoryView.setOnClickListener(null);
    mRlHasInventoryView = null;
    mRlSpaceInventoryView.setOnClickListener(null);
    mRlSpaceInventoryView = null;
    mRlOtherSpaceInventoryView.setOnClickListener(null);
    mRlOtherSpaceInventoryView = null;
  }
}
