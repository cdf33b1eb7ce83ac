/*
 * Binds HomeActivity's fragment container and bottom navigation view to its fields, and clears
 * them again in unbind.
 */
package com.valdario.home.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valdario.home.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the content
    // view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mNavView = Utils.findRequiredViewAsType(source, R.id.navView, "field 'mNavView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws just above; this line releases the activity before its fields are
    // cleared.
    this.target = null;

    target.mContainer = null;
    target.mNavView = null;
  }
}
