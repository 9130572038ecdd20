/*
 * The constructor stores the activity and binds its reply list, refresh layout and commit button.
 * It gives the commit button a debouncing listener that forwards to target.onClick. commitView
 * keeps that button so unbind can remove the listener after clearing the three fields. unbind
 * works once and throws on a repeat call.
 */
package com.zj.drarira.activity.suggestion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;
import com.zj.drarira.view.LoadMoreRecyclerView;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;

/**
 * Finds the reply list, the refresh layout and the commit button of SuggestionDetailActivity, and
 * sends a click on the button to target.onClick. unbind() releases them.
 */
public class SuggestionDetailActivity_ViewBinding implements Unbinder {
  private SuggestionDetailActivity target;

  /**
   * The same view as btnCommit, kept here because the activity's field is nulled before the
   * listener is removed.
   */
  private View commitView;

  @UiThread
  public SuggestionDetailActivity_ViewBinding(final SuggestionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.replyRecylerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'replyRecylerView'", LoadMoreRecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", Button.class);
    commitView = view;
    // Taps arriving before the previous one is handled are dropped, so a quick double tap calls
    // onClick once.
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
    SuggestionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyRecylerView = null;
    target.swiperefreshlayout = null;
    target.btnCommit = null;

    // Removing the listener stops the button from calling the released activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
