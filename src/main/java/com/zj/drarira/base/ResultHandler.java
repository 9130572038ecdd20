package com.zj.drarira.base;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.R;
import com.zj.drarira.activity.SuccessTipActivity;
import com.zj.drarira.utils.CryptoUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen's answer from the merchant backend: the loading dialog goes, resultCode "00" goes to
 * onAnswer, another code's msg to onRefused (shown by default), and a failed request is told.
 */
public abstract class ResultHandler extends AsyncHttpResponseHandler {
    private final BaseActivity activity;

    public ResultHandler(BaseActivity activity) {
        this.activity = activity;
    }

    protected abstract void onAnswer(JSONObject json) throws JSONException;

    /** Shows the answer's msg as a success on SuccessTipActivity, titled title, and closes the screen. */
    protected void showSuccess(JSONObject json, String title) {
        activity.startActivity(new Intent(activity, SuccessTipActivity.class)
                .putExtra("param1", 1)
                .putExtra("param2", json.optString("msg"))
                .putExtra("param3", title));
        activity.finish();
    }

    protected void onRefused(String msg) {
        activity.showToast(msg);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.dismissLoading();
        if (responseBody == null) {
            return;
        }
        String result = new String(responseBody);
        try {
            result = CryptoUtil.decrypt(result, "RESPONSE_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject json = new JSONObject(result);
            if ("00".equals(json.optString("resultCode"))) {
                onAnswer(json);
            } else {
                onRefused(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(statusCode, headers, responseBody, e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.dismissLoading();
        activity.showToast(activity.getString(R.string.msg_request_failed));
    }
}
