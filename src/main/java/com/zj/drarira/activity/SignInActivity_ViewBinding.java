/*
 * Attaches ButterKnife view lookups to a SignInActivity: the constructor finds three views in
 * source by id and stores them in the activity's fields, and unbind() sets those fields back to
 * null. The binding holds the activity only between these two calls, so unbind() works once.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;
import com.zj.drarira.view.LoadMoreRecyclerView;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;

/** Finds the refresh layout, list and no-data view of SignInActivity; unbind() releases them. */
public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    // Throws if swiperefreshlayout is missing or is not a SwipyRefreshLayout; the quoted text
    // names the field in that error.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", LoadMoreRecyclerView.class);
    target.nodataRel = Utils.findRequiredViewAsType(source, R.id.nodata_relative, "field 'nodataRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshlayout = null;
    target.rvList = null;
    target.nodataRel = null;
  }
}
