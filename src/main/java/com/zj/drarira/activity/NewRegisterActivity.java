/*
 * Collects a merchant's store, identity, bank and settlement details on one registration screen
 * and mirrors most fields into the "user_info" preferences, so a later visit refills them through
 * restoreSavedInfo. Pickers and child screens for classification, bank and settlement way report
 * back through onActivityResult, and the choices form a chain: classification and bank must exist
 * before the settlement way can be opened, and a changed city or industry clears the bank and
 * settlement values that depended on it. Picking a bank starts fetchPaymentInfo, whose success
 * sets payment; submitRegister refuses to go on while payment is null. submitRegister validates
 * every field in a fixed order, asks the server to check the merchant data, and on result "00"
 * opens the next registration step, which hands back document image paths. A broadcast with action
 * "action.finish.register.activity" closes the screen, and onDestroy unregisters that receiver and
 * the sensor listener.
 */
package com.zj.drarira.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.citypickerview.widget.a_2;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.wheel.WheelPickerPopup;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//注册页面(新)
public class NewRegisterActivity extends BaseActivity {

    @BindView(R.id.etStoreName)
    EditText storeName;
    @BindView(R.id.etSimpleName)
    EditText simpleName;
    @BindView(R.id.tvProvinceCity)
    TextView provinceCity;
    @BindView(R.id.etAddress)
    EditText address;
    @BindView(R.id.tvStoreClassification)
    TextView storeClassification;
    @BindView(R.id.tvStoreAttr)
    TextView storeAttr;
    @BindView(R.id.etRealName)
    EditText realName;
    @BindView(R.id.etPhone)
    EditText phone;
    @BindView(R.id.etIdCard)
    EditText idCard;
    @BindView(R.id.etContactName)
    EditText contactName;
    @BindView(R.id.etBankNum)
    EditText bankNum;
    @BindView(R.id.tvBankName)
    TextView bankName;
    /**
     * Label above the email field; its text switches between the email and the Weixin number
     * strings, and the picker code compares this text to decide which way to switch.
     */
    @BindView(R.id.t10)
    TextView emailOrWeixin;
    /**
     * Holds either an email address or a Weixin number, depending on isWeixinMode; submitRegister
     * checks it differently in each mode and sends it under the "email" key either way.
     */
    @BindView(R.id.etEmail)
    EditText email;
    @BindView(R.id.tvCalWay)
    TextView calWay;
    @BindView(R.id.etSaleMan)
    EditText saleMan;
    @BindView(R.id.etSalePhone)
    EditText etSalePhone;
    @BindView(R.id.ll_whole)
    LinearLayout wholeView;
    /**
     * Shows the chosen account type; restoreSavedInfo and the store attribute picker compare its
     * text with the account_type strings to keep accountTypeIndex in step.
     */
    @BindView(R.id.tvAccountType)
    TextView tvAccoutType;
    @BindView(R.id.iv_loc)
    ImageView loc;
    @BindView(R.id.etBusinessLicense)
    EditText etBusinessLicense;
    @BindView(R.id.tvLicenseType)
    TextView licenseType;
    @BindView(R.id.etBankBranch)
    EditText etBankBranch;

    /**
     * Defaults preselected by the city picker and sent to BankActivity; the city picker callback
     * or request 5 replaces them. showCityPicker does nothing if any of the three is null.
     */
    String province = "广东省";
    String city = "广州市";
    String district = "天河区";

    /**
     * Built once in initPickers and shown from onBtnClick at the bottom of wholeView.
     */
    WheelPickerPopup storeAttrPicker;
    WheelPickerPopup accountTypePicker;
    WheelPickerPopup licenseTypePicker;
    /**
     * Set from the bank screen result (request 7) and cleared when the city changes; tvCalWay
     * refuses to open the settlement screen while this or isCooperative is null.
     */
    String bankId;
    /**
     * Industry of the chosen store classification, from request 6 or restored from preferences; it
     * must be non-null before the settlement way can be chosen, and a change to it clears the
     * settlement way.
     */
    String merchantIndustry;
    /**
     * Id of the chosen settlement way from request 8; cleared whenever the industry or city
     * changes, because the settlement options depend on both.
     */
    String calWayId;
    String aptitudeTip;
    String isCooperative;
    /**
     * -1 means no account type yet; 0, 1 and 2 stand for account_type_1, _2 and _3. For example,
     * restoring the saved text of account_type_2 sets it to 1. It is sent as an int to the server
     * check and to the next step.
     */
    int accountTypeIndex = -1;

    /**
     * Image paths returned by the next registration step (request 9); they are passed forward
     * again on the next submit so a user going back and forth keeps earlier uploads.
     */
    String idCardFile1Path;
    String idCardFile2Path;
    String bankImgFilePath;
    String busiLicenseFilePath;
    String cateLicenseFilePath;
    String storeFilePath;
    String bankPermitsPath;

    /**
     * Filled only by request 5, which uses the extra keys "latitude" and "lontitude"; both stay
     * 0.0 otherwise.
     */
    double latitude;
    double longitude;

    /**
     * Set only by a successful fetchPaymentInfo and reset to null each time a new bank is picked;
     * while null the settlement screen can't open and submitRegister stops.
     */
    String payment;

