/*
 * Shows the launch screen and decides where the app goes next. On the first install it opens
 * GuideActivity. Otherwise it shows a cached ad image with a countdown skip label, or moves on at
 * once when no image is stored. The handler, which is given to AdCountdownTimer, treats message
 * 100 as a tick and 101 as the end of the countdown. The end message, a tap on the label, or a
 * return from the ad web page all call enterNextPage, which uses saved login state to choose
 * between the merchant home and the login screen.
 */
package com.zj.drarira.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.drarira.SessionManager;
import com.zj.drarira.timer.AdCountdownTimer;
import com.zj.drarira.model.TzModel;
import com.zj.drarira.model.WxMiniProgramVo;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.ImageLoadUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.utils.WxShareUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener
{

    /**
     * 启动页停留时间
     */
    private int countdownSeconds = 3;
    /**
     * 1 while the countdown may still navigate. The ad-image tap branches set it to 2, so a later
     * 101 message from the timer is ignored and navigation is left to the tap path or
     * onActivityResult.
     */
    private int adState = 1;
    private AdCountdownTimer adTimer;
    private TextView adTipText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //1、设置窗口全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Defaults to true when the key is absent, so a device with no stored config always goes
        // to GuideActivity and never shows the ad. The flag is only read in this class.
        boolean newInstall = SharedPrefsUtil.getPrefBoolean(this, "app_config", Context.MODE_PRIVATE, "new_install", true);
        if (newInstall)
        {
            Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else
        {
            ImageView adImageView = (ImageView) findViewById(R.id.adImageView);
            adTipText = (TextView) findViewById(R.id.tvAdTip);
            // An empty value means no ad is cached, and the else branch routes on immediately
            // without creating a timer.
            String imageUri = SharedPrefsUtil.getPrefString(SplashActivity.this, "user_info", Context.MODE_PRIVATE, "app_start21", "");
            LogUtil.log(">>>>>>>>>imageUri>>>>>" + imageUri);
            if (!StringUtil.isEmpty(imageUri))
            {
                ImageLoadUtil.loadImage(adImageView, imageUri, 0);
                adTipText.setVisibility(View.VISIBLE);
                adTipText.setOnClickListener(this);
                // The image listener is attached only in the branch that creates adTimer, which is
                // why onClick can dereference adTimer for an image tap.
                adImageView.setOnClickListener(this);
                // Passes the 3-second stay time along with the handler; the timer's ticks come
                // back through handleMessage.
                adTimer = new AdCountdownTimer(handler, countdownSeconds);
                adTimer.start();
            } else
            {
                enterNextPage();
            }
        }

    }

    /**
     * A Handler built without a Looper argument binds to the thread that constructs the activity,
     * the main thread, so it may update adTipText.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 100:
                    // arg1 holds the seconds left; for example 2 shows the label as "2跳过".
                    adTipText.setText(msg.arg1+"跳过");
                    break;
                case 101:
                    if (adState == 1)
                    {
                        enterNextPage();
                    }
                    break;
            }
        }
    };


    /**
     * 进入下一页面
     */
    protected void enterNextPage()
    {
        // Several paths can call this: countdown end, skip tap, ad tap and the web view result.
        // After the first one calls finish(), the later calls return here, so the next screen is
        // not started a second time.
        if (isFinishing())
        {
            return;
        }

        // The saved flag and credentials are read before branching, so the login branch can write
        // them back.
        boolean savePassword = SharedPrefsUtil.getPrefBoolean(SplashActivity.this, "user_info", Context.MODE_PRIVATE, "save_password", false);
        String clerkAccount = SharedPrefsUtil.getPrefString(SplashActivity.this, "user_info", Context.MODE_PRIVATE, "merchant_account", null);
        String pwd = SharedPrefsUtil.getPrefString(SplashActivity.this, "user_info", Context.MODE_PRIVATE, "merchant_pwd", null);

        // Going straight to MerchantManageActivity needs both an active session and save_password
        // set to true. A logged-in user who did not save the password is sent to login.
        if (SessionManager.getInstance().isLoggedIn(SplashActivity.this) && savePassword)
        {
            Intent intent = new Intent(SplashActivity.this, MerchantManageActivity.class);
            intent.putExtra("isLogin", true);
            startActivity(intent);
            finish();
        } else
        {
            //清空极光别名
            clearJPushAlias();
            // The account read above is written back as read. The password and the flag are
            // written back only when save_password was true.
            SharedPrefsUtil.putPrefString(SplashActivity.this, "user_info", Context.MODE_PRIVATE, "merchant_account", clerkAccount);
            if (savePassword)
            {
                SharedPrefsUtil.putPrefBoolean(SplashActivity.this,"user_info",Context.MODE_PRIVATE,"save_password",savePassword);
                SharedPrefsUtil.putPrefString(SplashActivity.this, "user_info", Context.MODE_PRIVATE, "merchant_pwd", pwd);
            }
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 清空极光别名
     */
    public void clearJPushAlias()
    {

        // A non-empty "ids" value is taken as the sign that a push alias was set; the alias is
        // deleted, with sequence 0, only in that case.
        String ids = SharedPrefsUtil.getPrefString(SplashActivity.this, "user_info", Context.MODE_PRIVATE, "ids", "");

        if (!StringUtil.isEmpty(ids))
        {
            JPushInterface.deleteAlias(SplashActivity.this, 0);

            LogUtil.log("极光推送 " + "删除别名 333");
        }

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // The skip label leaves the splash at once and does not wait for the timer.
            case R.id.tvAdTip:
                enterNextPage();
                break;
            case R.id.adImageView:
                // What an ad tap does depends on the jump type stored with the ad; the URL is
                // shared by all three branches.
                String joinUrl = SharedPrefsUtil.getPrefString(SplashActivity.this, "user_info", Context.MODE_PRIVATE, "app_start21_url", "");
                String joinType = SharedPrefsUtil.getPrefString(SplashActivity.this, "user_info", Context.MODE_PRIVATE, "app_start_junp_type", "");
                // For the mini-program type, stored app id and origin id go into a
                // WxMiniProgramVo. The timer is stopped, this screen routes on and finishes, and
                // then the mini program is launched with joinUrl.
                if (!StringUtil.isEmpty(joinType) && joinType.equals("third_mini_program_wx"))
                {
                    String wxAppid = SharedPrefsUtil.getPrefString(SplashActivity.this, "user_info", Context.MODE_PRIVATE, "app_start_junp_appid", "");
                    String wxHomeradname = SharedPrefsUtil.getPrefString(SplashActivity.this, "user_info", Context.MODE_PRIVATE, "app_start_junp_originid", "");
                    WxMiniProgramVo wxMiniProgramVo = new WxMiniProgramVo();
                    wxMiniProgramVo.setAppId(wxAppid);
                    wxMiniProgramVo.setOriginId(wxHomeradname);
                    adState = 2;
                    adTimer.stopped = true;
                    enterNextPage();
                    WxShareUtil.launchMiniProgram(this, wxMiniProgramVo, joinUrl);
                }else if (!StringUtil.isEmpty(joinType) && joinType.equals("third_integral_mall"))
                {
                    adState = 2;
                    adTimer.stopped = true;
                    enterNextPage();
                    queryLoanStatus(joinUrl, this);
                    return;
                }
                else if (!StringUtil.isEmpty(joinUrl))
                {
                    adState = 2;
                    startActivityForResult(WebViewActivity.createIntent(this, joinUrl, true, false), 8);
                    adTimer.stopped = true;
                }
                break;
        }
    }


    /**
     * Sends the phone stored under "loan_anyang_phone" through MerchantApi.accessPointsLogin. On
     * result code "00" with a non-empty data field, that field is parsed into a TzModel. In every
     * other case the server msg is shown when present, and transport failures are ignored.
     */
    private void queryLoanStatus(String queryLoanStatus,Context mContext) {
        String merPhone = SharedPrefsUtil.getPrefString(mContext, "user_info", Context.MODE_PRIVATE, "loan_anyang_phone", null);
        MerchantApi.accessPointsLogin(mContext, merPhone, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (bytes != null) {
                    try {
                        String data = new String(bytes);
                        JSONObject jsonObject = new JSONObject(data);
                        LogUtil.error("data~" + data);
                        // getString throws when resultCode is absent; that case lands in the catch
                        // and is only printed.
                        if ("00".equals(jsonObject.getString("resultCode"))) {
                            String object = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(object)) {
                                TzModel model = JSON.parseObject(object, TzModel.class);
                            } else {
                                if (jsonObject.has("msg")) {
                                    CommonUtil.showToastMessage(mContext, jsonObject.getString("msg"));
                                }
                            }
                        } else {
                            if (jsonObject.has("msg")) {
                                CommonUtil.showToastMessage(mContext, jsonObject.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 8 matches the web view launch in onClick; the next screen is chosen whatever
        // resultCode the page returns.
        if (requestCode == 8)
        {
            enterNextPage();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // adTimer is null when no ad was shown or on a first install, hence the check.
        if (adTimer != null)
        {
            adTimer.stopped = true;
        }
    }
}
