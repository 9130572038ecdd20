/*
 * Butter Knife view binding for StatisticsActivity's filter screen. It fills eleven view fields
 * and gives seven views click listeners that all call target.OnClick with the clicked view, so
 * OnClick must tell them apart by id. Five views are both fields and click sources, while reset
 * and tv_sure are click-only. unbind clears the fields, then removes each listener and drops its
 * view.
 */
package com.zj.drarira.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.zj.drarira.view.CustomRadioButton;
import com.zj.drarira.view.FlowLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Butter Knife binding for StatisticsActivity; every click goes to OnClick.
 */
public class StatisticsActivity_ViewBinding implements Unbinder {
  private StatisticsActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners. reset and tv_sure have no
   * activity field, so these are the only references to them.
   */
  private View viewChooseTime;
  private View viewReset;
  private View viewTvSure;
  private View viewPayForAll;
  private View viewPayForWx;
  private View viewPayForUnionpay;
  private View viewPayForAlipay;

  @UiThread
  public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
    this.target = target;

    View view;
    target.flPosition = Utils.findRequiredViewAsType(source, R.id.flPosition, "field 'flPosition'", FlowLayout.class);
    target.payTargetLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_target, "field 'payTargetLayout'", LinearLayout.class);
    // findRequiredView, then castView: the view is fetched once, stored as a typed field and also
    // kept here for its listener.
    view = Utils.findRequiredView(source, R.id.choose_time, "field 'chooseTime' and method 'OnClick'");
    target.chooseTime = Utils.castView(view, R.id.choose_time, "field 'chooseTime'", TextView.class);
    viewChooseTime = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicking
    // after the click being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These three RadioButtons and radioGroup are bound without listeners. Their changes reach the
    // activity only through what it reads or sets on them itself.
    target.allTrade = Utils.findRequiredViewAsType(source, R.id.all_trade, "field 'allTrade'", RadioButton.class);
    target.tradeWx = Utils.findRequiredViewAsType(source, R.id.trade_wx, "field 'tradeWx'", RadioButton.class);
    target.tradeAlipay = Utils.findRequiredViewAsType(source, R.id.trade_alipay, "field 'tradeAlipay'", RadioButton.class);
    // Of the pay_for_* buttons, the first is a plain RadioButton and the other three are
    // CustomRadioButton. Each of the four routes its click to OnClick.
    view = Utils.findRequiredView(source, R.id.pay_for_all, "field 'payAll' and method 'OnClick'");
    target.payAll = Utils.castView(view, R.id.pay_for_all, "field 'payAll'", RadioButton.class);
    viewPayForAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_for_alipay, "field 'aliPay' and method 'OnClick'");
    target.aliPay = Utils.castView(view, R.id.pay_for_alipay, "field 'aliPay'", CustomRadioButton.class);
    viewPayForAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_for_wx, "field 'wxPay' and method 'OnClick'");
    target.wxPay = Utils.castView(view, R.id.pay_for_wx, "field 'wxPay'", CustomRadioButton.class);
    viewPayForWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_for_unionpay, "field 'unionpayPay' and method 'OnClick'");
    target.unionpayPay = Utils.castView(view, R.id.pay_for_unionpay, "field 'unionpayPay'", CustomRadioButton.class);
    viewPayForUnionpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // reset and tv_sure are click-only, and OnClick tells them apart by their ids.
    view = Utils.findRequiredView(source, R.id.reset, "method 'OnClick'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'OnClick'");
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsActivity target = this.target;
    // A second unbind throws instead of clearing an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flPosition = null;
    target.payTargetLayout = null;
    target.chooseTime = null;
    target.allTrade = null;
    target.tradeWx = null;
    target.tradeAlipay = null;
    target.payAll = null;
    target.aliPay = null;
    target.wxPay = null;
    target.unionpayPay = null;
    target.radioGroup = null;

    // Each of the seven listeners is removed, so no click reaches OnClick after unbind.
    viewChooseTime.setOnClickListener(null);
    viewChooseTime = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewPayForAll.setOnClickListener(null);
    viewPayForAll = null;
    viewPayForWx.setOnClickListener(null);
    viewPayForWx = null;
    viewPayForUnionpay.setOnClickListener(null);
    viewPayForUnionpay = null;
    viewPayForAlipay.setOnClickListener(null);
    viewPayForAlipay = null;
  }
}
