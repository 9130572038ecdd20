package com.zj.drarira.db;

import android.content.Context;

import com.zj.drarira.userdb.UserDatabaseHelper;

/** Wipes what the app keeps in its local database when the merchant logs out. */
public class LocalDataHelper {
    private final Context context;

    public LocalDataHelper(Context context) {
        this.context = context;
    }

    public void clearData() {
        UserDatabaseHelper.getInstance(context).getWritableDatabase().delete("User", null, null);
    }
}
