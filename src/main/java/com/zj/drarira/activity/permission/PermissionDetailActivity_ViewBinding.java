/*
 * Connects PermissionDetailActivity's annotated fields to views found in a source view and sends
 * clicks on the phone, reset-password and revise views to the activity's onClick. The constructor
 * does all lookups and listener wiring; unbind reverses it by nulling the fields and detaching the
 * listeners it kept references to.
 */
package com.zj.drarira.activity.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

public class PermissionDetailActivity_ViewBinding implements Unbinder {
  private PermissionDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View viewResetPassword;

  private View viewReviseButton;

  private View viewRealPhone;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here, using the quoted
   * description in the error.
   */
  @UiThread
  public PermissionDetailActivity_ViewBinding(final PermissionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rel = Utils.findRequiredViewAsType(source, R.id.level_lin, "field 'rel'", LinearLayout.class);
    target.inLevel = Utils.findRequiredViewAsType(source, R.id.in_level, "field 'inLevel'", TextView.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", TextView.class);
    target.realJs = Utils.findRequiredViewAsType(source, R.id.real_js, "field 'realJs'", TextView.class);
    target.realZh = Utils.findRequiredViewAsType(source, R.id.real_login_zh, "field 'realZh'", TextView.class);
    // real_phone is both a bound field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.real_phone, "field 'realPhone' and method 'onClick'");
    target.realPhone = Utils.castView(view, R.id.real_phone, "field 'realPhone'", TextView.class);
    viewRealPhone = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.authorizeRefund = Utils.findRequiredViewAsType(source, R.id.tv_authorize_refund, "field 'authorizeRefund'", TextView.class);
    target.permiss_rel = Utils.findRequiredViewAsType(source, R.id.permiss_rel, "field 'permiss_rel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reset_password, "method 'onClick'");
    viewResetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.revise_butten, "method 'onClick'");
    viewReviseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.rel = null;
    target.inLevel = null;
    target.realName = null;
    target.realJs = null;
    target.realZh = null;
    target.realPhone = null;
    target.authorizeRefund = null;
    target.permiss_rel = null;

    // Detaching the listeners drops their hold on the activity, since each one calls
    // target.onClick.
    viewRealPhone.setOnClickListener(null);
    viewRealPhone = null;
    viewResetPassword.setOnClickListener(null);
    viewResetPassword = null;
    viewReviseButton.setOnClickListener(null);
    viewReviseButton = null;
  }
}
