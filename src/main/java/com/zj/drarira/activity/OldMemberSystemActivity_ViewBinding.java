/*
 * Wires OldMemberSystemActivity's two member-system rows to its single onClick handler through
 * Butter Knife. The activity keeps no view fields, so the binder holds both rows itself until
 * unbind() detaches their listeners and drops them.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Sends the clicks of the two member-system entries to onClick.
 */
public class OldMemberSystemActivity_ViewBinding implements Unbinder {
  private OldMemberSystemActivity target;

  /**
   * Held only for unbind(): the row's listener closes over target, and this reference is the only
   * way left to detach it.
   */
  private View rlVipHbView;
  private View rlVipManageView;

  @UiThread
  public OldMemberSystemActivity_ViewBinding(final OldMemberSystemActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_vip_hb, "method 'onClick'");
    rlVipHbView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the main thread has run
    // its re-enable post, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip_manage, "method 'onClick'");
    rlVipManageView = view;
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
    OldMemberSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rlVipHbView.setOnClickListener(null);
    rlVipHbView = null;
    rlVipManageView.setOnClickListener(null);
    rlVipManageView = null;
  }
}
