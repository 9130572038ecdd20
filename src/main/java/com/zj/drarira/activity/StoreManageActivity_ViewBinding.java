/*
 * Binds StoreManageActivity's grid field: the constructor finds the view with id mCustomGridView
 * in source and assigns it, requiring that type, and unbind clears the field again.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;
import com.zj.drarira.view.CustomGridView;

public class StoreManageActivity_ViewBinding implements Unbinder {
  private StoreManageActivity target;

  @UiThread
  public StoreManageActivity_ViewBinding(StoreManageActivity target, View source) {
    this.target = target;

    target.mCustomGridView = Utils.findRequiredViewAsType(source, R.id.mCustomGridView, "field 'mCustomGridView'", CustomGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManageActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomGridView = null;
  }
}
