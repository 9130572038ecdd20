/*
 * Connects AgentWebActivity's linearLayout field to its view in the layout and lets it be
 * released.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Binds the parent of the web page (linearLayout); unbind() clears it.
 */
public class AgentWebActivity_ViewBinding implements Unbinder {
  private AgentWebActivity target;

  @UiThread
  public AgentWebActivity_ViewBinding(AgentWebActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a LinearLayout.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentWebActivity target = this.target;
    // A second unbind() throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
  }
}
