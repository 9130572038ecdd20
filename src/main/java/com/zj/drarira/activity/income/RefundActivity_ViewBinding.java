/*
 * Butter Knife view binding that looks up RefundActivity's twelve display views by id and nulls
 * them again on unbind. It sets no listeners of its own.
 */
package com.zj.drarira.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Butter Knife binding for RefundActivity; refund_order's click is set in code.
 */
public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given class, and the quoted
    // field is named in the message.
    target.refundStatus = Utils.findRequiredViewAsType(source, R.id.refund_status, "field 'refundStatus'", TextView.class);
    target.refundTime = Utils.findRequiredViewAsType(source, R.id.refund_time, "field 'refundTime'", TextView.class);
    target.refundNum = Utils.findRequiredViewAsType(source, R.id.refund_num, "field 'refundNum'", TextView.class);
    target.refundWay = Utils.findRequiredViewAsType(source, R.id.refund_way, "field 'refundWay'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.refundPerson = Utils.findRequiredViewAsType(source, R.id.refund_person, "field 'refundPerson'", TextView.class);
    target.refundOrder = Utils.findRequiredViewAsType(source, R.id.refund_order, "field 'refundOrder'", TextView.class);
    // Field names differ from their ids here: pay_status fills tvOrderStatus, money_status fills
    // tvMoneyStatus, refund_money fills tvRefundMoney and pay_code fills tvPayCode.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'tvOrderStatus'", TextView.class);
    target.tvMoneyStatus = Utils.findRequiredViewAsType(source, R.id.money_status, "field 'tvMoneyStatus'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.refund_money, "field 'tvRefundMoney'", TextView.class);
    target.tvPayCode = Utils.findRequiredViewAsType(source, R.id.pay_code, "field 'tvPayCode'", TextView.class);
    // iv_pay_way is the only view bound as an ImageView; all the others are TextViews.
    target.payImg = Utils.findRequiredViewAsType(source, R.id.iv_pay_way, "field 'payImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundActivity target = this.target;
    // Unbinding twice throws. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity keeps no views after unbind.
    target.refundStatus = null;
    target.refundTime = null;
    target.refundNum = null;
    target.refundWay = null;
    target.money = null;
    target.refundPerson = null;
    target.refundOrder = null;
    target.tvOrderStatus = null;
    target.tvMoneyStatus = null;
    target.tvRefundMoney = null;
    target.tvPayCode = null;
    target.payImg = null;
  }
}
