/*
 * Butter Knife view binding for the two-day chooser. It fills the begin and end TextViews and
 * their layouts, and it sends clicks on both layouts and on sure to target.onClick with the
 * clicked view. unbind clears the four fields, then removes the three listeners.
 */
package com.zj.drarira.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Butter Knife binding for TimeSelectActivity (and CustomTimeActivity); the clicks go to onClick.
 */
public class TimeSelectActivity_ViewBinding implements Unbinder {
  private TimeSelectActivity target;

  private View viewLlBeginTime;
  private View viewLlEndTime;
  private View viewSure;

  @UiThread
  public TimeSelectActivity_ViewBinding(final TimeSelectActivity target, View source) {
    this.target = target;

    View view;
    // Only the rows ll_begin_time and ll_end_time and the sure view take clicks; the tv_*_time
    // TextViews are plain fields.
    target.beginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'beginTime'", TextView.class);
    // The view is fetched once and used both as the beginTimeLayout field and as the click source
    // kept in viewLlBeginTime.
    view = Utils.findRequiredView(source, R.id.ll_begin_time, "field 'beginTimeLayout' and method 'onClick'");
    target.beginTimeLayout = Utils.castView(view, R.id.ll_begin_time, "field 'beginTimeLayout'", LinearLayout.class);
    viewLlBeginTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.endTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'endTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'endTimeLayout' and method 'onClick'");
    target.endTimeLayout = Utils.castView(view, R.id.ll_end_time, "field 'endTimeLayout'", LinearLayout.class);
    viewLlEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sure has no activity field; viewSure is its only reference and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSelectActivity target = this.target;
    // Unbinding twice throws, and target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beginTime = null;
    target.beginTimeLayout = null;
    target.endTime = null;
    target.endTimeLayout = null;

    // The listeners are removed after the fields are cleared, so no click calls onClick on the
    // released activity.
    viewLlBeginTime.setOnClickListener(null);
    viewLlBeginTime = null;
    viewLlEndTime.setOnClickListener(null);
    viewLlEndTime = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
