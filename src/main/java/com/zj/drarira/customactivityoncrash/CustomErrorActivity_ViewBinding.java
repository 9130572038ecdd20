/*
 * ButterKnife binding for CustomErrorActivity's two RelativeLayout fields. The constructor looks
 * up each id under the source view and assigns it to the target, and unbind clears both fields.
 * unbind can run only once: it nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.zj.drarira.customactivityoncrash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

public class CustomErrorActivity_ViewBinding implements Unbinder {
  private CustomErrorActivity target;

  @UiThread
  public CustomErrorActivity_ViewBinding(CustomErrorActivity target, View source) {
    this.target = target;

    target.yore_restart_layout = Utils.findRequiredViewAsType(source, R.id.yore_restart_layout, "field 'yore_restart_layout'", RelativeLayout.class);
    target.yore_close_layout = Utils.findRequiredViewAsType(source, R.id.yore_close_layout, "field 'yore_close_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yore_restart_layout = null;
    target.yore_close_layout = null;
  }
}
