/*
 * Binds QRcodeActivity's layout through Butter Knife: the QR ImageView goes into the activity's
 * ivQrcode field. The save button is kept only in tvSaveView, so that unbind() can detach its
 * listener.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * This finds the QR image of QRcodeActivity in source and sends the save button's click to
 * target.saveQrcode. unbind() releases both.
 */
public class QRcodeActivity_ViewBinding implements Unbinder {
  private QRcodeActivity target;

  private View tvSaveView;

  @UiThread
  public QRcodeActivity_ViewBinding(final QRcodeActivity target, View source) {
    this.target = target;

    View view;
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.ivQrcode, "field 'ivQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'saveQrcode'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // saveQrcode takes no argument, so the clicked view is dropped; the debouncing listener
        // lets a quick double tap through once.
        target.saveQrcode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // target was nulled before this line, so a second unbind() throws above instead of touching
    // views that were already released.
    target.ivQrcode = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
