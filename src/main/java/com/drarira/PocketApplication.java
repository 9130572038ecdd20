package com.drarira;

import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.RefWatcher;

import cn.jpush.android.api.JPushInterface;

/**
 * The application. At start it points ApiHttpClient at the merchant server named by the
 * "merchant.server" setting (this machine's server when none is given); the push SDK starts only
 * after the user has agreed to the privacy terms (initSdk).
 */
public class PocketApplication extends Application {
    private static PocketApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApiHttpClient.setHost(System.getProperty("merchant.server", ApiHttpClient.DEFAULT_HOST));
    }

    public static PocketApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** Leak watching is not part of this build, so every watch is ignored. */
    public static RefWatcher getRefWatcher(Context context) {
        return RefWatcher.DISABLED;
    }

    public void initSdk() {
        JPushInterface.init(this);
    }
}
