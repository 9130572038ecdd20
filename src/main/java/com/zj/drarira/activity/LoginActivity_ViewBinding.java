/*
 * The constructor looks up each view of the login form in the given root, checks its type and
 * stores it in the activity's field; for clickable views it also keeps the view here and attaches
 * a debouncing listener that calls the activity's handler. The three checkboxes go to onClick, the
 * account list, service text and forget-password views go to onBtnClick with the tapped view, and
 * the login text goes to doLogin. unbind reverses all of this once; a second call throws.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Finds the login form's views, stores them in the activity's fields and sends the clicks to
 * doLogin, onBtnClick and onClick. unbind() releases all of it.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses it to reject a second call.
   */
  private LoginActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners; the forget-password view
   * has no field on the activity, so this is its only reference.
   */
  private View accountListImgView;
  private View loginSerView;
  private View cbAccountView;
  private View cbPasswordView;
  private View cbAgreementView;
  private View tvLoginView;
  private View forgetPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string becomes part of that
    // exception's message.
    view = Utils.findRequiredView(source, R.id.account_list_img, "field 'accountlistImg' and method 'onBtnClick'");
    target.accountlistImg = Utils.castView(view, R.id.account_list_img, "field 'accountlistImg'", ImageView.class);
    accountListImgView = view;
    // After a click, the debouncing listener ignores further clicks until its posted re-enable
    // runs, so a double tap reaches onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and need no stored reference.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_login_ser, "field 'loginSer' and method 'onBtnClick'");
    target.loginSer = Utils.castView(view, R.id.text_login_ser, "field 'loginSer'", TextView.class);
    loginSerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_account, "field 'cbAccount' and method 'onClick'");
    target.cbAccount = Utils.castView(view, R.id.cb_account, "field 'cbAccount'", CheckBox.class);
    cbAccountView = view;
    // A CheckBox toggles itself before its click listener runs, so onClick sees the new checked
    // state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_password, "field 'cbPassword' and method 'onClick'");
    target.cbPassword = Utils.castView(view, R.id.cb_password, "field 'cbPassword'", CheckBox.class);
    cbPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement' and method 'onClick'");
    target.cbAgreement = Utils.castView(view, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    cbAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.etLoginAccount, "field 'etLoginAccount'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.etLoginPwd, "field 'etLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'doLogin'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // doLogin takes no argument, so the tapped view is dropped.
        target.doLogin();
      }
    });
    target.lin_account = Utils.findRequiredViewAsType(source, R.id.lin_account, "field 'lin_account'", LinearLayout.class);
    target.ivPwdVisility = Utils.findRequiredViewAsType(source, R.id.iv_pwd_visility, "field 'ivPwdVisility'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onBtnClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so any later call fails at the check above.
    this.target = null;

    // Nulling the fields lets the form's views be collected with the layout, and any later use of
    // them throws a NullPointerException.
    target.accountlistImg = null;
    target.scrollView = null;
    target.bottomLayout = null;
    target.loginSer = null;
    target.cbAccount = null;
    target.cbPassword = null;
    target.cbAgreement = null;
    target.etLoginAccount = null;
    target.etLoginPwd = null;
    target.tvLogin = null;
    target.lin_account = null;
    target.ivPwdVisility = null;

    // Each anonymous listener captures the activity, so detaching it stops the views from holding
    // the activity after unbind.
    accountListImgView.setOnClickListener(null);
    accountListImgView = null;
    loginSerView.setOnClickListener(null);
    loginSerView = null;
    cbAccountView.setOnClickListener(null);
    cbAccountView = null;
    cbPasswordView.setOnClickListener(null);
    cbPasswordView = null;
    cbAgreementView.setOnClickListener(null);
    cbAgreementView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
