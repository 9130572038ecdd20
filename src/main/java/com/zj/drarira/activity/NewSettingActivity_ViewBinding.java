/*
 * Binds NewSettingActivity's view fields and click handling to a layout. The constructor looks up
 * each required view in source, stores it in the activity's field where one exists, and attaches a
 * debouncing listener that forwards to the activity's single onClick(View). Five clickable views
 * have no activity field, so their references are kept here only so their listeners can be removed
 * later. unbind undoes this work once: it nulls the activity fields and removes every listener,
 * and a second call throws.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

public class NewSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as spent.
   */
  private NewSettingActivity target;

  /**
   * Views kept only so unbind can remove the listeners set on them.
   */
  private View notiView;
  private View rlVoiceView;
  private View voiceNotiView;
  private View closeAccountView;
  private View pushSizeView;
  private View printView;
  private View versionView;
  private View cacheView;
  private View logoutView;

  @UiThread
  public NewSettingActivity_ViewBinding(final NewSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and castView throws when the
    // view is not the expected type; the description strings name the field or method in that
    // error.
    view = Utils.findRequiredView(source, R.id.checkbox_toggle, "field 'noti' and method 'onClick'");
    target.noti = Utils.castView(view, R.id.checkbox_toggle, "field 'noti'", ImageView.class);
    notiView = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset is posted back on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersionName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.driveText = Utils.findRequiredViewAsType(source, R.id.driveText, "field 'driveText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bro, "field 'rlVoice' and method 'onClick'");
    target.rlVoice = Utils.castView(view, R.id.rl_bro, "field 'rlVoice'", RelativeLayout.class);
    rlVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_voice_toggle, "field 'voiceNoti' and method 'onClick'");
    target.voiceNoti = Utils.castView(view, R.id.checkbox_voice_toggle, "field 'voiceNoti'", CheckBox.class);
    voiceNotiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close_account, "field 'rl_close_account' and method 'onClick'");
    target.rl_close_account = Utils.castView(view, R.id.rl_close_account, "field 'rl_close_account'", RelativeLayout.class);
    closeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ipv6text = Utils.findRequiredViewAsType(source, R.id.ipv6_text, "field 'ipv6text'", TextView.class);
    target.reg_id = Utils.findRequiredViewAsType(source, R.id.reg_id, "field 'reg_id'", TextView.class);
    // tv_push_size and the views below have no field in the activity; they are bound only for
    // clicks.
    view = Utils.findRequiredView(source, R.id.tv_push_size, "method 'onClick'");
    pushSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_print, "method 'onClick'");
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onClick'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'onClick'");
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the null references left by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views after teardown.
    target.noti = null;
    target.tvVersionName = null;
    target.tvFileSize = null;
    target.driveText = null;
    target.rlVoice = null;
    target.voiceNoti = null;
    target.rl_close_account = null;
    target.ipv6text = null;
    target.reg_id = null;

    // Listeners are removed so the views no longer forward clicks to the activity.
    notiView.setOnClickListener(null);
    notiView = null;
    rlVoiceView.setOnClickListener(null);
    rlVoiceView = null;
    voiceNotiView.setOnClickListener(null);
    voiceNotiView = null;
    closeAccountView.setOnClickListener(null);
    closeAccountView = null;
    pushSizeView.setOnClickListener(null);
    pushSizeView = null;
    printView.setOnClickListener(null);
    printView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
