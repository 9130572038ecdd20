/*
 * Connects YoreEditCashierActivity's seven annotated fields to the views in its layout. The
 * constructor looks up each id under the source view and stores the typed view in the matching
 * field. unbind clears those fields and can run only once per binding.
 */
package com.zj.drarira.activity.yore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

public class YoreEditCashierActivity_ViewBinding implements Unbinder {
  private YoreEditCashierActivity target;

  @UiThread
  public YoreEditCashierActivity_ViewBinding(YoreEditCashierActivity target, View source) {
    this.target = target;

    target.yore_add_cashierName_EditText = Utils.findRequiredViewAsType(source, R.id.yore_add_cashierName_EditText, "field 'yore_add_cashierName_EditText'", EditText.class);
    target.yore_add_cashierPhone_EditText = Utils.findRequiredViewAsType(source, R.id.yore_add_cashierPhone_EditText, "field 'yore_add_cashierPhone_EditText'", EditText.class);
    target.yore_add_cashierAccount_EditText = Utils.findRequiredViewAsType(source, R.id.yore_add_cashierAccount_EditText, "field 'yore_add_cashierAccount_EditText'", EditText.class);
    target.yore_add_casher_authRefund_Switch = Utils.findRequiredViewAsType(source, R.id.yore_add_casher_authRefund_Switch, "field 'yore_add_casher_authRefund_Switch'", Switch.class);
    target.yore_add_casher_authCheckFlow_Switch = Utils.findRequiredViewAsType(source, R.id.yore_add_casher_authCheckFlow_Switch, "field 'yore_add_casher_authCheckFlow_Switch'", Switch.class);
    target.yore_add_cashier_resetPwd_layout = Utils.findRequiredViewAsType(source, R.id.yore_add_cashier_resetPwd_layout, "field 'yore_add_cashier_resetPwd_layout'", RelativeLayout.class);
    target.yore_add_cashier_saveEdit_layout = Utils.findRequiredViewAsType(source, R.id.yore_add_cashier_saveEdit_layout, "field 'yore_add_cashier_saveEdit_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoreEditCashierActivity target = this.target;
    // target is set to null before the fields are cleared, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbind.
    target.yore_add_cashierName_EditText = null;
    target.yore_add_cashierPhone_EditText = null;
    target.yore_add_cashierAccount_EditText = null;
    target.yore_add_casher_authRefund_Switch = null;
    target.yore_add_casher_authCheckFlow_Switch = null;
    target.yore_add_cashier_resetPwd_layout = null;
    target.yore_add_cashier_saveEdit_layout = null;
  }
}
