/*
 * Fills SetPasswordActivity's password field and finish button from the layout and clears both on
 * unbind. A missing id or a view of the wrong type makes the constructor throw. No listeners are
 * attached here; the activity sets its own click handler.
 */
package com.valdario.personal.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdario.common.view.ClearEditText;
import com.valdario.personal.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEtPassword'", ClearEditText.class);
    target.mOk = Utils.findRequiredViewAsType(source, R.id.finish, "field 'mOk'", Button.class);
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPassword = null;
    target.mOk = null;
  }
}
