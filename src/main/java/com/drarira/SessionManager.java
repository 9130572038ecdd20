package com.drarira;

import android.content.Context;

import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;

/**
 * Tells whether a merchant session is stored: login saves the access token in "user_info" and
 * logout clears it.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn(Context context) {
        return !StringUtil.isEmpty(SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null));
    }
}
