/*
 * Binds six views of a ToolsPushSetting screen and routes taps on its search field and cancel text
 * to target.OnClick. The constructor stores the views on the activity and keeps the two clickable
 * ones in private fields. unbind() nulls the six activity fields, then detaches and drops both
 * listeners; after that, any second unbind() throws.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;
import com.zj.drarira.view.LoadMoreRecyclerView;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;

/**
 * Finds the views of ToolsPushSetting and sends the clicks of the search box and its cancel text to
 * target.OnClick. unbind() releases all of it.
 */
public class ToolsPushSetting_ViewBinding implements Unbinder {
  private ToolsPushSetting target;

  private View etSearchView;
  private View tvCancelView;

  @UiThread
  public ToolsPushSetting_ViewBinding(final ToolsPushSetting target, View source) {
    this.target = target;

    View view;
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
    // The search EditText gets a click listener as well as its field, so a tap on it reaches
    // OnClick. DebouncingOnClickListener ignores further clicks, on any view bound this way, until
    // the main thread has run the re-enable it posts after each click.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'search' and method 'OnClick'");
    target.search = Utils.castView(view, R.id.et_search, "field 'search'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Same pattern as the search field: one lookup yields both the tv_cancel field and the view
    // whose listener unbind() removes.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.swipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipyRefreshLayout'", SwipyRefreshLayout.class);
    target.title_rel = Utils.findRequiredViewAsType(source, R.id.title_rel, "field 'title_rel'", RelativeLayout.class);
    // The list is bound from R.id.searchStoreList into storeManaList; the id, not the field name,
    // picks the view.
    target.storeManaList = Utils.findRequiredViewAsType(source, R.id.searchStoreList, "field 'storeManaList'", LoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsPushSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_data = null;
    target.search = null;
    target.tv_cancel = null;
    target.swipyRefreshLayout = null;
    target.title_rel = null;
    target.storeManaList = null;

    etSearchView.setOnClickListener(null);
    etSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
