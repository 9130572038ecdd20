/*
 * The constructor fills the activity's ten view fields from ids in source, and unbind empties
 * them. No click listeners are set, so unbinding only drops view references. unbind may be called
 * once, after construction.
 */
package com.zj.drarira.activity.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * This finds each view of PaySuccessActivity in source and stores it in the activity's fields.
 * unbind() releases them.
 */
public class PaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; null means the bindings are cleared.
   */
  private PaySuccessActivity target;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
    this.target = target;

    // The logoImg field is bound to the weiImg id, so the field name and the layout id differ
    // here.
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.weiImg, "field 'logoImg'", ImageView.class);
    target.bessText = Utils.findRequiredViewAsType(source, R.id.bessText, "field 'bessText'", TextView.class);
    target.succText = Utils.findRequiredViewAsType(source, R.id.succText, "field 'succText'", TextView.class);
    target.printText = Utils.findRequiredViewAsType(source, R.id.printText, "field 'printText'", TextView.class);
    target.goMoney = Utils.findRequiredViewAsType(source, R.id.goMoney, "field 'goMoney'", TextView.class);
    target.youText = Utils.findRequiredViewAsType(source, R.id.youText, "field 'youText'", TextView.class);
    target.moneyHao = Utils.findRequiredViewAsType(source, R.id.moneyHao, "field 'moneyHao'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.payMoney, "field 'payMoney'", TextView.class);
    target.payNum = Utils.findRequiredViewAsType(source, R.id.payNum, "field 'payNum'", TextView.class);
    target.moneyTime = Utils.findRequiredViewAsType(source, R.id.money_time, "field 'moneyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments mirror the constructor's one for one.
    target.logoImg = null;
    target.bessText = null;
    target.succText = null;
    target.printText = null;
    target.goMoney = null;
    target.youText = null;
    target.moneyHao = null;
    target.payMoney = null;
    target.payNum = null;
    target.moneyTime = null;
  }
}
