/*
 * Screen shown after a crash. It reads the stack trace, activity log, full error details and
 * config from the intent that launched it, logs them, and uploads the full details to the server.
 * Its restart and close buttons hand the intent's config to CrashHandler to restart or close the
 * app. The header, with a back button and no right icon, comes from the base activity hooks.
 */
package com.zj.drarira.customactivityoncrash;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseFragmentActivity;
import com.zj.drarira.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomErrorActivity extends BaseFragmentActivity {

    /**
     * Read from the launching intent in collectErrorInfo and passed to CrashHandler when either
     * button is clicked.
     */
    CaocConfig config;
    String errorDetails;

    @BindView(R.id.yore_restart_layout)
    RelativeLayout yore_restart_layout;

    @BindView(R.id.yore_close_layout)
    RelativeLayout yore_close_layout;

    /**
     * Records which button was pressed last, either "restart" or "close".
     */
    String pendingAction = "";

    @Override
    protected void initData() {

        LogUtil.log("来到 自定义崩溃页面");

        // Runs before the listeners are bound, so config is already set by the time any click can
        // happen.
        collectErrorInfo();
        bindClickListeners();
    }


    private void bindClickListeners() {
        yore_restart_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("重新启动 点击");
                pendingAction = "restart";
                CrashHandler.restartApplication(CustomErrorActivity.this, config);
            }
        });


        yore_close_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("关闭页面 点击");
                pendingAction = "close";
                CrashHandler.closeApplication(CustomErrorActivity.this, config);
            }
        });
    }

    private void collectErrorInfo() {

        String stack = CrashHandler.getStackTraceFromIntent(getIntent());
        String logs = CrashHandler.getActivityLogFromIntent(getIntent());
        errorDetails = CrashHandler.getAllErrorDetailsFromIntent(this, getIntent());
        config = CrashHandler.getConfigFromIntent(getIntent());


        LogUtil.log("//jdoe app异常信息收集记录 stackString:" + stack);
        LogUtil.log("//jdoe app异常信息收集记录 logString:" + logs);
        LogUtil.log("//jdoe app异常信息收集记录 allString:" + errorDetails);
        LogUtil.log("//jdoe app异常信息收集记录 config:" + config);

        //上传服务器
        uploadErrorReport(errorDetails);

    }

    private void uploadErrorReport(String crashContent) {

        // The upload is asynchronous; its result is only logged and does not change what the
        // screen shows.
        MerchantApi.uploadExceptionLog(this, crashContent, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // No loading dialog is shown in this class, so this call does nothing unless
                    // one was opened elsewhere.
                    dismissLoadingDialog();
                    if (responseBody != null) {
                        String content = new String(responseBody);
                        LogUtil.log("提交更新执照数据 成功 result:" + content);
                        // A body without a code or message key throws JSONException, which the
                        // catch below prints.
                        JSONObject o = new JSONObject(content);
                        String code = o.getString("code");
                        String message = o.getString("message");
                        // Only the code "00" is logged as a successful submission; any other code
                        // logs the server message.
                        if ("00".equals(code)) {
                            LogUtil.log("00 提交成功");
                        } else {
                            LogUtil.log("01 提交失败 message：" + message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                if (responseBody != null) {
                    LogUtil.log(new String(responseBody));
                }
            }


        });

    }



    @Override
    protected boolean hasBackButton() {
        // With backToMain false, the header back button simply finishes this screen.
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_custom_error;
    }

    @Override
    protected int getTitleResId() {
        return R.string.custom_error;
    }

    @Override
    protected int getRightIconResId() {
        // Zero makes the base header hide the right icon.
        return 0;
    }

}
