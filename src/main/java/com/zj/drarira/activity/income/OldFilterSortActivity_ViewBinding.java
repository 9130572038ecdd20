/*
 * Wires an OldFilterSortActivity to the views of its inflated layout. The constructor finds each
 * required view in source by id and stores it in a field of the activity. For five clickable views
 * it also installs a listener that forwards the click to the activity's OnClick. unbind reverses
 * this: it nulls the activity's view fields and detaches the five listeners, and a second call
 * throws.
 */
package com.zj.drarira.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;
import com.zj.drarira.view.FlowLayout;
import com.zj.drarira.view.MyCheckBox;

public class OldFilterSortActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as a repeated call.
   */
  private OldFilterSortActivity target;

  /**
   * Clickable views are held here rather than read back from the activity, because reset and
   * tv_sure have no activity field yet their listeners must still be removed.
   */
  private View beginTimeView;

  private View endTimeView;

  private View toTreeActivityView;

  private View sureView;

  private View resetView;

  @UiThread
  public OldFilterSortActivity_ViewBinding(final OldFilterSortActivity target, View source) {
    this.target = target;

    View view;
    // If source has no view with this id, Butter Knife throws IllegalStateException with this
    // description in its message, so the text only helps trace layout mismatches.
    view = Utils.findRequiredView(source, R.id.begin_time, "field 'tvBeginTime' and method 'OnClick'");
    // castView throws IllegalStateException if the begin_time view is not a TextView, so the
    // mismatch surfaces at bind time.
    target.tvBeginTime = Utils.castView(view, R.id.begin_time, "field 'tvBeginTime'", TextView.class);
    beginTimeView = view;
    // Every listener here passes the clicked view to the same target.OnClick, so OnClick must
    // branch on v's id; the debouncing base ignores a click that arrives before clicks are
    // re-enabled after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'tvEndTime' and method 'OnClick'");
    target.tvEndTime = Utils.castView(view, R.id.end_time, "field 'tvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // These views need no listener, so findRequiredViewAsType finds and casts in one step and
    // nothing is kept locally.
    target.flPosition = Utils.findRequiredViewAsType(source, R.id.flPosition, "field 'flPosition'", FlowLayout.class);
    target.payTargetLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_target, "field 'payTargetLayout'", LinearLayout.class);
    target.wxCheck = Utils.findRequiredViewAsType(source, R.id.wx_check, "field 'wxCheck'", MyCheckBox.class);
    target.alipayCheck = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'alipayCheck'", MyCheckBox.class);
    target.unionpayCheck = Utils.findRequiredViewAsType(source, R.id.unionpay_check, "field 'unionpayCheck'", MyCheckBox.class);
    target.cashCheck = Utils.findRequiredViewAsType(source, R.id.cash_check, "field 'cashCheck'", MyCheckBox.class);
    target.cashCheck2 = Utils.findRequiredViewAsType(source, R.id.cash_check2, "field 'cashCheck2'", MyCheckBox.class);
    target.lin_check = Utils.findRequiredViewAsType(source, R.id.lin_check, "field 'lin_check'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.to_tree_acticity, "field 'toTreeActivity' and method 'OnClick'");
    target.toTreeActivity = Utils.castView(view, R.id.to_tree_acticity, "field 'toTreeActivity'", TextView.class);
    toTreeActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.cg_rel = Utils.findRequiredViewAsType(source, R.id.cg_rel, "field 'cg_rel'", RelativeLayout.class);
    target.checkboxLin = Utils.findRequiredViewAsType(source, R.id.checkbox_lin, "field 'checkboxLin'", LinearLayout.class);
    target.digital_text = Utils.findRequiredViewAsType(source, R.id.digital_text, "field 'digital_text'", TextView.class);
    target.search_EditText = Utils.findRequiredViewAsType(source, R.id.search_EditText, "field 'search_EditText'", EditText.class);
    target.search_icon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'search_icon'", TextView.class);
    // reset and tv_sure are bound for clicks only; the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.reset, "method 'OnClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'OnClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OldFilterSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later unbind trips the guard above.
    this.target = null;

    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.flPosition = null;
    target.payTargetLayout = null;
    target.wxCheck = null;
    target.alipayCheck = null;
    target.unionpayCheck = null;
    target.cashCheck = null;
    target.cashCheck2 = null;
    target.lin_check = null;
    target.toTreeActivity = null;
    target.cg_rel = null;
    target.checkboxLin = null;
    target.digital_text = null;
    target.search_EditText = null;
    target.search_icon = null;

    // Detaching each listener drops the view's reference to the anonymous class, which holds the
    // activity.
    beginTimeView.setOnClickListener(null);
    beginTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    toTreeActivityView.setOnClickListener(null);
    toTreeActivityView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
