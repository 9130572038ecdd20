/*
 * The constructor looks up each view of the registration form in the given root and stores it in
 * the activity's field. The pickers, the location icon and the next button also get a debouncing
 * listener that hands the tapped view to onBtnClick, which tells them apart by that view. Each
 * clickable view is kept here as well, because unbind needs it to detach the listener. unbind
 * clears the activity's fields and these references once; calling it again throws.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Binds the registration form and sends the clicks of its pickers and of next to onBtnClick.
 * iv_loc is the raw id 2131296970 of the @OnClick list, pinned to that value in res/values/public.xml.
 */
public class NewRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind reads it as its guard against a second call.
   */
  private NewRegisterActivity target;

  /**
   * References held only for unbind; nextView has no field on the activity, so it is the only
   * reference to the next button.
   */
  private View tvProvinceCityView;
  private View tvStoreClassificationView;
  private View nextView;
  private View tvStoreAttrView;
  private View tvBankNameView;
  private View tvCalWayView;
  private View tvAccountTypeView;
  private View tvLicenseTypeView;
  private View ivLocView;

  @UiThread
  public NewRegisterActivity_ViewBinding(final NewRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Plain inputs are found and cast in one call, with no listener and no stored reference.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.etStoreName, "field 'storeName'", EditText.class);
    target.simpleName = Utils.findRequiredViewAsType(source, R.id.etSimpleName, "field 'simpleName'", EditText.class);
    // findRequiredView throws if the id is missing, naming the field and the handler from this
    // description.
    view = Utils.findRequiredView(source, R.id.tvProvinceCity, "field 'provinceCity' and method 'onBtnClick'");
    target.provinceCity = Utils.castView(view, R.id.tvProvinceCity, "field 'provinceCity'", TextView.class);
    tvProvinceCityView = view;
    // The listener captures the activity, which is why unbind has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The picker's own view is passed, so onBtnClick receives the tapped TextView.
        target.onBtnClick(p0);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvStoreClassification, "field 'storeClassification' and method 'onBtnClick'");
    target.storeClassification = Utils.castView(view, R.id.tvStoreClassification, "field 'storeClassification'", TextView.class);
    tvStoreClassificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStoreAttr, "field 'storeAttr' and method 'onBtnClick'");
    target.storeAttr = Utils.castView(view, R.id.tvStoreAttr, "field 'storeAttr'", TextView.class);
    tvStoreAttrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.realName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'realName'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'phone'", EditText.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'idCard'", EditText.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.etContactName, "field 'contactName'", EditText.class);
    target.bankNum = Utils.findRequiredViewAsType(source, R.id.etBankNum, "field 'bankNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvBankName, "field 'bankName' and method 'onBtnClick'");
    target.bankName = Utils.castView(view, R.id.tvBankName, "field 'bankName'", TextView.class);
    tvBankNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // Bound as a TextView, not an EditText, unlike the email input bound next.
    target.emailOrWeixin = Utils.findRequiredViewAsType(source, R.id.t10, "field 'emailOrWeixin'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCalWay, "field 'calWay' and method 'onBtnClick'");
    target.calWay = Utils.castView(view, R.id.tvCalWay, "field 'calWay'", TextView.class);
    tvCalWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.saleMan = Utils.findRequiredViewAsType(source, R.id.etSaleMan, "field 'saleMan'", EditText.class);
    target.etSalePhone = Utils.findRequiredViewAsType(source, R.id.etSalePhone, "field 'etSalePhone'", EditText.class);
    target.wholeView = Utils.findRequiredViewAsType(source, R.id.ll_whole, "field 'wholeView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAccountType, "field 'tvAccoutType' and method 'onBtnClick'");
    target.tvAccoutType = Utils.castView(view, R.id.tvAccountType, "field 'tvAccoutType'", TextView.class);
    tvAccountTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // castView throws if the view under iv_loc is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_loc, "field 'loc' and method 'onBtnClick'");
    target.loc = Utils.castView(view, R.id.iv_loc, "field 'loc'", ImageView.class);
    ivLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.etBusinessLicense = Utils.findRequiredViewAsType(source, R.id.etBusinessLicense, "field 'etBusinessLicense'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLicenseType, "field 'licenseType' and method 'onBtnClick'");
    target.licenseType = Utils.castView(view, R.id.tvLicenseType, "field 'licenseType'", TextView.class);
    tvLicenseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.etBankBranch = Utils.findRequiredViewAsType(source, R.id.etBankBranch, "field 'etBankBranch'", EditText.class);
    // Typed as a plain View, so no cast is needed.
    target.lineBankBranch = Utils.findRequiredView(source, R.id.line_bank_branch, "field 'lineBankBranch'");
    // The bank-branch and email rows are stored as whole RelativeLayouts rather than as their
    // inner views.
    target.rlBankBranch = Utils.findRequiredViewAsType(source, R.id.rl_bank_branch, "field 'rlBankBranch'", RelativeLayout.class);
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    // Only a click target: nothing is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.next, "method 'onBtnClick'");
    nextView = view;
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
    NewRegisterActivity target = this.target;
    // A second unbind fails here instead of running into nulls further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so any later call trips the check above.
    this.target = null;

    // Nulls every bound field so the activity stops referencing the form's views.
    target.storeName = null;
    target.simpleName = null;
    target.provinceCity = null;
    target.address = null;
    target.storeClassification = null;
    target.storeAttr = null;
    target.realName = null;
    target.phone = null;
    target.idCard = null;
    target.contactName = null;
    target.bankNum = null;
    target.bankName = null;
    target.emailOrWeixin = null;
    target.email = null;
    target.calWay = null;
    target.saleMan = null;
    target.etSalePhone = null;
    target.wholeView = null;
    target.tvAccoutType = null;
    target.loc = null;
    target.etBusinessLicense = null;
    target.licenseType = null;
    target.etBankBranch = null;
    target.lineBankBranch = null;
    target.rlBankBranch = null;
    target.rlEmail = null;

    // Listeners are detached in a different order than they were attached; the order has no
    // effect, since each view is handled on its own.
    tvProvinceCityView.setOnClickListener(null);
    tvProvinceCityView = null;
    tvStoreClassificationView.setOnClickListener(null);
    tvStoreClassificationView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    tvStoreAttrView.setOnClickListener(null);
    tvStoreAttrView = null;
    tvBankNameView.setOnClickListener(null);
    tvBankNameView = null;
    tvCalWayView.setOnClickListener(null);
    tvCalWayView = null;
    tvAccountTypeView.setOnClickListener(null);
    tvAccountTypeView = null;
    tvLicenseTypeView.setOnClickListener(null);
    tvLicenseTypeView = null;
    // ivLocView is released last, after next, so all nine stored views are detached and dropped.
    ivLocView.setOnClickListener(null);
    ivLocView = null;
  }
}
