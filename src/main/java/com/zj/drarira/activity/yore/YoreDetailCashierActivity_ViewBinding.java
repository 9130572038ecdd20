/*
 * Connects the cashier detail activity's seven view fields to views found under a given root view
 * and clears them again. The constructor looks each id up with findRequiredViewAsType, which
 * throws when a view is missing or has another type. unbind nulls the same fields and can succeed
 * only once per binding.
 */
package com.zj.drarira.activity.yore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

public class YoreDetailCashierActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what marks the binding as already cleared.
   */
  private YoreDetailCashierActivity target;

  @UiThread
  public YoreDetailCashierActivity_ViewBinding(YoreDetailCashierActivity target, View source) {
    this.target = target;

    target.yore_add_cashierName_EditText = Utils.findRequiredViewAsType(source, R.id.yore_add_cashierName_EditText, "field 'yore_add_cashierName_EditText'", EditText.class);
    target.yore_add_cashierPhone_EditText = Utils.findRequiredViewAsType(source, R.id.yore_add_cashierPhone_EditText, "field 'yore_add_cashierPhone_EditText'", EditText.class);
    target.yore_add_cashierAccount_EditText = Utils.findRequiredViewAsType(source, R.id.yore_add_cashierAccount_EditText, "field 'yore_add_cashierAccount_EditText'", EditText.class);
    target.yore_add_casher_authRefund_Text = Utils.findRequiredViewAsType(source, R.id.yore_add_casher_authRefund_Text, "field 'yore_add_casher_authRefund_Text'", TextView.class);
    target.yore_add_casher_authCheckFlow_Text = Utils.findRequiredViewAsType(source, R.id.yore_add_casher_authCheckFlow_Text, "field 'yore_add_casher_authCheckFlow_Text'", TextView.class);
    target.yore_add_cashier_resetPwd_layout = Utils.findRequiredViewAsType(source, R.id.yore_add_cashier_resetPwd_layout, "field 'yore_add_cashier_resetPwd_layout'", RelativeLayout.class);
    target.yore_add_cashier_saveEdit_layout = Utils.findRequiredViewAsType(source, R.id.yore_add_cashier_saveEdit_layout, "field 'yore_add_cashier_saveEdit_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoreDetailCashierActivity target = this.target;
    // A second unbind call fails here instead of silently nulling fields on an activity that may
    // have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the binding no longer holds the activity even
    // while its views are being released.
    this.target = null;

    target.yore_add_cashierName_EditText = null;
    target.yore_add_cashierPhone_EditText = null;
    target.yore_add_cashierAccount_EditText = null;
    target.yore_add_casher_authRefund_Text = null;
    target.yore_add_casher_authCheckFlow_Text = null;
    target.yore_add_cashier_resetPwd_layout = null;
    target.yore_add_cashier_saveEdit_layout = null;
  }
}
