/*
 * Copies eighteen views of a SignInDetailsActivity layout into its fields and clears them again.
 * The constructor looks up each id in source and casts the view to the field's type. unbind()
 * drops the activity reference first, then nulls the same eighteen fields in the same order, so
 * both lists must change together when the layout does.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

/** Finds the device, time and total views of SignInDetailsActivity; unbind() releases them. */
public class SignInDetailsActivity_ViewBinding implements Unbinder {
  private SignInDetailsActivity target;

  @UiThread
  public SignInDetailsActivity_ViewBinding(SignInDetailsActivity target, View source) {
    // Kept only so unbind() knows which activity to clear; it is the only state this binding
    // holds.
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is absent from
    // source or the view is not of the given class, so the layout must hold all eighteen ids.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    // Field and id names differ here (toolsId from tools_ids, relmoney from rel_money); only the
    // R.id value decides which view is bound.
    target.toolsId = Utils.findRequiredViewAsType(source, R.id.tools_ids, "field 'toolsId'", TextView.class);
    target.bindTime = Utils.findRequiredViewAsType(source, R.id.bind_time, "field 'bindTime'", TextView.class);
    target.linUnbind = Utils.findRequiredViewAsType(source, R.id.lin_unbind, "field 'linUnbind'", LinearLayout.class);
    target.signImg = Utils.findRequiredViewAsType(source, R.id.sign_img, "field 'signImg'", ImageView.class);
    target.shouldMoney = Utils.findRequiredViewAsType(source, R.id.should_money, "field 'shouldMoney'", TextView.class);
    target.relmoney = Utils.findRequiredViewAsType(source, R.id.rel_money, "field 'relmoney'", TextView.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
    // Income views come in amount/count pairs for wchat/wechat, zfbao, refund and unionpay; the
    // unionpay pair is bound count first.
    target.wchatIncome = Utils.findRequiredViewAsType(source, R.id.wchat_income, "field 'wchatIncome'", TextView.class);
    target.wechatCount = Utils.findRequiredViewAsType(source, R.id.wechat_count, "field 'wechatCount'", TextView.class);
    target.zfbaoMoney = Utils.findRequiredViewAsType(source, R.id.zfbao_money, "field 'zfbaoMoney'", TextView.class);
    target.zfbaoCount = Utils.findRequiredViewAsType(source, R.id.zfbao_count, "field 'zfbaoCount'", TextView.class);
    target.refundMoney = Utils.findRequiredViewAsType(source, R.id.refund_money, "field 'refundMoney'", TextView.class);
    target.refundCount = Utils.findRequiredViewAsType(source, R.id.refund_count, "field 'refundCount'", TextView.class);
    target.unionpayCount = Utils.findRequiredViewAsType(source, R.id.unionpay_count, "field 'unionpayCount'", TextView.class);
    target.unionpayMoney = Utils.findRequiredViewAsType(source, R.id.unionpay_money, "field 'unionpayMoney'", TextView.class);
    target.unbindtime = Utils.findRequiredViewAsType(source, R.id.unbind_time, "field 'unbindtime'", TextView.class);
    target.linAll = Utils.findRequiredViewAsType(source, R.id.lin_all, "field 'linAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind() fail at the check above instead of
    // nulling the fields twice.
    this.target = null;

    target.storeName = null;
    target.toolsId = null;
    target.bindTime = null;
    target.linUnbind = null;
    target.signImg = null;
    target.shouldMoney = null;
    target.relmoney = null;
    target.allMoney = null;
    target.wchatIncome = null;
    target.wechatCount = null;
    target.zfbaoMoney = null;
    target.zfbaoCount = null;
    target.refundMoney = null;
    target.refundCount = null;
    target.unionpayCount = null;
    target.unionpayMoney = null;
    target.unbindtime = null;
    target.linAll = null;
  }
}
