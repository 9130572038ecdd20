package com.zj.drarira.userdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database: table User holds one row (_id 1) with the stored image (avatar or shop QR
 * code) as PNG bytes.
 */
public class UserDatabaseHelper extends SQLiteOpenHelper {
    private static UserDatabaseHelper instance;
    private final Context appContext;

    private UserDatabaseHelper(Context appContext) {
        super(appContext, "user.db", null, 1);
        this.appContext = appContext;
    }

    /** One helper per application. */
    public static synchronized UserDatabaseHelper getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new UserDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE User (_id INTEGER PRIMARY KEY, avatar BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
