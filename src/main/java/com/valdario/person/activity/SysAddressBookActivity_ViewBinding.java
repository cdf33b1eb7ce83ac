/*
 * Fills the activity's contact list, side letter bar and search field from its layout, with no
 * click handling. unbind clears the three fields again and throws if called a second time.
 */
package com.valdario.person.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.SearchEditText;
import com.valdario.common.view.WaveSideBarView;
import com.valdario.person.R;

/**
 * Binds the contact list, the letter bar and the search field of SysAddressBookActivity.
 */
public class SysAddressBookActivity_ViewBinding implements Unbinder {
  private SysAddressBookActivity target;

  @UiThread
  public SysAddressBookActivity_ViewBinding(SysAddressBookActivity target) {
    // Uses the window's decor view as the root, so it works only after the activity's layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysAddressBookActivity_ViewBinding(SysAddressBookActivity target, View source) {
    this.target = target;

    // The lookup goes by the id rv_contact, not by the field's name, and the view must be a
    // RecyclerView or binding fails.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'mRv'", RecyclerView.class);
    target.mSideView = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideView'", WaveSideBarView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEt'", SearchEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysAddressBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSideView = null;
    target.mSearchEt = null;
  }
}
