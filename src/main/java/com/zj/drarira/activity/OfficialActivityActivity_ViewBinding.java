/*
 * Connects OfficialActivityActivity to its inflated layout through Butter Knife: the constructor
 * looks up three views in source and stores them straight into the activity's fields, and unbind()
 * sets the same fields back to null. The binder holds the activity in target until unbind().
 * unbind() clears target first, so a second unbind() throws IllegalStateException.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import com.zj.drarira.view.LoadMoreRecyclerView;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Binds the activity list, its pull-to-refresh container and the no-data view.
 */
public class OfficialActivityActivity_ViewBinding implements Unbinder {
  private OfficialActivityActivity target;

  @UiThread
  public OfficialActivityActivity_ViewBinding(OfficialActivityActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from source
    // or the view found there is of another class.
    target.officialList = Utils.findRequiredViewAsType(source, R.id.officialList, "field 'officialList'", LoadMoreRecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'noDataView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialActivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.officialList = null;
    target.swiperefreshlayout = null;
    target.noDataView = null;
  }
}
