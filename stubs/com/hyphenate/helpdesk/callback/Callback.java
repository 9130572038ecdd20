package com.hyphenate.helpdesk.callback;

/** Stand-in for the Easemob helpdesk SDK's result callback (not served by any registry here). */
public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
