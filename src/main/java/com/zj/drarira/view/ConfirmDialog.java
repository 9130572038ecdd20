package com.zj.drarira.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarira.R;

import java.util.List;

/**
 * A message with an ok button and a cancel button (R.id.ok, R.id.cancel). Either click dismisses the
 * dialog; only ok reaches the caller's listener. An empty cancel text leaves ok alone.
 */
public class ConfirmDialog extends Dialog {

    private ConfirmDialog(Activity activity, String okText, String cancelText, String content,
                          final View.OnClickListener onOk) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.dialog_message)).setText(content);
        TextView ok = (TextView) findViewById(R.id.ok);
        ok.setText(okText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onOk.onClick(v);
            }
        });
        TextView cancel = (TextView) findViewById(R.id.cancel);
        if (cancelText == null || cancelText.length() == 0) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setText(cancelText);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public static ConfirmDialog create(Activity activity, String okText, String cancelText, String content,
                                       View.OnClickListener onOk) {
        return new ConfirmDialog(activity, okText, cancelText, content, onOk);
    }

    /**
     * Lists a ladder rate: one line per entry, its "rateValue". The entries are the rate's JSON
     * items; they are read back through fastjson, so any bean with getRateValue() does.
     */
    public static ConfirmDialog create(Activity activity, String okText, String cancelText, List<?> rateValueList,
                                       View.OnClickListener onOk) {
        StringBuilder content = new StringBuilder();
        for (Object entry : rateValueList) {
            if (content.length() > 0) {
                content.append('\n');
            }
            content.append(((JSONObject) JSON.toJSON(entry)).getString("rateValue"));
        }
        return new ConfirmDialog(activity, okText, cancelText, content.toString(), onOk);
    }

    /**
     * The dead HomeFragment's name for ConfirmDialog2.showOvertimeDialog.
     */
    public static Dialog overTimeDialog(Activity activity, View.OnClickListener listener) {
        return ConfirmDialog2.showOvertimeDialog(activity, listener);
    }

    /**
     * The dead HomeFragment's name for ConfirmDialog2.showPasswordDialog.
     */
    public static Dialog changePasswordDialog(Activity activity, View.OnClickListener listener) {
        return ConfirmDialog2.showPasswordDialog(activity, listener);
    }

    /**
     * The dead HomeFragment's name for ConfirmDialog2.showPrivacyDialog: only 不同意 reaches the
     * listener.
     */
    public static Dialog privacyDialog(Activity activity, View.OnClickListener listener) {
        return ConfirmDialog2.showPrivacyDialog(activity, listener);
    }

    /**
     * The dead HomeFragment's name for ConfirmDialog2.showPrivacyExitDialog.
     */
    public static Dialog exitDialog(Activity activity, View.OnClickListener listener) {
        return ConfirmDialog2.showPrivacyExitDialog(activity, listener);
    }
}
