/*
 * Binds SettingActivity's settings screen through Butter Knife in one constructor pass. Seven
 * views become activity fields, and ten clickable views each get a debouncing listener that calls
 * target.onClick with the clicked view. Two of the clickable views, the notice and speech
 * switches, are also fields; the other eight are held only in this binder. unbind() nulls target
 * first, then the seven fields, then detaches and drops all ten listeners, and it throws if run a
 * second time.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * References kept only for unbind(); each view's listener holds target until it is replaced with
   * null there.
   */
  private View swNoticeView;
  private View swTtsView;
  private View authorityView;
  private View checkVersionView;
  private View settingPswView;
  private View loginOutView;
  private View aboutView;
  private View clearCacheView;
  private View problemView;
  private View printView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sw_notice, "field 'swNotice' and method 'onClick'");
    // castView reuses the view just found for the field; a view under sw_notice that is not an
    // ImageView throws IllegalStateException.
    target.swNotice = Utils.castView(view, R.id.sw_notice, "field 'swNotice'", ImageView.class);
    swNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onClick, so the activity has to branch on p0's id.
        target.onClick(p0);
      }
    });
    // rllyTTS is only a field: no click is bound to the TTS row, only to its sw_tts switch.
    target.rllyTTS = Utils.findRequiredViewAsType(source, R.id.rlly_setting_tts, "field 'rllyTTS'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sw_tts, "field 'swTTS' and method 'onClick'");
    target.swTTS = Utils.castView(view, R.id.sw_tts, "field 'swTTS'", ImageView.class);
    swTtsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'version'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'fileSize'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
    target.driveText = Utils.findRequiredViewAsType(source, R.id.driveText, "field 'driveText'", TextView.class);
    // From here on the rows are click sources only, found with findRequiredView and never stored
    // in the activity.
    view = Utils.findRequiredView(source, R.id.rlly_authority, "method 'onClick'");
    authorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_check_version, "method 'onClick'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_setting_psw, "method 'onClick'");
    settingPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_setting_login_out, "method 'onClick'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_setting_about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_clear_cache, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlly_setting_problem, "method 'onClick'");
    problemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // printRel is required like the others, so a layout without it fails the whole binding at
    // construction.
    view = Utils.findRequiredView(source, R.id.printRel, "method 'onClick'");
    printView = view;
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
    SettingActivity target = this.target;
    // The guard makes unbind() one-shot: target is cleared before any field, so a repeat call
    // stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swNotice = null;
    target.rllyTTS = null;
    target.swTTS = null;
    target.version = null;
    target.fileSize = null;
    target.tvVersionName = null;
    target.driveText = null;

    // Each listener is set to null before its reference is dropped, since that reference is the
    // only way left to reach the view.
    swNoticeView.setOnClickListener(null);
    swNoticeView = null;
    swTtsView.setOnClickListener(null);
    swTtsView = null;
    authorityView.setOnClickListener(null);
    authorityView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    settingPswView.setOnClickListener(null);
    settingPswView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    problemView.setOnClickListener(null);
    problemView = null;
    printView.setOnClickListener(null);
    printView = null;
  }
}
