/*
 * Butter Knife view binding that fills five result views of RefundResultActivity and routes btn
 * clicks to it. unbind undoes both.
 */
package com.zj.drarira.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Butter Knife binding for RefundResultActivity; btn goes to onClickDone.
 */
public class RefundResultActivity_ViewBinding implements Unbinder {
  private RefundResultActivity target;

  /**
   * Kept only so unbind can remove the listener it sets.
   */
  private View viewBtn;

  @UiThread
  public RefundResultActivity_ViewBinding(final RefundResultActivity target, View source) {
    this.target = target;

    View view;
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_way, "field 'ivPayResult'", ImageView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'tvMoney'", TextView.class);
    // The order id comes from the view with id "id", and the status image comes from iv_pay_way.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.id, "field 'tvOrderId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "method 'onClickDone'");
    viewBtn = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicking
    // after the click being handled, so a quick double tap calls onClickDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayResult = null;
    target.tvPayStatus = null;
    target.tvMoney = null;
    target.tvOrderId = null;
    target.tvTime = null;

    // Removing the listener stops a late click from calling onClickDone on the released target.
    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
