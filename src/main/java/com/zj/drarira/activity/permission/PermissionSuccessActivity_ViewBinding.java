/*
 * The constructor looks up each view by id in source and assigns it to the matching field of the
 * activity. unbind() sets the same fields back to null, so the activity no longer holds the views.
 * No click listeners are attached. unbind must follow construction and works only once.
 */
package com.zj.drarira.activity.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Finds the account, password and status views of PermissionSuccessActivity and stores them in its
 * fields; unbind() releases them.
 */
public class PermissionSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private PermissionSuccessActivity target;

  @UiThread
  public PermissionSuccessActivity_ViewBinding(PermissionSuccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and names the quoted field in its message.
    target.staffAccount = Utils.findRequiredViewAsType(source, R.id.staff_account, "field 'staffAccount'", TextView.class);
    target.staffPassword = Utils.findRequiredViewAsType(source, R.id.staff_password, "field 'staffPassword'", TextView.class);
    target.staffName = Utils.findRequiredViewAsType(source, R.id.staff_name, "field 'staffName'", TextView.class);
    target.tvPositions = Utils.findRequiredViewAsType(source, R.id.positions, "field 'tvPositions'", TextView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tvSuccess, "field 'tvSuccess'", TextView.class);
    target.llyStaffAccount = Utils.findRequiredViewAsType(source, R.id.lly_staff_account, "field 'llyStaffAccount'", LinearLayout.class);
    target.llyStaffPassword = Utils.findRequiredViewAsType(source, R.id.lly_staff_password, "field 'llyStaffPassword'", LinearLayout.class);
    target.llyStaffName = Utils.findRequiredViewAsType(source, R.id.lly_staff_name, "field 'llyStaffName'", LinearLayout.class);
    target.llyTitle = Utils.findRequiredViewAsType(source, R.id.lly_title, "field 'llyTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionSuccessActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the fields be cleared after the binding has dropped its own reference.
    this.target = null;

    // Each field assigned in the constructor is cleared here; a field added there needs a matching
    // line here.
    target.staffAccount = null;
    target.staffPassword = null;
    target.staffName = null;
    target.tvPositions = null;
    target.tvSuccess = null;
    target.llyStaffAccount = null;
    target.llyStaffPassword = null;
    target.llyStaffName = null;
    target.llyTitle = null;
  }
}
