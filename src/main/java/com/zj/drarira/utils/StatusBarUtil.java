package com.zj.drarira.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtil {

    /**
     * For a bar drawn under a see-through status bar: view grows by the status bar's height (when
     * it has a fixed height) and gets that much more top padding, so its content sits below the
     * status bar.
     */
    public static void setPaddingSmart(Context context, View view) {
        int statusBarHeight = CommonUtil.getStatusBarHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
