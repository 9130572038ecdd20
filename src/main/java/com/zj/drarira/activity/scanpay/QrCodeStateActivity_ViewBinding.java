/*
 * The constructor binds ten view fields of the activity and gives five views a debouncing click
 * listener. Every listener forwards to target.OnClick, which must tell the views apart by the view
 * passed in. The clickable views are also kept in this binding's own fields, so unbind can remove
 * their listeners after clearing the activity's fields. tv_i_know has no activity field and is
 * held only here. unbind works once and throws on a second call.
 */
package com.zj.drarira.activity.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * This finds each view of QrCodeStateActivity in source, stores it in the activity's fields, and
 * sends the clicks of the back-to-scan bar, the guide links and the white header to
 * target.OnClick. unbind() releases all of it.
 */
public class QrCodeStateActivity_ViewBinding implements Unbinder {
  /**
   * Used by unbind to clear the activity; the click listeners use the final constructor parameter
   * instead.
   */
  private QrCodeStateActivity target;

  /**
   * Views with listeners, held here so unbind can detach them after the activity's fields are
   * nulled.
   */
  private View llScanView;
  private View tvLookGuideView;
  private View whiteHeaderRightView;
  private View whiteHeaderLeftView;
  private View tvIKnowView;

  @UiThread
  public QrCodeStateActivity_ViewBinding(final QrCodeStateActivity target, View source) {
    this.target = target;

    View view;
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tvAmt'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.relative_mask, "field 'scrollView'", ScrollView.class);
    target.maskImg = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_guideconfirm, "field 'maskImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_qrcode, "field 'title'", TextView.class);
    target.payWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", TextView.class);
    // findRequiredView looks the view up without casting, and castView then checks the type for
    // the field, so one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'OnClick'");
    target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    llScanView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the clicked view, so OnClick has to switch on its id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_guide, "field 'tvLook' and method 'OnClick'");
    target.tvLook = Utils.castView(view, R.id.tv_look_guide, "field 'tvLook'", TextView.class);
    tvLookGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.white_header_right, "field 'headerRight' and method 'OnClick'");
    target.headerRight = Utils.castView(view, R.id.white_header_right, "field 'headerRight'", ImageView.class);
    whiteHeaderRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.white_header_left, "field 'left' and method 'OnClick'");
    target.left = Utils.castView(view, R.id.white_header_left, "field 'left'", ImageView.class);
    whiteHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This view gets only a listener and no activity field, so tvIKnowView is its only reference.
    view = Utils.findRequiredView(source, R.id.tv_i_know, "method 'OnClick'");
    tvIKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeStateActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivState = null;
    target.tvAmt = null;
    target.scrollView = null;
    target.maskImg = null;
    target.title = null;
    target.payWay = null;
    target.llScan = null;
    target.tvLook = null;
    target.headerRight = null;
    target.left = null;

    // Listeners are removed through this binding's own references; otherwise the views would keep
    // calling the released activity.
    llScanView.setOnClickListener(null);
    llScanView = null;
    tvLookGuideView.setOnClickListener(null);
    tvLookGuideView = null;
    whiteHeaderRightView.setOnClickListener(null);
    whiteHeaderRightView = null;
    whiteHeaderLeftView.setOnClickListener(null);
    whiteHeaderLeftView = null;
    tvIKnowView.setOnClickListener(null);
    tvIKnowView = null;
  }
}
