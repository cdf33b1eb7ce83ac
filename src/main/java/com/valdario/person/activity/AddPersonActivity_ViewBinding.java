/*
 * Binds AddPersonActivity's two row fields by id and sends clicks on both rows to the activity's
 * onClick(View), which tells them apart by id. Each lookup throws if its id is missing or the view
 * is not a RelativeLayout. unbind() nulls the fields, removes the listeners and throws if called a
 * second time.
 */
package com.valdario.person.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdario.person.R;

public class AddPersonActivity_ViewBinding implements Unbinder {
  private AddPersonActivity target;

  private View viewAdd;

  private View viewShare;

  @UiThread
  public AddPersonActivity_ViewBinding(AddPersonActivity target) {
    // Searches the activity's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPersonActivity_ViewBinding(final AddPersonActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'mRlAdd' and method 'onClick'");
    target.mRlAdd = Utils.castView(view, R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
    viewAdd = view;
    // The debouncing listener drops a quick repeat click, so a double tap does not start the next
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'mRlShare' and method 'onClick'");
    target.mRlShare = Utils.castView(view, R.id.rl_share, "field 'mRlShare'", RelativeLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local first lets the null check reject a repeated unbind before
    // any field is touched.
    AddPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlAdd = null;
    target.mRlShare = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
