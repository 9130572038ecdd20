/*
 * Binds two image views and two linear layouts of YoreScoreMemberQRcodeActivity, a first pair and
 * a second pair, from source into fields named like their ids. unbind clears the four fields
 * again. No listeners are set.
 */
package com.zj.drarira.activity.yore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Each field name matches its view id exactly. The constructor fills the fields, and unbind, which
 * can be called once, sets them back to null.
 */
public class YoreScoreMemberQRcodeActivity_ViewBinding implements Unbinder {
  private YoreScoreMemberQRcodeActivity target;

  @UiThread
  public YoreScoreMemberQRcodeActivity_ViewBinding(YoreScoreMemberQRcodeActivity target, View source) {
    this.target = target;

    // Throws if an id is missing from source or its view has another type, naming the field in the
    // message.
    target.yore_member_qrcode_first_imageview = Utils.findRequiredViewAsType(source, R.id.yore_member_qrcode_first_imageview, "field 'yore_member_qrcode_first_imageview'", ImageView.class);
    target.yore_member_qrcode_first_linearlayout = Utils.findRequiredViewAsType(source, R.id.yore_member_qrcode_first_linearlayout, "field 'yore_member_qrcode_first_linearlayout'", LinearLayout.class);
    target.yore_member_qrcode_second_imageview = Utils.findRequiredViewAsType(source, R.id.yore_member_qrcode_second_imageview, "field 'yore_member_qrcode_second_imageview'", ImageView.class);
    target.yore_member_qrcode_second_linearlayout = Utils.findRequiredViewAsType(source, R.id.yore_member_qrcode_second_linearlayout, "field 'yore_member_qrcode_second_linearlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoreScoreMemberQRcodeActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yore_member_qrcode_first_imageview = null;
    target.yore_member_qrcode_first_linearlayout = null;
    target.yore_member_qrcode_second_imageview = null;
    target.yore_member_qrcode_second_linearlayout = null;
  }
}
