/*
 * Connects views in the layout of MerchantIncomeActivity to that activity's fields and sends their
 * clicks to its onClick. The constructor looks up each view by id in source and checks its type.
 * For a clickable view, it keeps the View in a private field and attaches a listener that forwards
 * to target.onClick. unbind undoes this: it nulls the activity's view fields, detaches every
 * listener and drops the kept views. unbind may run only once, because a second call finds target
 * null and throws.
 */
package com.zj.drarira.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

public class MerchantIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is what makes a repeated
   * unbind fail.
   */
  private MerchantIncomeActivity target;

  /**
   * Kept only so that unbind can remove the listener attached below.
   */
  private View sevenDaysIncomeView;

  private View thirtyDaysIncomeView;

  private View titleMoreView;

  private View currentMonthView;

  private View lastMonthView;

  private View lastTwoMonthView;

  private View tipView;

  private View moreView;

  @UiThread
  public MerchantIncomeActivity_ViewBinding(final MerchantIncomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source. The text argument names the field in
    // that error.
    target.line = Utils.findRequiredView(source, R.id.ll_line, "field 'line'");
    // This view is both assigned to a field and used as a click target. castView checks that it is
    // a TextView before assignment.
    view = Utils.findRequiredView(source, R.id.seven_days_income, "field 'sevenDaysIncome' and method 'onClick'");
    target.sevenDaysIncome = Utils.castView(view, R.id.seven_days_income, "field 'sevenDaysIncome'", TextView.class);
    sevenDaysIncomeView = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity's shared
    // onClick, which tells views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirty_days_income, "field 'thirtyDaysIcome' and method 'onClick'");
    target.thirtyDaysIcome = Utils.castView(view, R.id.thirty_days_income, "field 'thirtyDaysIcome'", TextView.class);
    thirtyDaysIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_more, "field 'more' and method 'onClick'");
    target.more = Utils.castView(view, R.id.title_more, "field 'more'", TextView.class);
    titleMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType combines lookup and cast. These views get no listener, so no View is
    // kept for them.
    target.lastMonthIncome = Utils.findRequiredViewAsType(source, R.id.last_month_income, "field 'lastMonthIncome'", TextView.class);
    target.lastMonthChangeNum = Utils.findRequiredViewAsType(source, R.id.last_month_change_num, "field 'lastMonthChangeNum'", TextView.class);
    target.lastMonthTradeNum = Utils.findRequiredViewAsType(source, R.id.last_month_trade_num, "field 'lastMonthTradeNum'", TextView.class);
    target.lastMonth_date = Utils.findRequiredViewAsType(source, R.id.last_month_date, "field 'lastMonth_date'", TextView.class);
    target.lastTwoMonthChangeNum = Utils.findRequiredViewAsType(source, R.id.last_two_month_change_num, "field 'lastTwoMonthChangeNum'", TextView.class);
    target.lastTwoMonthTradeNum = Utils.findRequiredViewAsType(source, R.id.last_two_month_trade_num, "field 'lastTwoMonthTradeNum'", TextView.class);
    target.lastTwoMonth_date = Utils.findRequiredViewAsType(source, R.id.last_two_month_date, "field 'lastTwoMonth_date'", TextView.class);
    target.lastTwoMonthIncome = Utils.findRequiredViewAsType(source, R.id.last_two_month_income, "field 'lastTwoMonthIncome'", TextView.class);
    target.lastThreeMonthIncome = Utils.findRequiredViewAsType(source, R.id.last_three_month_income, "field 'lastThreeMonthIncome'", TextView.class);
    target.lastThreeMonthChangeNum = Utils.findRequiredViewAsType(source, R.id.last_three_month_change_num, "field 'lastThreeMonthChangeNum'", TextView.class);
    target.lastThreeMonthTradeNum = Utils.findRequiredViewAsType(source, R.id.last_three_month_trade_num, "field 'lastThreeMonthTradeNum'", TextView.class);
    target.lastThreeMonth_date = Utils.findRequiredViewAsType(source, R.id.last_three_month_date, "field 'lastThreeMonth_date'", TextView.class);
    target.compareToLastMonth = Utils.findRequiredViewAsType(source, R.id.compare_to_last_month, "field 'compareToLastMonth'", TextView.class);
    target.compareToLastTwoMonth = Utils.findRequiredViewAsType(source, R.id.compare_to_last_two_month, "field 'compareToLastTwoMonth'", TextView.class);
    target.compareToLastThreeMonth = Utils.findRequiredViewAsType(source, R.id.compare_to_last_three_month, "field 'compareToLastThreeMonth'", TextView.class);
    target.businessDataLayout = Utils.findRequiredViewAsType(source, R.id.ll_business_data, "field 'businessDataLayout'", LinearLayout.class);
    // The ids and field names are offset: ll_current_month fills lastMonthLayout, ll_last_month
    // fills lastTwoMonthLayout and ll_last_two_month fills lastThreeMonthLayout. The kept View
    // fields follow the ids.
    view = Utils.findRequiredView(source, R.id.ll_current_month, "field 'lastMonthLayout' and method 'onClick'");
    target.lastMonthLayout = Utils.castView(view, R.id.ll_current_month, "field 'lastMonthLayout'", LinearLayout.class);
    currentMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_last_month, "field 'lastTwoMonthLayout' and method 'onClick'");
    target.lastTwoMonthLayout = Utils.castView(view, R.id.ll_last_month, "field 'lastTwoMonthLayout'", LinearLayout.class);
    lastMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_last_two_month, "field 'lastThreeMonthLayout' and method 'onClick'");
    target.lastThreeMonthLayout = Utils.castView(view, R.id.ll_last_two_month, "field 'lastThreeMonthLayout'", LinearLayout.class);
    lastTwoMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The tip area is bound as a RelativeLayout and is also clickable.
    view = Utils.findRequiredView(source, R.id.rl_tip, "field 'tipLayout' and method 'onClick'");
    target.tipLayout = Utils.castView(view, R.id.rl_tip, "field 'tipLayout'", RelativeLayout.class);
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // R.id.more is bound only for its click. No activity field is set, so unbind only clears its
    // listener.
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    moreView = view;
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
    // The local copy lets the fields be cleared after this.target is nulled. The null check
    // rejects a second unbind.
    MerchantIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release the views.
    target.line = null;
    target.sevenDaysIncome = null;
    target.thirtyDaysIcome = null;
    target.more = null;
    target.lastMonthIncome = null;
    target.lastMonthChangeNum = null;
    target.lastMonthTradeNum = null;
    target.lastMonth_date = null;
    target.lastTwoMonthChangeNum = null;
    target.lastTwoMonthTradeNum = null;
    target.lastTwoMonth_date = null;
    target.lastTwoMonthIncome = null;
    target.lastThreeMonthIncome = null;
    target.lastThreeMonthChangeNum = null;
    target.lastThreeMonthTradeNum = null;
    target.lastThreeMonth_date = null;
    target.compareToLastMonth = null;
    target.compareToLastTwoMonth = null;
    target.compareToLastThreeMonth = null;
    target.businessDataLayout = null;
    target.lastMonthLayout = null;
    target.lastTwoMonthLayout = null;
    target.lastThreeMonthLayout = null;
    target.tipLayout = null;

    // Each listener is removed because it holds the activity, and each kept View is then dropped.
    sevenDaysIncomeView.setOnClickListener(null);
    sevenDaysIncomeView = null;
    thirtyDaysIncomeView.setOnClickListener(null);
    thirtyDaysIncomeView = null;
    titleMoreView.setOnClickListener(null);
    titleMoreView = null;
    currentMonthView.setOnClickListener(null);
    currentMonthView = null;
    lastMonthView.setOnClickListener(null);
    lastMonthView = null;
    lastTwoMonthView.setOnClickListener(null);
    lastTwoMonthView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
