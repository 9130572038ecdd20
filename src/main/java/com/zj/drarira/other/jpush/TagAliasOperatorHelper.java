/*
 * Singleton that turns JPush operation results into log lines. The receiver passes each
 * JPushMessage to the method for its kind. That method picks a label and logs one line with the
 * sequence number and whether the error code was 0. No state is kept between calls.
 */
package com.zj.drarira.other.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.zj.drarira.utils.LogUtil;

/**
 * Takes the results of JPush tag and alias operations from MyJPushMessageReceiver and logs whether
 * each succeeded (error code 0) or failed.
 */
public class TagAliasOperatorHelper {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        log("tag", message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        log("check tag", message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        // The alias is added to the label, and a null alias prints as "null".
        log("alias " + message.getAlias(), message);
    }

    private void log(String operation, JPushMessage message) {
        // For example, sequence 3 with error code 5 logs "tag sequence 3 failed, error 5".
        LogUtil.log("JIGUANG-koudai", operation + " sequence " + message.getSequence()
                + (message.getErrorCode() == 0 ? " ok" : " failed, error " + message.getErrorCode()));
    }
}
