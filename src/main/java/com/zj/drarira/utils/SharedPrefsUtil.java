/*
 * Reads and writes Android SharedPreferences, passing string data through CryptoUtil. saveMap and
 * loadMap keep a whole string map as one encrypted JSON array under a key of the fixed "user_info"
 * file. getPrefString and putPrefString encrypt single strings in any named file. The boolean, int
 * and float helpers store plain values. Every write uses apply(), so the in-memory value changes
 * at once and the disk write happens later.
 */
package com.zj.drarira.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarira.PocketApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPrefsUtil {

    /**
     * Stores the map as the text [{"key":"value",...}]; an entry whose put throws JSONException is
     * left out without notice.
     */
    public static void saveMap(Context context, String namespace, LinkedHashMap<String, String> map) {

        JSONArray jsonArray = new JSONArray();

        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();

        JSONObject json = new JSONObject();
        while (it. hasNext()) {
            Map.Entry<String, String> entry = it.next();
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
            }
        }
        // The array always holds one object, even for an empty map ("[{}]"), so the serialized
        // text is never empty and always goes to encrypt.
        jsonArray.put(json);
        // 将json放入SharedPreference中
        SharedPreferences sp = context.getSharedPreferences("user_info",
                Context . MODE_PRIVATE);
        // If encryption throws, s stays "" and that empty string overwrites the key, which loadMap
        // then reads back as an empty map.
        String s ="";
        try {
            s = (jsonArray.toString() == null || StringUtil.isEmpty(jsonArray.toString())) ? "":  CryptoUtil.encrypt(jsonArray.toString());
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        // The namespace is a key inside "user_info", not a file name, so it shares that file with
        // keys such as "ids", "role" and "merchant_id".
        sp.edit().putString(namespace, s).apply();
    }

    public static LinkedHashMap<String, String> loadMap(Context context, String namespace)
    {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        SharedPreferences sp = context.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        String s = sp.getString(namespace, "");
        // A missing or empty value skips decryption, and parsing "" below throws JSONException, so
        // the result is an empty map.
        if (s != null && !StringUtil.isEmpty(s))
        {
            try {
                // If decryption throws, s keeps the stored text and is handed to the JSON parser
                // unchanged.
                s = CryptoUtil.decrypt(s, "YOUR_AES_KEY_16B");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
        }

        try
        {
            // Reads every object in the array, so a later object's entry overwrites an earlier one
            // with the same name. getString returns numbers as text. A JSONException part way
            // through leaves the entries added before it in the map.
            JSONArray aa = new JSONArray(s);
            for (int i = 0; i < aa.length(); i++) {
                JSONObject obj = aa.getJSONObject(i);
                JSONArray  names = obj.names();
                if (null != names) {
                    for (int j = 0; j < names.length(); j++) {
                        String name = names.getString(j);
                        String value = obj.getString(name);
                        map.put(name, value);
                    }
                }
            }
        }
        catch (JSONException e)
        {

        }
        LogUtil.log("dev ~~~ 222" + map.toString());

        return map;
    }

    /**
     * Uses the application instance when context is null. Any non-empty result is passed to
     * decrypt, including a non-empty defaultValue when the key is missing. If decryption throws,
     * the stored text comes back undecrypted. A stored "" is returned as "", not as defaultValue.
     */
    public static String getPrefString(Context context, String prefFileName, int mode, String key, String defaultValue) {

        Context context1 = (context != null)?context: PocketApplication.getInstance();
        String value = context1.getSharedPreferences(prefFileName, mode).getString(key, defaultValue);
        if (value != null && !StringUtil.isEmpty(value)) {
            try  {
                value = CryptoUtil.decrypt(value, "YOUR_AES_KEY_16B");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
    /**
     * A null or empty value, or a failed encryption, is stored as "" instead of removing the key,
     * so getPrefString later returns "" rather than its default.
     */
    public static void putPrefString(Context context, String prefFileName, int mode, String key, String value)
    {
        Context context1 = (context != null)?context: PocketApplication.getInstance();
        SharedPreferences preferences = context1.getSharedPreferences(prefFileName, mode);
        String s ="";
        if (value != null && !StringUtil.isEmpty(value))
        {
            try {
                s = CryptoUtil.encrypt(value);
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
        }
        preferences.edit().putString(key, s).apply();
    }
    /**
     * Booleans are stored unencrypted, and unlike the string helpers there is no fallback for a
     * null context.
     */
    public static boolean getPrefBoolean(Context context, String prefFileName, int mode, String key, boolean defaultValue)
    {
        return context.getSharedPreferences(prefFileName, mode).getBoolean(key, defaultValue);
    }
    public static void putPrefBoolean(Context context, String prefFileName, int mode, String key, boolean value)
    {
        SharedPreferences preferences = context.getSharedPreferences(prefFileName, mode);
        preferences.edit().putBoolean(key, value).apply();
    }
    public static void putPrefInt(Context context, String prefFileName, int mode, String key, int value)
    {
        SharedPreferences preferences = context.getSharedPreferences(prefFileName, mode);
        preferences.edit().putInt(key, value).apply();
    }
    /**
     * The Float is unboxed, so a null value throws NullPointerException before anything is
     * written.
     */
    public static void putPrefFloat(Context context, String prefFileName, int mode, String key, Float value)
    {
        SharedPreferences preferences = context.getSharedPreferences(prefFileName, mode);
        preferences.edit().putFloat(key, value).apply();
    }
    public static int getPrefInt(Context context, String prefFileName, int mode, String key, int defaultValue)
    {
        return context.getSharedPreferences(prefFileName, mode).getInt(key, defaultValue);
    }

    /**
     * Removes every key in the file, including encrypted strings and, for "user_info", saveMap
     * data and login values.
     */
    public static void clearPrefs(Context _context, String fileName, int mode) {
        SharedPreferences prefs = _context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.apply();
    }

    /**
     * Removing a key that is absent leaves the file unchanged.
     */
    public static void removePref(Context _context, String fileName, String key, int mode) {
        SharedPreferences prefs = _context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        edit.apply();
    }
}
