/*
 * Keeps one user avatar as a PNG blob in row _id 1 of the User table through the shared database
 * helper. Saving replaces that row and loading reads the first row returned. Clearing deletes it
 * and also blanks the stored QR-code address preference.
 */
package com.zj.drarira.userdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 通过SQLite存储用户的头像
 */

public class UserAvatarStore {

    private UserDatabaseHelper dbHelper;
    private Context context;

    public UserAvatarStore(Context context) {
        this.context = context;
        dbHelper = UserDatabaseHelper.getInstance(context);
    }


    /**
     * 存储头像
     */
    public void saveAvatar(Bitmap bitmap) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        // A fixed id makes each save overwrite the one avatar row instead of adding rows.
        values.put("_id", 1);

        values.put("avatar", compressToPng(context, bitmap));

        // replace inserts the row, or deletes and reinserts it when _id 1 already exists.
        db.replace("User", null, values);

        db.close();
    }

    /**
     * 加载头像
     */
    public byte[] loadAvatar() {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // There is no selection. Since saveAvatar writes only _id 1, the first row is that avatar.
        Cursor cursor = db.query("User", new String[]{"_id", "avatar"}, null, null, null, null, null);

        byte[] avatar = null;

        try {
            if (cursor.moveToNext()) {
                // avatar stays null when the table is empty.
                avatar = cursor.getBlob(cursor.getColumnIndex("avatar"));
            }
        } finally {
            cursor.close();
        }

        return avatar;
    }


    /**
     * 将位图压缩为PNG字节
     */
    public byte[] compressToPng(Context context, Bitmap bmp) {

        // The initial capacity assumes 4 bytes per pixel, so 100x100 gives 40000. The stream grows
        // if the PNG needs more.
        int size = bmp.getWidth() * bmp.getHeight() * 4;

        ByteArrayOutputStream out = new ByteArrayOutputStream(size);

        byte[] bytes;

        try {

            // PNG is lossless, so the quality argument of 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);

            bytes = out.toByteArray();

        } catch (Exception e) {

            // On failure an empty array comes back, so saveAvatar stores an empty blob. The
            // finally block still closes the stream.
            return new byte[0];

        } finally {

            try {

                out.close();

            } catch (IOException e) {

                ThrowableExtension.printStackTrace(e);

            }

        }

        return bytes;

    }


    /**
     * 清空数据库中的头像.
     */

    public void clearAvatar() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the fixed avatar row is deleted. The QR-code address preference below is cleared in
        // the same call.
        db.delete("User", "_id=?", new String[]{String.valueOf(1)});

        // 清除二维码地址
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "qr_code_address", null);
    }
}
