/*
 * Butter Knife view binding for YoreAddCashierActivity: the constructor looks up the four text
 * fields, the two permission switches and the confirm layout in source and stores them in the
 * activity's fields, and unbind sets them back to null. Each lookup uses findRequiredViewAsType,
 * which throws when the id is absent or the view is of another type, naming the field in the
 * message.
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

public class YoreAddCashierActivity_ViewBinding implements Unbinder {
  private YoreAddCashierActivity target;

  /**
   * Marked for the UI thread, where view lookups have to run.
   */
  @UiThread
  public YoreAddCashierActivity_ViewBinding(YoreAddCashierActivity target, View source) {
    this.target = target;

    // The quoted field string is the description used in the error if this lookup fails.
    target.yore_add_cashierName_EditText = Utils.findRequiredViewAsType(source, R.id.yore_add_cashierName_EditText, "field 'yore_add_cashierName_EditText'", EditText.class);
    target.yore_add_cashierPhone_EditText = Utils.findRequiredViewAsType(source, R.id.yore_add_cashierPhone_EditText, "field 'yore_add_cashierPhone_EditText'", EditText.class);
    target.yore_add_cashierPwd_EditText = Utils.findRequiredViewAsType(source, R.id.yore_add_cashierPwd_EditText, "field 'yore_add_cashierPwd_EditText'", EditText.class);
    target.yore_add_cashierConfirmPwd_EditText = Utils.findRequiredViewAsType(source, R.id.yore_add_cashierConfirmPwd_EditText, "field 'yore_add_cashierConfirmPwd_EditText'", EditText.class);
    target.yore_add_casher_authRefund_Switch = Utils.findRequiredViewAsType(source, R.id.yore_add_casher_authRefund_Switch, "field 'yore_add_casher_authRefund_Switch'", Switch.class);
    target.yore_add_casher_authCheckFlow_Switch = Utils.findRequiredViewAsType(source, R.id.yore_add_casher_authCheckFlow_Switch, "field 'yore_add_casher_authCheckFlow_Switch'", Switch.class);
    target.yore_add_cashier_confirmAdd_layout = Utils.findRequiredViewAsType(source, R.id.yore_add_cashier_confirmAdd_layout, "field 'yore_add_cashier_confirmAdd_layout'", RelativeLayout.class);
  }

  /**
   * Because of CallSuper, an override has to call this method so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    YoreAddCashierActivity target = this.target;
    // target is read and nulled first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity no longer holds the views after unbinding.
    target.yore_add_cashierName_EditText = null;
    target.yore_add_cashierPhone_EditText = null;
    target.yore_add_cashierPwd_EditText = null;
    target.yore_add_cashierConfirmPwd_EditText = null;
    target.yore_add_casher_authRefund_Switch = null;
    target.yore_add_casher_authCheckFlow_Switch = null;
    target.yore_add_cashier_confirmAdd_layout = null;
  }
}
