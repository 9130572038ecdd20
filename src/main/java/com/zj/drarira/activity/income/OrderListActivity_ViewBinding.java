/*
 * Connects an OrderListActivity to seventeen views of its layout: a custom swipe-refresh
 * container, a load-more list, header and summary text, and a search bar. Each view is found by
 * id, cast to the expected class and stored in an activity field, with no listeners attached.
 * unbind nulls those seventeen fields once, and a second call throws.
 */
package com.zj.drarira.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;
import com.zj.drarira.view.LoadMoreRecyclerView;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;

public class OrderListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null here to reject a second call.
   */
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // The layout must declare SwipyRefreshLayout and LoadMoreRecyclerView, or subclasses, under
    // these ids, or castView throws at bind time.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.dayIncomeDetailList = Utils.findRequiredViewAsType(source, R.id.day_income_detail_list, "field 'dayIncomeDetailList'", LoadMoreRecyclerView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'headLayout'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ll_01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll_01'", LinearLayout.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    // Field and id differ here: tradeDate reads id date, and noDataView reads no_data.
    target.tradeDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tradeDate'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataView'", TextView.class);
    target.freeLin = Utils.findRequiredViewAsType(source, R.id.freeLin, "field 'freeLin'", LinearLayout.class);
    target.clearAll = Utils.findRequiredViewAsType(source, R.id.clearAll, "field 'clearAll'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.refund_money = Utils.findRequiredViewAsType(source, R.id.refund_money, "field 'refund_money'", TextView.class);
    target.topSearch_layout = Utils.findRequiredViewAsType(source, R.id.topSearch_layout, "field 'topSearch_layout'", RelativeLayout.class);
    target.search_EditText = Utils.findRequiredViewAsType(source, R.id.search_EditText, "field 'search_EditText'", EditText.class);
    // search_icon is cast to ImageView here, so this layout must use an ImageView under that id,
    // whereas the filter screen's binding expects a TextView for the same id in its own layout.
    target.search_icon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'search_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above fires on any later unbind.
    this.target = null;

    // Each assignment is independent, so the order of these nulls has no effect.
    target.swiperefreshlayout = null;
    target.dayIncomeDetailList = null;
    target.sum = null;
    target.headLayout = null;
    target.ll = null;
    target.ll_01 = null;
    target.ll_02 = null;
    target.tradeDate = null;
    target.num = null;
    target.noDataView = null;
    target.freeLin = null;
    target.clearAll = null;
    target.pay = null;
    target.refund_money = null;
    target.topSearch_layout = null;
    target.search_EditText = null;
    target.search_icon = null;
  }
}
