/*
 * Connects each annotated view field of GHCalculateProductActivity to its view under a given root,
 * and later clears them. The constructor looks up every id under source and assigns the typed view
 * to the matching field. unbind nulls the same fields and drops the target, so it can succeed only
 * once per binding.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

public class GHCalculateProductActivity_ViewBinding implements Unbinder {
  private GHCalculateProductActivity target;

  @UiThread
  public GHCalculateProductActivity_ViewBinding(GHCalculateProductActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, quoting the
    // field name in the message.
    target.alipay_cal = Utils.findRequiredViewAsType(source, R.id.alipay_cal, "field 'alipay_cal'", LinearLayout.class);
    target.weixin_cal = Utils.findRequiredViewAsType(source, R.id.weixin_cal, "field 'weixin_cal'", LinearLayout.class);
    target.unionpay_cal = Utils.findRequiredViewAsType(source, R.id.unionpay_cal, "field 'unionpay_cal'", LinearLayout.class);
    target.rate_cycle = Utils.findRequiredViewAsType(source, R.id.rate_cycle, "field 'rate_cycle'", TextView.class);
    target.unionpay_rel = Utils.findRequiredViewAsType(source, R.id.unionpay_rel, "field 'unionpay_rel'", RelativeLayout.class);
    target.ali_weixin = Utils.findRequiredViewAsType(source, R.id.ali_weixin, "field 'ali_weixin'", RelativeLayout.class);
    target.ali_rel = Utils.findRequiredViewAsType(source, R.id.ali_rel, "field 'ali_rel'", RelativeLayout.class);
    target.cal_alipay = Utils.findRequiredViewAsType(source, R.id.cal_alipay, "field 'cal_alipay'", TextView.class);
    target.cal_weixin = Utils.findRequiredViewAsType(source, R.id.cal_weixin, "field 'cal_weixin'", TextView.class);
    target.icbcepay_rel = Utils.findRequiredViewAsType(source, R.id.icbcepay_rel, "field 'icbcepay_rel'", RelativeLayout.class);
    target.icbcepay = Utils.findRequiredViewAsType(source, R.id.icbcepay, "field 'icbcepay'", TextView.class);
    target.icbcepay_cal = Utils.findRequiredViewAsType(source, R.id.icbcepay_cal, "field 'icbcepay_cal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GHCalculateProductActivity target = this.target;
    // A second call finds the target already null and throws, which enforces single use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them later, such as
    // a late network callback, sees null.
    target.alipay_cal = null;
    target.weixin_cal = null;
    target.unionpay_cal = null;
    target.rate_cycle = null;
    target.unionpay_rel = null;
    target.ali_weixin = null;
    target.ali_rel = null;
    target.cal_alipay = null;
    target.cal_weixin = null;
    target.icbcepay_rel = null;
    target.icbcepay = null;
    target.icbcepay_cal = null;
  }
}
