/*
 * Generated ButterKnife binding for the edit screen that looks up each view by ID and assigns it
 * to the activity's fields. A missing view, or one of the wrong type, throws at bind time. The
 * level text, role and submit views get debounced click listeners that all forward to the
 * activity's onClick. unbind clears those fields and listeners, and it may run only once.
 */
package com.zj.drarira.activity.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

public class PermissionReviseActivity_ViewBinding implements Unbinder {
  private PermissionReviseActivity target;

  /**
   * Kept so unbind can detach the click listeners it installed. The activity fields are cleared
   * separately.
   */
  private View levelTextView;
  private View roleView;
  private View submitView;

  @UiThread
  public PermissionReviseActivity_ViewBinding(final PermissionReviseActivity target, View source) {
    this.target = target;

    View view;
    target.viewlin = Utils.findRequiredView(source, R.id.view, "field 'viewlin'");
    target.levelLin = Utils.findRequiredViewAsType(source, R.id.level_lin, "field 'levelLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.level_text, "field 'levelText' and method 'onClick'");
    target.levelText = Utils.castView(view, R.id.level_text, "field 'levelText'", TextView.class);
    levelTextView = view;
    // ButterKnife's debouncing listener ignores a second click arriving in the same frame, so one
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRole, "field 'tvRole' and method 'onClick'");
    target.tvRole = Utils.castView(view, R.id.tvRole, "field 'tvRole'", TextView.class);
    roleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkRefund = Utils.findRequiredViewAsType(source, R.id.checkbox_toggle, "field 'checkRefund'", CheckBox.class);
    target.refund_rel = Utils.findRequiredViewAsType(source, R.id.refund_rel, "field 'refund_rel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionReviseActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewlin = null;
    target.levelLin = null;
    target.levelText = null;
    target.tvRole = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvSubmit = null;
    target.checkRefund = null;
    target.refund_rel = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    levelTextView.setOnClickListener(null);
    levelTextView = null;
    roleView.setOnClickListener(null);
    roleView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
