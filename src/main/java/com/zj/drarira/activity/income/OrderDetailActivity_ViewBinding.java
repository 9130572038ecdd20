/*
 * Connects an OrderDetailActivity to fifty-two views of its layout. Each view is found by id,
 * checked against the expected widget class and assigned to a field of the activity. No listeners
 * are installed, so this class touches only fields and never view state. unbind nulls all
 * fifty-two fields and may succeed once per binding; a repeated call throws.
 */
package com.zj.drarira.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Holds only the activity; since no listeners are attached, unbind has nothing to detach from the
 * views.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null is how unbind recognises a second call.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // tvPrint comes from id tvPrint and tv_print further down from id tv_print; these are two
    // distinct ids and both views must exist in the layout.
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tvPrint, "field 'tvPrint'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tvRefund, "field 'tvRefund'", TextView.class);
    target.window = Utils.findRequiredViewAsType(source, R.id.window, "field 'window'", LinearLayout.class);
    // Several field names differ from their ids, for example payImg from iv_pay_way and
    // tvOrderStatus from pay_status; search the layout by the id string, not the field name.
    target.payImg = Utils.findRequiredViewAsType(source, R.id.iv_pay_way, "field 'payImg'", ImageView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'tvOrderStatus'", TextView.class);
    target.tvMoneyStatus = Utils.findRequiredViewAsType(source, R.id.money_status, "field 'tvMoneyStatus'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.refund_money, "field 'tvRefundMoney'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.tvPayCode = Utils.findRequiredViewAsType(source, R.id.pay_code, "field 'tvPayCode'", TextView.class);
    // tvAmt, tvFb and tvHbUse read order_money, koudai_money and shangjia_money; renaming a layout
    // id requires changing the matching R.id reference here.
    target.tvAmt = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'tvAmt'", TextView.class);
    target.tvFb = Utils.findRequiredViewAsType(source, R.id.koudai_money, "field 'tvFb'", TextView.class);
    target.officialReduction = Utils.findRequiredViewAsType(source, R.id.official_reduction, "field 'officialReduction'", TextView.class);
    target.tvHbUse = Utils.findRequiredViewAsType(source, R.id.shangjia_money, "field 'tvHbUse'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.pay_id, "field 'tvId'", TextView.class);
    target.commissionCharge = Utils.findRequiredViewAsType(source, R.id.commission_charge, "field 'commissionCharge'", TextView.class);
    target.calMoney = Utils.findRequiredViewAsType(source, R.id.cal_money, "field 'calMoney'", TextView.class);
    target.cashier = Utils.findRequiredViewAsType(source, R.id.cashier, "field 'cashier'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'tvDate'", TextView.class);
    // Rows bound as RelativeLayout are containers, not text views; their declared type in the
    // layout must stay compatible with RelativeLayout or castView rejects them.
    target.rlCashier = Utils.findRequiredViewAsType(source, R.id.rl_cashier, "field 'rlCashier'", RelativeLayout.class);
    target.accountOrcashier = Utils.findRequiredViewAsType(source, R.id.tv_account_or_cashier, "field 'accountOrcashier'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.koudai = Utils.findRequiredViewAsType(source, R.id.rl_koudai, "field 'koudai'", RelativeLayout.class);
    target.merchant = Utils.findRequiredViewAsType(source, R.id.rl_merchant, "field 'merchant'", RelativeLayout.class);
    target.office = Utils.findRequiredViewAsType(source, R.id.rl_office, "field 'office'", RelativeLayout.class);
    target.cs = Utils.findRequiredViewAsType(source, R.id.rl_c_s, "field 'cs'", RelativeLayout.class);
    target.qs = Utils.findRequiredViewAsType(source, R.id.rl_q_s, "field 'qs'", RelativeLayout.class);
    // The refund views, ll_refund through rl_refund, the refund person and time, refund_lin and
    // refund_list, are all required, so they must be present in the layout whether or not an order
    // has refunds.
    target.refundLayout = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'refundLayout'", LinearLayout.class);
    target.tvReson = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReson'", TextView.class);
    target.refund = Utils.findRequiredViewAsType(source, R.id.rl_refund, "field 'refund'", RelativeLayout.class);
    target.refundPerson = Utils.findRequiredViewAsType(source, R.id.tv_refund_person, "field 'refundPerson'", TextView.class);
    target.refundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'refundTime'", TextView.class);
    target.pay_remark = Utils.findRequiredViewAsType(source, R.id.pay_remark, "field 'pay_remark'", TextView.class);
    target.remark_rel = Utils.findRequiredViewAsType(source, R.id.remark_rel, "field 'remark_rel'", RelativeLayout.class);
    target.incomeType = Utils.findRequiredViewAsType(source, R.id.income_type, "field 'incomeType'", TextView.class);
    target.incomeRel = Utils.findRequiredViewAsType(source, R.id.income_rel, "field 'incomeRel'", RelativeLayout.class);
    target.typeRel = Utils.findRequiredViewAsType(source, R.id.type_rel, "field 'typeRel'", RelativeLayout.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.refundLin = Utils.findRequiredViewAsType(source, R.id.refund_lin, "field 'refundLin'", LinearLayout.class);
    target.refundList = Utils.findRequiredViewAsType(source, R.id.refund_list, "field 'refundList'", LinearLayout.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    // order_detail_wholeback and list_wholeback are separate RelativeLayouts, and both are
    // required.
    target.order_detail_wholeback = Utils.findRequiredViewAsType(source, R.id.order_detail_wholeback, "field 'order_detail_wholeback'", RelativeLayout.class);
    target.list_wholeback = Utils.findRequiredViewAsType(source, R.id.list_wholeback, "field 'list_wholeback'", RelativeLayout.class);
    target.tv_print = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tv_print'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.remark_wholeback = Utils.findRequiredViewAsType(source, R.id.remark_wholeback, "field 'remark_wholeback'", RelativeLayout.class);
    // The remark editor's EditText, count TextView and two Buttons are bound as plain fields; this
    // binding installs no listener on them.
    target.remark_editText = Utils.findRequiredViewAsType(source, R.id.remark_editText, "field 'remark_editText'", EditText.class);
    target.remark_countText = Utils.findRequiredViewAsType(source, R.id.remark_countText, "field 'remark_countText'", TextView.class);
    target.remark_cancel_btn = Utils.findRequiredViewAsType(source, R.id.remark_cancel_btn, "field 'remark_cancel_btn'", Button.class);
    target.remark_confirm_btn = Utils.findRequiredViewAsType(source, R.id.remark_confirm_btn, "field 'remark_confirm_btn'", Button.class);
    target.merchantRemark_rel = Utils.findRequiredViewAsType(source, R.id.merchantRemark_rel, "field 'merchantRemark_rel'", RelativeLayout.class);
    target.merchantRemark_textView = Utils.findRequiredViewAsType(source, R.id.merchantRemark_textView, "field 'merchantRemark_textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A repeated unbind fails loudly with this message instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads one of these fields gets null instead of a view
    // from the old layout.
    target.tvPrint = null;
    target.tvRefund = null;
    target.window = null;
    target.payImg = null;
    target.tvOrderStatus = null;
    target.tvMoneyStatus = null;
    target.tvRefundMoney = null;
    target.money = null;
    target.tvPayCode = null;
    target.tvAmt = null;
    target.tvFb = null;
    target.officialReduction = null;
    target.tvHbUse = null;
    target.tvId = null;
    target.commissionCharge = null;
    target.calMoney = null;
    target.cashier = null;
    target.tvDate = null;
    target.rlCashier = null;
    target.accountOrcashier = null;
    target.payMoney = null;
    target.koudai = null;
    target.merchant = null;
    target.office = null;
    target.cs = null;
    target.qs = null;
    target.refundLayout = null;
    target.tvReson = null;
    target.refund = null;
    target.refundPerson = null;
    target.refundTime = null;
    target.pay_remark = null;
    target.remark_rel = null;
    target.incomeType = null;
    target.incomeRel = null;
    target.typeRel = null;
    target.typeName = null;
    target.orderStatus = null;
    target.refundLin = null;
    target.refundList = null;
    target.remark = null;
    target.order_detail_wholeback = null;
    target.list_wholeback = null;
    target.tv_print = null;
    target.tv_mark = null;
    target.remark_wholeback = null;
    target.remark_editText = null;
    target.remark_countText = null;
    target.remark_cancel_btn = null;
    target.remark_confirm_btn = null;
    target.merchantRemark_rel = null;
    target.merchantRemark_textView = null;
  }
}
