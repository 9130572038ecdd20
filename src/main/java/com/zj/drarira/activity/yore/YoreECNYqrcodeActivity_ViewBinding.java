/*
 * Binds the QR activity's two view fields to views under a given root and clears them again; each
 * lookup throws when a view is missing or mistyped, and a second unbind throws
 * IllegalStateException.
 */
package com.zj.drarira.activity.yore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

public class YoreECNYqrcodeActivity_ViewBinding implements Unbinder {
  private YoreECNYqrcodeActivity target;

  @UiThread
  public YoreECNYqrcodeActivity_ViewBinding(YoreECNYqrcodeActivity target, View source) {
    this.target = target;

    target.ECNY_bottom_layout = Utils.findRequiredViewAsType(source, R.id.ECNY_bottom_layout, "field 'ECNY_bottom_layout'", RelativeLayout.class);
    target.ECNY_ImageView = Utils.findRequiredViewAsType(source, R.id.ECNY_ImageView, "field 'ECNY_ImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoreECNYqrcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding stops holding the activity before its view fields are nulled.
    this.target = null;

    target.ECNY_bottom_layout = null;
    target.ECNY_ImageView = null;
  }
}
