/*
 * Hands OnlineCardActivity its WebView through Butter Knife: the constructor throws
 * IllegalStateException if source lacks R.id.webView or holds something other than a WebView
 * there. unbind() may run only once, since it clears target before nulling the field.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Binds the card-application WebView; unbind() clears it.
 */
public class OnlineCardActivity_ViewBinding implements Unbinder {
  private OnlineCardActivity target;

  @UiThread
  public OnlineCardActivity_ViewBinding(OnlineCardActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
