/*
 * Looks up the four views TreeCashierActivityJava uses by their ids in the given root view and
 * stores them in its fields, and each lookup fails if the view is missing or has another type.
 * unbind sets those fields back to null. A second call throws IllegalStateException, because the
 * stored target is cleared on the first call.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;
import com.zj.drarira.view.ClearEditText;

public class TreeCashierActivityJava_ViewBinding implements Unbinder {
  private TreeCashierActivityJava target;

  @UiThread
  public TreeCashierActivityJava_ViewBinding(TreeCashierActivityJava target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tree_recy, "field 'recyclerView'", RecyclerView.class);
    target.search_rel = Utils.findRequiredViewAsType(source, R.id.search_rel, "field 'search_rel'", RelativeLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreeCashierActivityJava target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.recyclerView = null;
    target.search_rel = null;
    target.search = null;
    target.etSearch = null;
  }
}
