/*
 * initViews checks the typed reply and hands it to submit. submit sends the reply, the suggestion
 * id from the intent and two empty strings to the reply call, and reads the raw response itself.
 * Success means a "code" of "00"; any other code shows the response's "message", and an HTTP
 * failure shows the request-failed text. Both paths first dismiss the loading shown before
 * sending.
 */
package com.zj.drarira.activity.suggestion;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a reply to the suggestion "suggestionsId". On success the thread screen is told to reload
 * (local broadcast action.refresh.suggestion.detail) and this screen closes.
 */
public class CommitSuggestionActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_suggestion;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.msg_commit_suggestion_title;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        final EditText content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a reply of only spaces counts as empty and is not sent.
                String text = content.getText().toString().trim();
                if (StringUtil.isEmpty(text)) {
                    showToast(getString(R.string.msg_commit_suggestion_hint));
                    return;
                }
                submit(text);
            }
        });
    }

    private void submit(String text) {
        showLoading();
        // The suggestionsId extra is read when sending, and the two empty arguments are passed as
        // they are.
        MerchantApi.replySuggestion(this, text, "", "", getIntent().getStringExtra("suggestionsId"), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLoading();
                try {
                    // Decoded with the platform's default charset; a body that is not JSON ends in
                    // the catch and leaves the screen open without a message.
                    JSONObject json = new JSONObject(new String(responseBody));
                    if ("00".equals(json.optString("code"))) {
                        // The broadcast is sent before finish, so a listening detail screen can
                        // reload the thread with the new reply.
                        LocalBroadcastManager.getInstance(CommitSuggestionActivity.this)
                                .sendBroadcast(new Intent("action.refresh.suggestion.detail"));
                        finish();
                    } else {
                        showToast(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoading();
                showToast(getString(R.string.msg_request_failed));
            }
        });
    }
}
