package com.zj.drarira.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An answer {resultCode, msg} that a screen waits for with its loading dialog: "00" goes on with
 * onOk, any other code shows its msg.
 */
abstract class CodeAnswer extends AsyncHttpResponseHandler {
    private final BaseActivity screen;

    CodeAnswer(BaseActivity screen) {
        this.screen = screen;
    }

    abstract void onOk(JSONObject json) throws JSONException;

    /** Shows the answer's msg as a success on SuccessTipActivity, titled title, and closes the screen. */
    void showTip(JSONObject json, String title) {
        screen.startActivity(new Intent(screen, SuccessTipActivity.class)
                .putExtra("param1", 1)
                .putExtra("param2", json.optString("msg"))
                .putExtra("param3", title));
        screen.finish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        screen.dismissLoading();
        String result = new String(responseBody);
        try {
            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject(result);
            if ("00".equals(json.optString("resultCode"))) {
                onOk(json);
            } else {
                CommonUtil.showToastMessage(screen, json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        screen.dismissLoading();
        CommonUtil.showToastMessage(screen, screen.getString(R.string.msg_request_failed));
    }
}
