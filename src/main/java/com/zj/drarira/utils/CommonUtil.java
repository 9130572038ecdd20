package com.zj.drarira.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.drarira.SessionManager;
import com.zj.drarira.activity.MerchantManageActivity;
import com.zj.drarira.view.LoadingDialog;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 15 digits (old cards), or 17 digits and a check digit or X (current cards). */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final Pattern BANK_NUM = Pattern.compile("^\\d{12,19}$");

    /** Places where an su binary is found on rooted devices. */
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su"
    };

    /** The wait dialog of showWaitDialog; one at a time for the whole app. */
    private static LoadingDialog waitDialog;

    /** The toast of showToastMessageDiss, replaced by the next one. */
    private static Toast lastToast;

    public static void showToastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Like showToastMessage, but a toast still on screen from an earlier call of this method is
     * taken away first, so quick repeats do not queue up.
     */
    public static void showToastMessageDiss(Context context, String msg) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        // The application context, as the toast is kept in a static field.
        lastToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public static void showToastMessageLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the shared wait dialog over activity; a wait dialog already showing is closed first.
     */
    public static void showWaitDialog(Activity activity, String msg) {
        hideWaitDialog();
        waitDialog = DialogHelper.createLoadingDialog(activity, msg);
        waitDialog.show();
    }

    public static void hideWaitDialog() {
        if (waitDialog != null) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            waitDialog = null;
        }
    }

    public static boolean isEmpty(String str) {
        return StringUtil.isEmpty(str);
    }

    /**
     * True while a merchant session is stored (the access token saved at login).
     */
    public static boolean isLogin(Context context) {
        return SessionManager.getInstance().isLoggedIn(context);
    }

    /**
     * True when an su binary is present.
     */
    public static boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the system was built with test keys, as custom (rooted) ROMs are.
     */
    public static boolean isRooted() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /**
     * True when the camera and storage permissions are granted. Otherwise they are requested with
     * requestCode (the answer comes to activity's onRequestPermissionsResult) and false is
     * returned.
     */
    public static boolean isCameraPermission(Activity activity, int requestCode) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean checkIdCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard.trim()).matches();
    }

    /** A bank account number: 12 to 19 digits. */
    public static boolean checkBankNum(String bankNum) {
        return bankNum != null && BANK_NUM.matcher(bankNum.trim()).matches();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The width the screen has when held upright (the shorter side), whatever the rotation now.
     */
    public static int getScreenPortraitWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** The app's versionCode; 0 if it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The app's versionName; "" if it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Back to the main screen: an instance already in the task is brought forward and the screens
     * above it are closed.
     */
    public static void gotoMainActivity(Context context) {
        Intent intent = new Intent(context, MerchantManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void hideSoftKeybord(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * An amount with two decimals, e.g. "5" gives "5.00".
     */
    public static String getDouble2format(String amount) {
        return StringUtil.formatMoney(amount);
    }

    /**
     * The size in bytes of a file, or of everything under a folder; 0 when it does not exist.
     */
    public static long getFileSizes(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSizes(child);
            }
        }
        return size;
    }

    /**
     * A size in bytes as megabytes with the given number of decimals, e.g. (1572864, 2) gives
     * "1.50". The caller adds the unit.
     */
    public static String formetFileSize(long size, int decimals) {
        return new BigDecimal(size).divide(new BigDecimal(1024 * 1024), decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Deletes a file, or every file under a folder; the folders themselves stay, so the libraries
     * that write into them go on working.
     */
    public static void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    /**
     * The text in the highlight colour, as HTML for Html.fromHtml.
     */
    public static String getHomeColor(String text) {
        return "<font color=\"#FF0000\">" + text + "</font>";
    }
}
