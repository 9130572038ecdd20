/*
 * Installs the crash handler when the app process starts: Android creates declared content
 * providers during startup, and onCreate passes the application context to CrashHandler.install.
 * The query, insert, update, delete and getType methods are stubs that return 0 or null, so the
 * provider serves no data.
 */
package com.zj.drarira.customactivityoncrash;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CaocInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        CrashHandler.install(getContext());
        // Install has already happened by this point whatever this value is; it only reports
        // provider loading to Android.
        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public @Nullable
    String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public @Nullable
    Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public @Nullable
    Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
