package com.zj.drarira.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.drarira.PocketApplication;

import java.io.File;

/**
 * Empties the app's cache folders on a background thread: the internal one always, the external
 * one as well when asked (that may need the storage permission). The folders themselves stay.
 */
public class CacheCleaner {

    private Context context;
    private final boolean showResult;
    private final boolean includeExternal;
    private volatile boolean released;

    /**
     * @param context    may be null (e.g. a fragment not yet attached); the application is used
     *                   then, or the context given to clearCache(Context)
     * @param showResult whether a toast says so when the cleaning is done
     */
    public CacheCleaner(Context context, boolean showResult) {
        this(context, showResult, false);
    }

    public CacheCleaner(Context context, boolean showResult, boolean includeExternal) {
        this.context = context;
        this.showResult = showResult;
        this.includeExternal = includeExternal;
    }

    public void clean() {
        clearCache(context);
    }

    public void clearCache() {
        clearCache(context);
    }

    public void startCleaning() {
        clearCache(context);
    }

    public void clearCache(Context context) {
        final Context app = (context != null ? context : PocketApplication.getInstance()).getApplicationContext();
        released = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.deleteFile(app.getCacheDir());
                if (includeExternal) {
                    File external = app.getExternalCacheDir();
                    if (external != null) {
                        CommonUtil.deleteFile(external);
                    }
                }
                if (showResult && !released) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(app, "缓存已清除", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }, "CacheCleaner").start();
    }

    /**
     * The screen that owns this cleaner is going away: the held context is dropped and a cleaning
     * still running no longer reports.
     */
    public void release(Context context) {
        released = true;
        this.context = null;
    }
}
