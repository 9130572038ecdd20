/*
 * Connects YoreResetPwdCashierActivity's four annotated fields to their views. The constructor
 * stores each view, found by id and cast, in its field. unbind clears those fields and can run
 * only once.
 */
package com.zj.drarira.activity.yore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

public class YoreResetPwdCashierActivity_ViewBinding implements Unbinder {
  private YoreResetPwdCashierActivity target;

  @UiThread
  public YoreResetPwdCashierActivity_ViewBinding(YoreResetPwdCashierActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the quoted field if the id is absent under
    // source or the view is of another type.
    target.yore_add_cashierAccount_EditText = Utils.findRequiredViewAsType(source, R.id.yore_add_cashierAccount_EditText, "field 'yore_add_cashierAccount_EditText'", EditText.class);
    target.yore_add_cashierPwd_EditText = Utils.findRequiredViewAsType(source, R.id.yore_add_cashierPwd_EditText, "field 'yore_add_cashierPwd_EditText'", EditText.class);
    target.yore_add_cashierConfirmPwd_EditText = Utils.findRequiredViewAsType(source, R.id.yore_add_cashierConfirmPwd_EditText, "field 'yore_add_cashierConfirmPwd_EditText'", EditText.class);
    target.yore_add_cashier_resetPwd_layout = Utils.findRequiredViewAsType(source, R.id.yore_add_cashier_resetPwd_layout, "field 'yore_add_cashier_resetPwd_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoreResetPwdCashierActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw the IllegalStateException above.
    this.target = null;

    target.yore_add_cashierAccount_EditText = null;
    target.yore_add_cashierPwd_EditText = null;
    target.yore_add_cashierConfirmPwd_EditText = null;
    target.yore_add_cashier_resetPwd_layout = null;
  }
}
