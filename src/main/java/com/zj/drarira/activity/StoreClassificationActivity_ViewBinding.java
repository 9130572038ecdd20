/*
 * Holds the activity from construction until unbind(), and that reference is the only state it
 * keeps; a second unbind() throws because target is already null.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Binds the top category list and the sub-category grid; unbind() clears them.
 */
public class StoreClassificationActivity_ViewBinding implements Unbinder {
  private StoreClassificationActivity target;

  @UiThread
  public StoreClassificationActivity_ViewBinding(StoreClassificationActivity target, View source) {
    this.target = target;

    // The id store_top_category_list fills topCategoryList; a missing id, or a view that is not a
    // RecyclerView, throws IllegalStateException naming the quoted field.
    target.topCategoryList = Utils.findRequiredViewAsType(source, R.id.store_top_category_list, "field 'topCategoryList'", RecyclerView.class);
    target.subCategoryGrid = Utils.findRequiredViewAsType(source, R.id.sub_category_grid, "field 'subCategoryGrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreClassificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes any later call fail the check above.
    this.target = null;

    target.topCategoryList = null;
    target.subCategoryGrid = null;
  }
}
