package com.zj.drarira.view;

import android.app.Dialog;
import android.content.Context;

/** The dialog that holds the company-level tree of the clerk edit screen. */
public class BankLevelDialog extends Dialog {

    public BankLevelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
