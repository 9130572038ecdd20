/*
 * Wires three rows of a ToolsManagerActivity to its OnClick method. The constructor finds each row
 * by id, stores adjust_rel on the activity, and sets a debouncing listener on all three, keeping
 * each row in a private field. unbind() nulls the activity field, then removes each listener
 * through those private fields, so the rows no longer call into the activity.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Finds the volume row of ToolsManagerActivity and sends the clicks of the push-setting, volume
 * and unbind rows to target.OnClick. unbind() releases all of it.
 */
public class ToolsManagerActivity_ViewBinding implements Unbinder {
  private ToolsManagerActivity target;

  /**
   * Held only so unbind() can reach rows that have no field on the activity and detach their
   * listeners.
   */
  private View pushSettingView;
  private View adjustRelView;
  private View unbindRelView;

  @UiThread
  public ToolsManagerActivity_ViewBinding(final ToolsManagerActivity target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View and then cast, so the same object serves both as the activity
    // field and as the listener's host.
    view = Utils.findRequiredView(source, R.id.adjust_rel, "field 'adjust_rel' and method 'OnClick'");
    target.adjust_rel = Utils.castView(view, R.id.adjust_rel, "field 'adjust_rel'", RelativeLayout.class);
    adjustRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row calls the same target.OnClick, which must tell the rows apart by the view
        // passed in.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_setting, "method 'OnClick'");
    pushSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unbind_rel, "method 'OnClick'");
    unbindRelView = view;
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
    ToolsManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adjust_rel = null;

    adjustRelView.setOnClickListener(null);
    adjustRelView = null;
    pushSettingView.setOnClickListener(null);
    pushSettingView = null;
    unbindRelView.setOnClickListener(null);
    unbindRelView = null;
  }
}
