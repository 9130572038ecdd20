package com.zj.drarira.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.drarira.R;
import com.zj.drarira.view.LoadingDialog;

public class DialogHelper {

    /**
     * A wait dialog with msg, not yet shown.
     */
    public static LoadingDialog createLoadingDialog(Context context, String msg) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(msg);
        return dialog;
    }

    /**
     * Shows msg with a confirm and a cancel button; either listener may be null.
     */
    public static void showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener ok,
                                         DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(R.string.dialog_confirm_ok, ok)
                .setNegativeButton(R.string.dialog_confirm_cancel, cancel)
                .show();
    }
}
