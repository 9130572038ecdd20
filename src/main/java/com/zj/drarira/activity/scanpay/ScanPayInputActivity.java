/*
 * Collects a payment amount from an on-screen keypad, can check the device's location against the
 * merchant's stored province and city, and then opens CaptureActivity with the amount. initViews
 * reads the isShowLocationAlert preference and, when it is true, startLocation builds an
 * AMapLocationClient whose listener copies the province, city and address of a fix into fields.
 * Key presses reach onClick and edit the amount string, and each edit calls updateButtons, which
 * colours the WeChat, Alipay and collect rows and installs their handlers when the amount passes
 * the zero check. The collect row compares located and stored regions only when both province and
 * city are filled in, and shows a risk dialog on a mismatch.
 */
package com.zj.drarira.activity.scanpay;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.CodeRuleModel;
import com.zj.drarira.qrcode.CaptureActivity;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.ConfirmDialog2;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScanPayInputActivity extends BaseActivity {
    @BindView(R.id.numTV)
    TextView numTV;
    //金额
    String amount = "";
    @BindView(R.id.rl_amount)
    RelativeLayout linearAmount;
    @BindView(R.id.tv_pay_input_hint)
    TextView tvPayInputHint;

    @BindView(R.id.wechat_ll)
    LinearLayout wechatLl;
    @BindView(R.id.alipay_ll)
    LinearLayout alipayLl;
    @BindView(R.id.wechat_iv)
    ImageView wechatIv;
    @BindView(R.id.alipay_iv)
    ImageView alipayIv;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.alipay_title_tv)
    TextView alipayTitleTv;
    @BindView(R.id.btnDel)
    RelativeLayout btnDel;
    @BindView(R.id.makeCollect)
    RelativeLayout makeClooect;

    /**
     * Forwarded as the ruleList extra by the WeChat and Alipay handlers in updateButtons; the cast
     * there selects the Serializable overload of putExtra.
     */
    List<CodeRuleModel> ruleList;

    /**
     * 获取地理位置
     */
    public AMapLocationClient locationClient = null;//定位服务
    /**
     * Rebuilt on every startLocation call and applied to the new client before a() is called on
     * it.
     */
    public AMapLocationClientOption locationOption = null;
    /**
     * Set by the listener with a fixed prefix in front of the fix's address; holds "" until a fix
     * arrives whose d() returns 0.
     */
    String address = "";
    /**
     * province and city start as empty strings rather than null, so the length checks in the
     * collect handler work before any fix; they change only in the listener's branch where d()
     * returns 0.
     */
    String province = "";
    String city = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_pay_input;
    }

    @Override
    protected int getTitleResId() {
        return R.string.get_money;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        // Location is requested only when the stored isShowLocationAlert flag is true, and false
        // is the default passed for an absent value; with the flag off, province and city stay
        // empty and the collect row skips the region check.
        LogUtil.log("来到 我要收款 输入金额 界面");

        boolean isShowLocationAlert = SharedPrefsUtil.getPrefBoolean(this, "user_info", 0, "isShowLocationAlert", false);
        LogUtil.log("//lumo 交易前判断地理位置，并给出风险提示 isShowLocationAlert:" + isShowLocationAlert);
        if (isShowLocationAlert) {
            LogUtil.log("isShowLocationAlert == true 开始定位");
            startLocation();
        } else {
            LogUtil.log("isShowLocationAlert == false 不用定位");
        }
    }

    // 定位
    public void startLocation() {
        // Runtime permission checks apply only from API 23 (M); below that the permission comes
        // with installation, so only the log differs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtil.log("获取当前位置权限 111");
            int hasLocationPermission = ContextCompat.checkSelfPermission(ScanPayInputActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
            // requestPermissions is asynchronous: the method does not wait for the answer and
            // builds the client below either way, and a grant arriving as request code 111 in
            // onRequestPermissionsResult calls startLocation again.
            if(hasLocationPermission == PackageManager.PERMISSION_GRANTED){
                LogUtil.log("获取当前位置权限 333");
            } else {
                //申请权限
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 111);
                LogUtil.log("获取当前位置权限");
            }
        } else {
            LogUtil.log("获取当前位置权限 222 else");
        }

        // On a repeat call, for instance after that grant, b() is called on the previous client
        // before the field is replaced, so the field always refers to the newest client.
        if (locationClient != null) {
            locationClient.b();
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.a(locationListener);
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.a(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 其余定位选项
        locationOption.b(true);
        locationOption.e(true);
        locationOption.c(true);

        locationOption.a(true);
        locationOption.b(20*1000L);
        locationOption.d(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.a();
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location is ignored without any log; a non-null one takes the success branch
            // only when d() returns 0, otherwise d() and e() go to the error log.
            if(null != location){
                if(location.d() == 0){
                    int locationType = location.b();
                    double latitude = location.getLatitude();// 纬度
                    double longitude = location.getLongitude();// 经度
                    float accuracy = location.getAccuracy();// 精度
                    String address = location.h(); // 地址
                    String country = location.f(); // 国家
                    String province = location.i(); // 省
                    String city = location.j(); // 市
                    String district = location.k(); // 区
                    String street = location.o(); // 街道
                    String streetNum = location.p(); // 门牌号
                    String cityCode = location.l(); // 城市编码
                    String adCode = location.m(); // 地区编码
                    String aoiName = location.r(); // 获取当前定位点的AOI信息
                    String buildingId = location.s(); // 获取当前室内定位的建筑物Id
                    String floor = location.t(); // 获取当前室内定位的楼层
                    int accuracyStatus = location.a(); // GPS 质量状态

                    // The fix's getTime() value is formatted with this pattern in the device's
                    // default time zone, only for the log lines below.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(location.getTime());
                    String time = df.format(date);// 定位时间

                    LogUtil.log("================= 高德定位 返回成功 =================");
                    LogUtil.log("locationType：" + locationType);
                    LogUtil.log("latitude：" + latitude);
                    LogUtil.log("longitude：" + longitude);
                    LogUtil.log("accuracy：" + accuracy);
                    LogUtil.log("address："+ address); // 地址
                    LogUtil.log("country：" + country); // 国家
                    LogUtil.log("province："+ province); // 省
                    LogUtil.log("city："+ city); // 市
                    LogUtil.log("district：" + district); // 区
                    LogUtil.log("street："+ street); // 街道
                    LogUtil.log("streetNum："+ streetNum); // 门牌号
                    LogUtil.log("cityCode："+ cityCode); // 城市编码
                    LogUtil.log("adCode："+ adCode); // 地区编码
                    LogUtil.log("aoiName："+ aoiName); // 获取当前定位点的AOI信息
                    LogUtil.log("buildingId："+ buildingId); // 获取当前室内定位的建筑物Id
                    LogUtil.log("floor："+ floor); // 获取当前室内定位的楼层
                    LogUtil.log("accuracyStatus："+ accuracyStatus); // GPS 质量
                    LogUtil.log("================= 高德定位 返回成功 end =================");
                    // The locals above shadow the fields of the same name, so the fields must be
                    // written through ScanPayInputActivity.this; without the qualifier these
                    // assignments would hit the locals and the collect check would keep seeing
                    // empty strings.
                    ScanPayInputActivity.this.address = "拍摄地址：" + address;
                    ScanPayInputActivity.this.province = province; // 省份
                    ScanPayInputActivity.this.city = city; // 城市

                    // 停止定位
                    locationClient.b();
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:" + location.d() + ", errInfo:"+ location.e());
                }
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array, which the platform delivers when a request is interrupted,
        // counts as a denial in both handled codes.
        switch (requestCode) {
            case 1:
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    CommonUtil.showToastMessage(ScanPayInputActivity.this, "相机权限被拒绝");
                }
                break;
            // Code 111 is the location request from startLocation; on a grant it re-enters
            // startLocation, which now passes the permission check.
            case 111:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    LogUtil.log("位置定位权限请求 成功！");

                    startLocation();

                } else {
                    LogUtil.log("位置定位权限请求 失败！");
                    CommonUtil.showToastMessage(ScanPayInputActivity.this, "定位权限被拒绝，请到手机设置页自行开启");
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn1, R.id.btn4, R.id.btn7, R.id.btnPoint, R.id.btn2,
            R.id.btn5, R.id.btn8, R.id.btn0, R.id.btn3, R.id.btn6, R.id.btn9, R.id.btnDel, R.id.iv_clean,
            R.id.alipay_ll, R.id.wechat_ll, R.id.makeCollect})
    public void onClick(View view) {
        // Digit and point keys all go through appendInput, so its length and decimal rules apply
        // to every key; btnDel removes one character and iv_clean empties the amount. The
        // wechat_ll, alipay_ll and makeCollect ids fall to default here, and updateButtons
        // replaces the listeners on those rows once the amount passes the zero check.
        switch (view.getId()) {
            case R.id.btn0:
                appendInput("0");
                break;

            case R.id.btn1:
                appendInput("1");
                break;

            case R.id.btn2:
                appendInput("2");
                break;

            case R.id.btn3:
                appendInput("3");
                break;

            case R.id.btn4:
                appendInput("4");
                break;

            case R.id.btn5:
                appendInput("5");
                break;

            case R.id.btn6:
                appendInput("6");
                break;

            case R.id.btn7:
                appendInput("7");
                break;

            case R.id.btn8:
                appendInput("8");
                break;

            case R.id.btn9:
                appendInput("9");
                break;

            case R.id.btnPoint:
                appendInput(".");
                break;

            case R.id.btnDel:
                deleteLastInput();
                break;
            case R.id.iv_clean:
                clearInput();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing on every resume means that coming back from CaptureActivity shows an empty
        // amount and re-runs the button check on it.
        clearInput();
    }

    @Override
    protected void onDestroy() {
        // Calls b() on any client created by startLocation before teardown; the null check covers
        // the case where startLocation never ran.
        if (locationClient != null) {
            locationClient.b();
        }
        super.onDestroy();
    }

    /**
     * With no dot and fewer than five characters any key is appended, e.g. "1234" + "." gives
     * "1234.". A five-character amount with no dot accepts only a dot: "12345" + "6" is ignored,
     * "12345" + "." gives "12345.". With a dot present, digits are added only while fewer than two
     * follow it: "12.3" + "4" gives "12.34" (index 2 >= 4 - 2), then "12.34" + "5" is dropped (2 <
     * 3).
     */
    private void appendInput(String number) {
        if (!amount.contains(".") && amount.length() < 5) {
            amount = amount + number;
        } else if (!amount.endsWith(".") && number.equals(".") && amount.length() == 5) {
            //整数位满5位,可以继续加小数点,
            amount = amount + number;
        } else if (amount.contains(".")) {
            //小数点后只能输入两位
            if (amount.indexOf(".") >= amount.length() - 2) {
                if (!number.equals(".")) {
                    amount = amount + number;
                }
            }
        }
        // The hint takes the amount row's place until the first key press; after it is set to GONE
        // isShown() is false, and nothing in this class shows it again, so the swap happens once.
        if (tvPayInputHint.isShown()) {
            tvPayInputHint.setVisibility(View.GONE);
            linearAmount.setVisibility(View.VISIBLE);
        }
        // A leading dot, as from "" + ".", resets the amount to empty, so after this step the
        // amount never starts with a dot.
        if (amount.startsWith(".")) {
            amount = "";
            numTV.setText(amount);
        } else {
            numTV.setText(amount);
        }
        // The flag is the negated StringUtil.isNotGreaterThan result for the text now in numTV,
        // which equals amount here, compared with "0".
        updateButtons(!StringUtil.isNotGreaterThan(numTV.getText().toString(), "0"));
    }

    private void deleteLastInput() {
        // An empty amount has nothing to delete, and returning here also keeps substring from
        // being called with an end index of -1.
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        amount = amount.substring(0, amount.length() - 1);
        numTV.setText(amount);
        updateButtons(!StringUtil.isNotGreaterThan(numTV.getText().toString(), "0"));
    }

    private void clearInput() {
        // Used by iv_clean and onResume; the same zero check then runs on the empty text.
        amount = "";
        numTV.setText(amount);
        updateButtons(!StringUtil.isNotGreaterThan(numTV.getText().toString(), "0"));
    }

    /**
     * On true it colours the rows, shows the clear icon and installs new click listeners on the
     * WeChat, Alipay and collect rows, replacing those set by the view binding. setOnClickListener
     * also makes a view clickable again, so the false branch's setClickable(false) is undone on
     * the next true call.
     */
    private void updateButtons(boolean enabled) {
        if (enabled) {
            wechatLl.setBackgroundColor(getResources().getColor(R.color.wx_btn_bg));
            alipayLl.setBackgroundColor(getResources().getColor(R.color.gray4));
            alipayIv.setImageResource(R.drawable.ic_alipay_bottom);
            alipayTitleTv.setTextColor(getResources().getColor(R.color.palette_blue_alipay));
            ivClean.setVisibility(View.VISIBLE);
            wechatLl.setClickable(true);
            wechatLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The wallet rows pass money, a type of WeChat or zhiFB, and ruleList, and
                    // they open CaptureActivity directly without the region check that the collect
                    // row applies.
                    Intent intent = new Intent(ScanPayInputActivity.this, CaptureActivity.class);
                    intent.putExtra("money", numTV.getText().toString());
                    intent.putExtra("type", "WeChat");
                    intent.putExtra("ruleList", (Serializable) ruleList);
                    startActivity(intent);
                }
            });
            alipayLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScanPayInputActivity.this, CaptureActivity.class);
                    intent.putExtra("money", numTV.getText().toString());
                    intent.putExtra("type", "zhiFB");
                    intent.putExtra("ruleList", (Serializable) ruleList);
                    startActivity(intent);
                }
            });
            this.makeClooect.setBackgroundColor(getResources().getColor(R.color.color_eb8c24));
            //我要收款
            this.makeClooect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.log("我要收款 点击");

                    // province and city are non-empty only after a successful fix, so when none
                    // has arrived (for instance with the flag off) the row goes straight to
                    // openCapture with no region check.
                    if (province.length() > 0 && city.length() > 0) {
                        LogUtil.log("省市 有值 开始判断");
                        checkProvinceAndCity();
                    } else {
                        LogUtil.log("省市 没值 直接跳下个界面");
                        openCapture();
                    }
                }
            });
        } else {
            this.makeClooect.setBackgroundColor(getResources().getColor(R.color.color_999999));
            wechatLl.setBackgroundColor(getResources().getColor(R.color.main_gray_press));
            alipayLl.setBackgroundColor(getResources().getColor(R.color.main_gray_press));
            alipayIv.setImageResource(R.drawable.ic_alipay_bottom_gray);
            alipayTitleTv.setTextColor(getResources().getColor(R.color.white));
            ivClean.setVisibility(View.INVISIBLE);
            wechatLl.setClickable(false);
            wechatLl.setFocusable(false);
            alipayLl.setClickable(false);
            alipayLl.setFocusable(false);

            //设置不可点击
            this.makeClooect.setFocusable(false);
            this.makeClooect.setClickable(false);
        }
    }

    /**
     * 判断当前位置信息
     */
    public void checkProvinceAndCity() {
        LogUtil.log("判断省市是否一致");

        // Both stored values are read with null as the default; if that default comes back,
        // province.equals(null) is false and the risk dialog appears.
        String m_province = SharedPrefsUtil.getPrefString(ScanPayInputActivity.this, "user_info", 0, "merchant_province", null); // 省
        String m_city = SharedPrefsUtil.getPrefString(ScanPayInputActivity.this, "user_info", 0, "merchant_city", null); // 市

        LogUtil.log("商户 所在省：" + m_province);
        LogUtil.log("商户 所在市：" + m_city);
        LogUtil.log("当前位置 所在省：" + province);
        LogUtil.log("当前位置 所在市：" + city);

        // Exact string comparison: both the province and the city must match the stored values
        // character for character, otherwise the dialog is shown.
        if (province.equals(m_province) && city.equals(m_city)) { // 如果 当前拍摄位置与商户绑定的地址一致，就直接进入到下一个页面
            LogUtil.log("省市 一致，跳转跳转到下个界面");

            openCapture();

        } else {
            LogUtil.log("省市 不一致 弹窗提示");
            // 区域风险弹窗提醒
            showRiskDialog();
        }
    }

    /**
     * 区域风险弹窗提醒
     */
    public void showRiskDialog() {
        String title = "继续收款";
        String cancel = "取消收款";
        String content = "本次交易存在地域风险，请您依法开展经营活动，规范使用收单工具。";
        String attentionText = "提示";
        // Cancel finishes this activity, which drops the typed amount; OK opens CaptureActivity as
        // if the region had matched. A click with any other id does nothing.
        ConfirmDialog2 callPhoneDialog = ConfirmDialog2.create(ScanPayInputActivity.this,
                title, cancel, content, attentionText, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()){
                            case R.id.cancel:
                                LogUtil.log("取消收款 点击");
                                finish();
                                break;
                            case R.id.ok:
                                LogUtil.log("继续收款 点击");
                                // 继续收款
                                openCapture();
                                break;
                        }
                    }
                });
        callPhoneDialog.show();
    }

    /**
     * 跳转到下一页面
     */
    public void openCapture() {
        // Passes only the money extra, unlike the WeChat and Alipay handlers, which also pass type
        // and ruleList.
        Intent intent = new Intent(ScanPayInputActivity.this, CaptureActivity.class);
        intent.putExtra("money", numTV.getText().toString());
        startActivity(intent);
    }
}