    String accountType;
    /**
     * "01" to "04" for the four license types, or null when no type is chosen; sent with the
     * license number.
     */
    String licenseTypeCode;

    /**
     * Bank branch row and its divider line, shown only in email mode, where the branch is a
     * required field.
     */
    @BindView(R.id.line_bank_branch)
    View lineBankBranch;
    @BindView(R.id.rl_bank_branch)
    RelativeLayout rlBankBranch;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;

    /**
     * True for the first two store attributes (index 0 or 1); it makes the Weixin number required,
     * hides the branch row, leaves the branch optional and lets the user open the account type
     * picker.
     */
    boolean isWeixinMode = true;
    /**
     * Default discount sent to the next step; request 8 replaces it with the value picked there.
     */
    String discount = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_new;
    }

    @Override
    protected int getTitleResId() {
        return R.string.register;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // Accelerometer and magnetic sensors feed sensorListener, which keeps the device heading
        // in azimuth; onDestroy unregisters the listener.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(sensorListener,accelerometer,SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener,magnetometer,SensorManager.SENSOR_DELAY_NORMAL);
        // Pickers are built first so their listeners exist before any click; restoreSavedInfo runs
        // before addTextWatchers so putting saved text back into the fields doesn't fire the
        // watchers and rewrite the same preferences.
        initPickers();
        restoreSavedInfo();
        addTextWatchers();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.finish.register.activity");
        // The receiver is registered with a permission string, so a broadcaster must hold that
        // permission for finish() to be triggered; onDestroy unregisters it.
        registerReceiver(finishReceiver,intentFilter, "com.android.permission.RECV_ZJKJ", null);
    }

    /**
     * Reads each saved value from the "user_info" preferences with a null default; a field is
     * touched only when a value was saved, so an empty store leaves the layout defaults.
     */
    private void restoreSavedInfo(){
        String name = SharedPrefsUtil.getPrefString(this,"user_info",0,"store_name",null);
        if(name != null){
            storeName.setText(name);
        }
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"simple_name",null);
        if(name != null){
            simpleName.setText(name);
        }
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"real_name",null);
        if(name != null){
            realName.setText(name);
        }
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"phone",null);
        if(name != null){
            phone.setText(name);
        }
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"id_card",null);
        if(name != null){
            idCard.setText(name);
        }
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"contact_name",null);
        if(name != null){
            contactName.setText(name);
        }
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"bank_num",null);
        if(name != null){
            bankNum.setText(name);
        }
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"sale_man",null);
        if(name != null){
            saleMan.setText(name);
        }
        // The store attribute also decides the email/Weixin mode: any saved text other than
        // single_merchant or small_merchant switches to email mode and shows the branch row at
        // once, with no animation, unlike the picker path.
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"store_attr",null);
        if(name != null){
            storeAttr.setText(name);
            if(!name.equals(getResources().getString(R.string.single_merchant)) && !name.equals(getResources().getString(R.string.small_merchant))) {
                emailOrWeixin.setText(getResources().getString(R.string.email));
                isWeixinMode = false;
                rlBankBranch.setVisibility(View.VISIBLE);
                lineBankBranch.setVisibility(View.VISIBLE);
            }else {
                emailOrWeixin.setText(getResources().getString(R.string.weixin_number));
                email.setHint(getResources().getString(R.string.input_weixin_num));
                email.setInputType(InputType.TYPE_CLASS_TEXT);
                isWeixinMode = true;
            }
        }
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"email",null);
        if(name != null){
            email.setText(name);
        }
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"category",null);
        if(name != null){
            storeClassification.setText(name);
        }
        // Industry and aptitude tip have no view of their own; restoring them into fields lets the
        // settlement way button work without picking the classification again.
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"merchant_industry_register",null);
        if(name != null){
            merchantIndustry = name;
        }

        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"aptitudeTip",null);
        if(name != null){
            aptitudeTip = name;
        }

        // Maps the saved account type text back to its index; text that matches none of the three
        // strings leaves accountTypeIndex at -1.
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"account_type",null);
        if(name != null){
            tvAccoutType.setText(name);
            if (name.equals(getResources().getString(R.string.account_type_1))) {
                accountTypeIndex = 0;
            }else if (name.equals(getResources().getString(R.string.account_type_2))) {
                accountTypeIndex = 1;
            }else if (name.equals(getResources().getString(R.string.account_type_3))) {
                accountTypeIndex = 2;
            }
        }
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"license_num",null);
        if(name != null){
            etBusinessLicense.setText(name);
        }
        // Rebuilds licenseTypeCode from the saved text; "01" to "04" follow
        // business_license_type_1 to _4, and any other text leaves the code null.
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"license_type",null);
        if(name != null){
            licenseType.setText(name);
            if (name.equals(getResources().getString(R.string.business_license_type_1))){
                licenseTypeCode = "01";
            }else if (name.equals(getResources().getString(R.string.business_license_type_2))){
                licenseTypeCode = "02";
            }else if (name.equals(getResources().getString(R.string.business_license_type_3))){
                licenseTypeCode = "03";
            }else if (name.equals(getResources().getString(R.string.business_license_type_4))){
                licenseTypeCode = "04";
            }
        }

        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"bank_branch",null);
        if(name != null){
            etBankBranch.setText(name);
        }


        // The key "SALE_MAN_phone" must match the one written by the etSalePhone watcher, or the
        // saved value won't come back.
        name = SharedPrefsUtil.getPrefString(this,"user_info",0,"SALE_MAN_phone",null);
        if(name != null){
            etSalePhone.setText(name);
        }
    }

    /**
     * Each watcher writes the field's full text to preferences on every change, under the same key
     * restoreSavedInfo reads, so partly typed data survives leaving the screen.
     */
    private void addTextWatchers(){
        storeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw, untrimmed text is stored here; submitRegister later overwrites the
                // entry with the trimmed value once the field passes its check.
                String str = s.toString();
                SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"store_name",str);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        simpleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"simple_name",str);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        realName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"real_name",str);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"phone",s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        idCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"id_card",s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"email",str);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"contact_name",s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bankNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"bank_num",s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        saleMan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"sale_man",str);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etBusinessLicense.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"license_num",s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etBankBranch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"bank_branch",s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSalePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"SALE_MAN_phone",str);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds the three bottom pickers from string arrays; each selection listener updates its
     * TextView, the matching state field and the saved preference together.
     */
    private void initPickers() {
        storeAttrPicker = new WheelPickerPopup(this);
        String[] items = getResources().getStringArray(R.array.merchant_property);
        final ArrayList<String> storeAttrList = new ArrayList<>();
        for (String item : items) {
            storeAttrList.add(item);
        }
        storeAttrPicker.setItems(storeAttrList);
        storeAttrPicker.setOnWheelSelectListener(new WheelPickerPopup.OnWheelSelectListener() {
            @Override
            public void onWheelSelected(int index, int childIndex, int subChildIndex) {
                // Selections 0 and 1 switch to Weixin mode; any other index switches to email mode
                // and forces the third account type.
                storeAttr.setText(storeAttrList.get(index));
                SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"store_attr",storeAttrList.get(index));
                if (index == 0 || index == 1) {
                    isWeixinMode = true;
                    // In Weixin mode the account type is chosen by hand, so a third account type
                    // left over from email mode is cleared from the view and from preferences.
                    if(tvAccoutType.getText().toString().equals(getResources().getString(R.string.account_type_3))){
                        tvAccoutType.setText("");
                        SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"account_type",null);
                    }
                    // Scale from full height to zero height over 500 ms; fillAfter keeps it
                    // collapsed until onAnimationEnd sets the row and line to GONE.
                    ScaleAnimation demAnim = new ScaleAnimation(1f,1f,1f,0f);
                    demAnim.setFillAfter(true);
                    demAnim.setDuration(500);
                    demAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rlBankBranch.setVisibility(View.GONE);
                            lineBankBranch.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Collapses only a visible row; when it is already hidden the animation isn't
                    // started, so its end listener doesn't run either.
                    if(rlBankBranch.getVisibility() == View.VISIBLE){
                        rlBankBranch.startAnimation(demAnim);
                    }

                    // When the label still reads email, the email row collapses, then at its end
                    // the label, hint and text switch to Weixin number and the row expands again
                    // with zoomAnim1.
                    if(emailOrWeixin.getText().equals(getResources().getText(R.string.email))){
                        ScaleAnimation demAnim1 = new ScaleAnimation(1f,1f,1f,0f);
                        demAnim1.setFillAfter(true);
                        demAnim1.setDuration(500);
                        rlEmail.startAnimation(demAnim1);
                        final ScaleAnimation zoomAnim1 = new ScaleAnimation(1f,1f,0f,1f);
                        zoomAnim1.setFillAfter(true);
                        zoomAnim1.setDuration(500);
                        demAnim1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                emailOrWeixin.setText(getResources().getString(R.string.weixin_number));
                                email.setHint(getResources().getString(R.string.input_weixin_num));
                                // The field text is cleared because an email address isn't a valid
                                // Weixin number; the email watcher saves the empty value.
                                email.setText("");
                                rlEmail.startAnimation(zoomAnim1);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }else {
                    // Email mode fixes the account type to the third entry (index 2) and saves it;
                    // onBtnClick then keeps the account type picker closed while isWeixinMode is
                    // false.
                    isWeixinMode = false;
                    tvAccoutType.setText(getResources().getString(R.string.account_type_3));
                    accountTypeIndex = 2;
                    SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"account_type",getResources().getString(R.string.account_type_3));
                    ScaleAnimation zoomAnim = new ScaleAnimation(1f,1f,0f,1f);
                    zoomAnim.setFillAfter(true);
                    zoomAnim.setDuration(500);
                    zoomAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            lineBankBranch.setVisibility(View.VISIBLE);
                            rlBankBranch.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Expands the branch row from zero height only when it is hidden; VISIBLE is
                    // set at the end of the animation.
                    if(rlBankBranch.getVisibility() == View.GONE){
                        rlBankBranch.startAnimation(zoomAnim);
                    }

                    // Mirror of the Weixin switch: the row collapses, the label and hint change to
                    // email, the text is cleared, and the row expands again.
                    if(emailOrWeixin.getText().equals(getResources().getText(R.string.weixin_number))){
                        final ScaleAnimation demAnim1 = new ScaleAnimation(1f,1f,1f,0f);
                        demAnim1.setFillAfter(true);
                        demAnim1.setDuration(500);
                        rlEmail.startAnimation(demAnim1);
                        final ScaleAnimation zoomAnim1 = new ScaleAnimation(1f,1f,0f,1f);
                        zoomAnim1.setFillAfter(true);
                        zoomAnim1.setDuration(500);
                        demAnim1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                emailOrWeixin.setText(getResources().getString(R.string.email));
                                email.setHint(getResources().getString(R.string.email_hint));
                                email.setText("");
                                rlEmail.startAnimation(zoomAnim1);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                }
            }
        });

        // firstIndex becomes accountTypeIndex directly; restoreSavedInfo maps the account_type_1
        // to _3 texts back to 0 to 2, so this array's order and those strings have to agree.
        accountTypePicker = new WheelPickerPopup(this);
        String[] list = getResources().getStringArray(R.array.account_type_list);
        final ArrayList<String> accountTypeList = new ArrayList<>();
        for (String item : list) {
            accountTypeList.add(item);
        }
        accountTypePicker.setItems(accountTypeList);
        accountTypePicker.setOnWheelSelectListener(new WheelPickerPopup.OnWheelSelectListener() {
            @Override
            public void onWheelSelected(int firstIndex, int secondIndex, int thirdIndex) {
                accountType = accountTypeList.get(firstIndex);
                tvAccoutType.setText(accountType);
                accountTypeIndex = firstIndex;
                SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"account_type",accountTypeList.get(firstIndex));
            }
        });

        licenseTypePicker = new WheelPickerPopup(this);
        String[] typelist = getResources().getStringArray(R.array.license_type_list);
        final ArrayList<String> licenseTypeList = new ArrayList<>();
        for (String item : typelist) {
            licenseTypeList.add(item);
        }
        licenseTypePicker.setItems(licenseTypeList);
        licenseTypePicker.setOnWheelSelectListener(new WheelPickerPopup.OnWheelSelectListener() {
            @Override
            public void onWheelSelected(int firstIndex, int secondIndex, int thirdIndex) {
                // Entry 0 clears the license type, its code and its saved value; entries 1 to 4
                // give codes "01" to "04", so picking index 3 sets "03".
                if (firstIndex == 0){
                    licenseType.setText("");
                    licenseTypeCode = null;
                    SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"license_type",null);
                }else {
                    licenseType.setText(licenseTypeList.get(firstIndex));
                    SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"license_type",licenseTypeList.get(firstIndex));
                    if (firstIndex == 1){
                        licenseTypeCode = "01";
                    }else if (firstIndex == 2){
                        licenseTypeCode = "02";
                    }else if (firstIndex == 3){
                        licenseTypeCode = "03";
                    }else if (firstIndex == 4){
                        licenseTypeCode = "04";
                    }
                }
            }
        });
    }

    /**
     * One handler serves all listed ids and branches on the clicked view's id.
     */
    @OnClick({R.id.tvProvinceCity, R.id.tvStoreClassification, R.id.next, R.id.tvStoreAttr, R.id.tvBankName, R.id.tvCalWay, R.id.tvAccountType, R.id.tvLicenseType, 2131296970})
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.tvProvinceCity:
                showCityPicker();
                break;
            case R.id.tvStoreClassification:
                // Request codes tie each child screen to its branch in onActivityResult: 6
                // classification, 7 bank, 8 settlement way.
                startActivityForResult(new Intent(this, StoreClassificationActivity.class), 6);
                break;
            case R.id.tvStoreAttr:
                storeAttrPicker.showAtLocation(wholeView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.next:
                submitRegister();
                break;
            case R.id.tvBankName:
                // The bank screen gets the current province and city.
                startActivityForResult(new Intent(this, BankActivity.class).putExtra("province",province).putExtra("city",city), 7);
                break;
            case R.id.tvCalWay:
                // The settlement screen needs, in this order, a classification industry, a bank
                // with its cooperative flag, and a fetched payment; each missing step shows its
                // own toast instead.
                if (merchantIndustry != null) {
                    if (bankId == null || isCooperative == null) {
                        CommonUtil.showToastMessageDiss(this, "请您先选择开户银行");
                    } else {
                        if (payment != null) {
                            startActivityForResult(new Intent(this, CalculateWayActivity.class).putExtra("bankId",bankId).putExtra("isCooperative",isCooperative).putExtra("merchant_industry",merchantIndustry).putExtra("payment",payment), 8);
                        } else {
                            CommonUtil.showToastMessageDiss(this, "请您再次选择开户银行");
                        }
                    }
                } else {
                    CommonUtil.showToastMessageDiss(this, "请您先选择门店分类");
                }
                break;
            case R.id.tvAccountType:
                // Outside Weixin mode the account type stays fixed to the third entry, so the
                // picker isn't shown.
                if (isWeixinMode) {
                    accountTypePicker.showAtLocation(wholeView, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tvLicenseType:
                licenseTypePicker.showAtLocation(wholeView,Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Reads all fields trimmed, then checks them in a fixed order and stops at the first failure
     * with a toast; each value that passes is saved at once, so fields before the failing one are
     * stored trimmed.
     */
    private void submitRegister() {
        String storeNameStr = storeName.getText().toString().trim();
        String simpleNameStr = simpleName.getText().toString().trim();
        String provinceCityStr = provinceCity.getText().toString().trim();
        String addressStr = address.getText().toString().trim();
        String storeClassificationStr = storeClassification.getText().toString().trim();
        String storeAttrStr = storeAttr.getText().toString().trim();
        String realNameStr = realName.getText().toString().trim();
        String phoneStr = phone.getText().toString().trim();
        String idCardStr = idCard.getText().toString().trim();
        String emailStr = email.getText().toString().trim();
        String contactNameStr = contactName.getText().toString().trim();
        String bankNumStr = bankNum.getText().toString().trim();
        String bankNameStr = bankName.getText().toString().trim();
        String calWayStr = calWay.getText().toString().trim();
        String saleManStr = saleMan.getText().toString().trim();
        String saleManPhoneStr = etSalePhone.getText().toString().trim();
        String accountTypeStr = tvAccoutType.getText().toString().trim();
        String licenseNum = etBusinessLicense.getText().toString().trim();
        String licenseTypeStr = licenseType.getText().toString().trim();
        String bankBranchStr = etBankBranch.getText().toString().trim();

        if (StringUtil.isEmpty(storeNameStr)) {
            CommonUtil.showToastMessageDiss(this, "门店全称未填写");
            return;
        }else {
            SharedPrefsUtil.putPrefString(this,"user_info",0,"store_name",storeNameStr);
        }
        if (StringUtil.isEmpty(simpleNameStr)) {
            CommonUtil.showToastMessageDiss(this, "门店简称未填写");
            return;
        }else {
            SharedPrefsUtil.putPrefString(this,"user_info",0,"simple_name",simpleNameStr);
        }
        // length() counts characters, so "abc" fails and a four-character name passes whatever
        // script it uses.
        if (simpleNameStr.length() < 4) {
            CommonUtil.showToastMessageDiss(this, "门店简称不能少于4个字");
            return;
        }
        // License number and type must be given together or not at all: both empty passes, and
        // either alone stops with a toast asking for the other.
        if (!StringUtil.isEmpty(licenseNum)){
            SharedPrefsUtil.putPrefString(this,"user_info",0,"license_num",licenseNum);
            if (StringUtil.isEmpty(licenseTypeStr)){
                CommonUtil.showToastMessageDiss(this,"请选择营业执照类型");
                return;
            }
        }
        if (!StringUtil.isEmpty(licenseTypeStr)){
            SharedPrefsUtil.putPrefString(this,"user_info",0,"license_type",licenseTypeStr);
            if (StringUtil.isEmpty(licenseNum)){
                CommonUtil.showToastMessageDiss(this,"请输入营业执照号");
                return;
            }
        }
        if (StringUtil.isEmpty(provinceCityStr)) {
            CommonUtil.showToastMessageDiss(this, "所在省市未填写");
            return;
        }
        if (StringUtil.isEmpty(addressStr)) {
            CommonUtil.showToastMessageDiss(this, "街道地址未填写");
            return;
        }
        if (StringUtil.isEmpty(storeClassificationStr)) {
            CommonUtil.showToastMessageDiss(this, "门店分类未填写");
            return;
        }else {
            SharedPrefsUtil.putPrefString(this,"user_info",0,"category",storeClassificationStr);
        }
        if (StringUtil.isEmpty(storeAttrStr)) {
            CommonUtil.showToastMessageDiss(this, "门店属性未填写");
            return;
        }else {
            SharedPrefsUtil.putPrefString(this,"user_info",0,"store_attr",storeAttrStr);
        }
        if (StringUtil.isEmpty(realNameStr)) {
            CommonUtil.showToastMessageDiss(this, "真实姓名未填写");
            return;
        }else {
            SharedPrefsUtil.putPrefString(this,"user_info",0,"real_name",realNameStr);
        }
        if (StringUtil.isEmpty(phoneStr)) {
            CommonUtil.showToastMessageDiss(this, "手机号码未填写");
            return;
        }else if (!StringUtil.isPhoneNumber(phoneStr)){
            CommonUtil.showToastMessageDiss(this, "手机号码填写错误");
            return ;
        }else {
            SharedPrefsUtil.putPrefString(this,"user_info",0,"phone",phoneStr);
        }
        if (StringUtil.isEmpty(idCardStr)) {
            CommonUtil.showToastMessageDiss(this, "身份证号未填写");
            return;
        } else if (!CommonUtil.checkIdCard(idCardStr)) {
            CommonUtil.showToastMessageDiss(this, "身份证号格式不正确");
            return;
        }else {
            SharedPrefsUtil.putPrefString(this,"user_info",0,"id_card",idCardStr);
        }
        // In Weixin mode the field is required but not format-checked; in email mode it may be
        // empty, but a filled value must pass checkEmail.
        if (StringUtil.isEmpty(emailStr)) {
            if (isWeixinMode) {
                CommonUtil.showToastMessageDiss(this, "微信号未填写");
                return;
            }
        }else {
            SharedPrefsUtil.putPrefString(this,"user_info",0,"email",emailStr);
            if (!isWeixinMode){
                if (!CommonUtil.checkEmail(emailStr)) {
                    CommonUtil.showToastMessageDiss(this, "邮箱格式不正确");
                    return;
                }
            }
        }
        if (StringUtil.isEmpty(contactNameStr)) {
            CommonUtil.showToastMessageDiss(this, "收款户名未填写");
            return;
        }else {
            SharedPrefsUtil.putPrefString(this,"user_info",0,"contact_name",contactNameStr);
        }
        if (StringUtil.isEmpty(bankNumStr)) {
            CommonUtil.showToastMessageDiss(this, "收款账号未填写");
            return;
        }
        // Runs only after the empty check above has passed, so checkBankNum never sees an empty
        // string here.
        if (!CommonUtil.checkBankNum(bankNumStr)) {
            CommonUtil.showToastMessageDiss(this, "收款账号格式不正确");
            return;
        }else {
            SharedPrefsUtil.putPrefString(this,"user_info",0,"bank_num",bankNumStr);
        }
        if (StringUtil.isEmpty(accountTypeStr)){
            CommonUtil.showToastMessageDiss(this, "账户类型未填写");
            return;
        }else {
            SharedPrefsUtil.putPrefString(this,"user_info",0,"account_type",accountTypeStr);
        }
        if (StringUtil.isEmpty(bankNameStr)) {
            CommonUtil.showToastMessageDiss(this, "开户银行未填写");
            return;
        }
        // The branch is required only in email mode; in Weixin mode an empty branch passes and
        // isn't saved.
        if (StringUtil.isEmpty(bankBranchStr)){
            if (!isWeixinMode) {
                CommonUtil.showToastMessageDiss(this, "开户支行未填写");
                return;
            }
        }else {
            SharedPrefsUtil.putPrefString(this,"user_info",0,"bank_branch",bankBranchStr);
        }
        if (StringUtil.isEmpty(calWayStr)) {
            CommonUtil.showToastMessageDiss(this, "店铺折扣未填写");
            return;
        }
        // Industry and aptitude tip come from the classification result, not from a field, and are
        // saved only when present.
        if (aptitudeTip != null) {
            SharedPrefsUtil.putPrefString(this,"user_info",0,"aptitudeTip",aptitudeTip);
        }
        if (merchantIndustry != null) {
            SharedPrefsUtil.putPrefString(this,"user_info",0,"merchant_industry_register",merchantIndustry);
        }
        if (StringUtil.isEmpty(saleManStr)) {
            CommonUtil.showToastMessageDiss(this, "客户经理未填写");
            return;
        }
        if (StringUtil.isEmpty(saleManPhoneStr)) {
            CommonUtil.showToastMessageDiss(this, "客户经理手机号未填写");
            return;
        }
        if (!StringUtil.isPhoneNumber(saleManPhoneStr)){
            CommonUtil.showToastMessageDiss(this, "客户经理手机号未填写正确");
            return ;
        }
        // payment is the last check; it is null until fetchPaymentInfo succeeds for the current
        // bank.
        if (payment == null){
            CommonUtil.showToastMessageDiss(this,"请再次选择银行");
            return;
        }
        // The loading indicator is dismissed in both callbacks, before any result handling.
        showLoading();
        MerchantApi.validateMerchantMsg(this, "123456", contactNameStr, bankNumStr, idCardStr,
                bankNameStr, accountTypeIndex, storeNameStr, simpleNameStr, addressStr, province, city, district, merchantIndustry, storeAttrStr,
                contactNameStr, phoneStr, emailStr, calWayId, licenseNum, licenseTypeCode,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        dismissLoading();
                        if (responseBody != null) {
                            String s = new String(responseBody);
                            try {
                                s = CryptoUtil.decrypt(s, "YOUR_DECRYPT_KEY");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("checkNum----" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String resultCode = jsonObject.getString("resultCode");
                                // Only "00" moves on; any other code shows the server's "msg" if
                                // present, otherwise the code itself.
                                if ("00".equals(resultCode)) {
                                    // Request 9 carries every entered value plus the image paths
                                    // from an earlier round, and its result puts the updated paths
                                    // back into this screen's fields.
                                    startActivityForResult(new Intent(NewRegisterActivity.this, NextRegisterActivity.class)
                                            .putExtra("storeName", storeNameStr)
                                            .putExtra("simpleName", simpleNameStr)
                                            .putExtra("province",province)
                                            .putExtra("city",city)
                                            .putExtra("district",district)
                                            .putExtra("address", addressStr)
                                            .putExtra("storeClassification", storeClassificationStr)
                                            .putExtra("storeAttr", storeAttrStr)
                                            .putExtra("realName", realNameStr)
                                            .putExtra("phone", phoneStr)
                                            .putExtra("idCard", idCardStr)
                                            .putExtra("email", emailStr)
                                            .putExtra("bankNum", bankNumStr)
                                            .putExtra("bankName", bankNameStr)
                                            .putExtra("calWay", calWayStr)
                                            .putExtra("saleMan", saleManStr)
                                            .putExtra("saleManPhone", saleManPhoneStr)
                                            .putExtra("contactName", contactNameStr)
                                            .putExtra("bankId", bankId)
                                            .putExtra("merchant_industry", merchantIndustry)
                                            .putExtra("calWayId", calWayId)
                                            .putExtra("aptitudeTip", aptitudeTip)
                                            .putExtra("idCardFile1Path", idCardFile1Path)
                                            .putExtra("idCardFile2Path", idCardFile2Path)
                                            .putExtra("bankImgFilePath", bankImgFilePath)
                                            .putExtra("busiLicenseFilePath", busiLicenseFilePath)
                                            .putExtra("cateLicenseFilePath", cateLicenseFilePath)
                                            .putExtra("storeFilePath", storeFilePath)
                                            .putExtra("payment",payment)
                                            .putExtra("accountType",accountTypeIndex)
                                            .putExtra("licenseNum",licenseNum)
                                            .putExtra("licenseType",licenseTypeCode)
                                            .putExtra("isCooperative",isCooperative)
                                            .putExtra("bankBranch",bankBranchStr)
                                            .putExtra("bankPermitsPath",bankPermitsPath)
                                            .putExtra("discount",discount)
                                    , 9);
                                } else {
                                    if (jsonObject.has("msg")){
                                        showToast(jsonObject.getString("msg"));
                                    } else {
                                        showToast("返回的响应码" + resultCode);
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("数据解析失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        dismissLoading();
                        if (responseBody != null) {
                            showToast( new String(responseBody));
                        }
                    }
                });
    }

    /**
     * Only RESULT_OK results are handled; a cancelled child screen leaves every value as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A new classification keeps the settlement way only when its industry equals the
            // previous one; with no previous industry, or a different one such as "A" changing to
            // "B", the settlement text and id are cleared, since the settlement options were
            // chosen for that industry.
            if (requestCode == 6) {
                String value = data.getStringExtra("category");
                storeClassification.setText(value);
                String merchantIndus = data.getStringExtra("merchant_industry");
                if (merchantIndustry != null) {
                    if (!merchantIndustry.equals(merchantIndus)) {
                        calWay.setText("");
                        calWayId = null;
                    }
                } else {
                    calWay.setText("");
                    calWayId = null;
                }
                merchantIndustry = merchantIndus;
                aptitudeTip = data.getStringExtra("aptitudeFile");
                SharedPrefsUtil.putPrefString(this,"user_info",0,"category",value);
                SharedPrefsUtil.putPrefString(this,"user_info",0,"merchant_industry_register",merchantIndustry);
                SharedPrefsUtil.putPrefString(this,"user_info",0,"aptitudeTip",aptitudeTip);
            } else if (requestCode == 7) {
                String bankNameStr = data.getStringExtra("bankName");
                bankName.setText(bankNameStr);
                bankId = data.getStringExtra("bankId");
                isCooperative = data.getStringExtra("isCooperative");
                payment = null;
                calWay.setText("");
                fetchPaymentInfo();

            } else if (requestCode == 5) {
                if (data != null) {
                    provinceCity.setText(data.getStringExtra("province_city"));
                    String cityStr = data.getStringExtra("city");
                    if (city != null){
                        if (!city.equals(cityStr)){
                            bankName.setText("");
                            bankId = null;
                            isCooperative = null;
                            calWay.setText("");
                            calWayId = null;
                        }
                    }
                    city = cityStr;
                    province = data.getStringExtra("province");
                    address.setText(data.getStringExtra("address"));
                    district = data.getStringExtra("district");
                    latitude = data.getDoubleExtra("latitude",0);
                    longitude = data.getDoubleExtra("lontitude",0);
                }
            } else if (requestCode == 8) {
                String value = data.getStringExtra("calWay");
                String value1 = data.getStringExtra("discountTxt");
                calWay.setText(value1 + "," + value);
                calWayId = data.getStringExtra("calWayId");
                discount = data.getStringExtra("discount");
            } else if (requestCode == 9) {
                if (data != null) {
                    idCardFile1Path = data.getStringExtra("idCardFile1Path");
                    idCardFile2Path = data.getStringExtra("idCardFile2Path");
                    bankImgFilePath = data.getStringExtra("bankImgFilePath");
                    busiLicenseFilePath = data.getStringExtra("busiLicenseFilePath");
                    cateLicenseFilePath = data.getStringExtra("cateLicenseFilePath");
                    storeFilePath = data.getStringExtra("storeFilePath");
                    bankPermitsPath = data.getStringExtra("bankPermitsPath");
                }
            }
        }
    }


    /**
     * The existing comment below gives the preselection; the null check keeps that preselection
     * from getting a missing province, city or district.
     */
    private void showCityPicker() {
        if (province == null || city == null || district == null) {
            return;
        }
        // 城市选择器，默认选中当前的省、市、区
        a_2 cityPicker = new a_2.a_3(this)
                .b(14)
                .b("")
                .a("#FFFFFF")
                .f("#1376e5")
                .g("#1376e5")
                .c(province)//默认省
                .d(city)//默认市
                .e(district)//默认区/县
                .a(Color.parseColor("#000000"))
                .b(true)
                .c(false)
                .d(false)
                .c(7)
                .d(10)
                .a(false)
                .a();
        cityPicker.a();
        // The callback receives province, city and area in citySelected[0..2], trimmed before use;
        // any pick clears the street address, and a different city, compared after trimming, also
        // clears bank and settlement choices.
        cityPicker.a(new a_2.b() {
            @Override
            public void a(String... citySelected) {
                //依次为选中的省、市、区
                String province = citySelected[0];
                String city = citySelected[1];
                String area = citySelected[2];
                provinceCity.setText(province.trim() + city.trim() + area.trim());
                // For example, a current city "X" and a new pick "X " compare equal after trim, so
                // bank and settlement stay.
                if (NewRegisterActivity.this.city != null){
                    if (!NewRegisterActivity.this.city.equals(city.trim())){
                        calWay.setText("");
                        calWayId = null;
                        bankId = null;
                        bankName.setText("");
                        isCooperative = null;
                    }
                }
                NewRegisterActivity.this.province = province.trim();
                NewRegisterActivity.this.city = city.trim();
                NewRegisterActivity.this.district = area.trim();
                address.setText("");
                NewRegisterActivity.this.province = province.trim();
            }

            @Override
            public void a() {
            }
        });
    }

    /**
     * Asks the server for the payment provider of the bank name now shown; on "00" it sets payment
     * and saves the upload settings the later registration steps read from preferences.
     */
    private void fetchPaymentInfo() {
        showLoading();
        MerchantApi.getPayment(this, null, bankName.getText().toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLoading();
                if (responseBody != null) {
                    try {
                        String s = new String(responseBody);
                        try {
                            // If decryption throws, the raw body is parsed as JSON instead.
                            s = CryptoUtil.decrypt(s, "YOUR_DECRYPT_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject jsonObject = new JSONObject(s);
                        String resultCode = jsonObject.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            // payment is set before the other keys are read; if a later getString
                            // throws because a key is missing, payment stays set but none of the
                            // upload settings are saved.
                            payment = jsonObject.getString("payment");
                            String interfaceUrl = jsonObject.getString("uploadInterfaceUrl");
                            String isOpen = jsonObject.getString("upload_switch");
                            String bucketNamePri = jsonObject.getString("bucket_name_pri");
                            String secretKey = jsonObject.getString("secretKey");
                            String region = jsonObject.getString("region");
                            String secretId = jsonObject.getString("secretId");
                            String appId = jsonObject.getString("appId");
                            String picPath = jsonObject.getString("regisit_pic_path");
                            String bucketNamePub = jsonObject.getString("bucket_name_pub");
                            SharedPrefsUtil.putPrefString(NewRegisterActivity.this,"user_info",0,"cos_public_name",bucketNamePub);
                            LogUtil.error("bucket_name_pub" + bucketNamePub);
                            SharedPrefsUtil.putPrefString(NewRegisterActivity.this, "user_info", 0, "upload_image_address", interfaceUrl);
                            SharedPrefsUtil.putPrefString(NewRegisterActivity.this, "user_info", 0, "cos_isopen", isOpen);
                            SharedPrefsUtil.putPrefString(NewRegisterActivity.this, "user_info", 0, "appId", appId);
                            SharedPrefsUtil.putPrefString(NewRegisterActivity.this, "user_info", 0, "cos_bucket_name", bucketNamePri);
                            SharedPrefsUtil.putPrefString(NewRegisterActivity.this, "user_info", 0, "secretId", secretId);
                            SharedPrefsUtil.putPrefString(NewRegisterActivity.this, "user_info", 0, "secretKey", secretKey);
                            SharedPrefsUtil.putPrefString(NewRegisterActivity.this, "user_info", 0, "region", region);
                            SharedPrefsUtil.putPrefString(NewRegisterActivity.this, "user_info", 0, "regisit_pic_path", picPath);
                        } else {
                            // On any non-"00" code or a network failure, payment stays null from
                            // onActivityResult, so the settlement screen and submit stay blocked
                            // until the bank is picked again.
                            CommonUtil.showToastMessage(NewRegisterActivity.this, "获取支付服务商失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoading();
                CommonUtil.showToastMessage(NewRegisterActivity.this, "获取支付服务商失败");
            }
        });
    }
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    /**
     * Latest readings from each sensor; both start as zero vectors until their sensor reports.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magnetometerValues = new float[3];
    /**
     * Heading in degrees, starting at 60 and replaced on each sensor event.
     */
    private float azimuth = 60;
    /**
     * Each event from either sensor stores its values, then rebuilds the rotation matrix from the
     * latest pair and takes the heading from it.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            Sensor sensor = event.sensor;
            if(sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
                magnetometerValues = event.values;//获取手机不同三个轴的磁场
            }
            if(sensor.getType() == Sensor.TYPE_ACCELEROMETER){
                accelerometerValues = event.values;//获取手机在不同三个轴的加速度
            }
            float[] values   = new float[3];
            float[] R = new float[9];
            SensorManager.getRotationMatrix(R, null, accelerometerValues, magnetometerValues);
            SensorManager.getOrientation(R, values);
            // getOrientation gives radians in the range -π to π, so the stored heading lies
            // between -180 and 180 degrees.
            values[0] = (float) Math.toDegrees(values[0]);//values[0] 是手机绕Z轴旋转的角度 即为手机朝向
            azimuth = values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Any matching broadcast closes this screen; the filter in initViews limits it to the
     * "action.finish.register.activity" action.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initViews never ran; the receiver is always
        // unregistered, pairing with its registration in initViews.
        if(sensorManager != null){
            sensorManager.unregisterListener(sensorListener);
        }
        unregisterReceiver(finishReceiver);
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }
}
