package com.zj.drarira.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.drarira.R;

/**
 * Asks for the login password before a refund: a password field, a tip line under it, and the
 * buttons R.id.cancel (closes) and R.id.ok (goes to the caller's listener, which checks the
 * password and closes the dialog itself).
 */
public class PasswordDialog extends Dialog {

    private final EditText password;
    private final TextView tip;

    private PasswordDialog(Context context, View.OnClickListener onConfirm) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_password);
        password = (EditText) findViewById(R.id.password);
        tip = (TextView) findViewById(R.id.password_tip);
        findViewById(R.id.ok).setOnClickListener(onConfirm);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static PasswordDialog create(Context context, View.OnClickListener onConfirm) {
        return new PasswordDialog(context, onConfirm);
    }

    public String getPassword() {
        return password.getText().toString();
    }

    /** Shows text on the tip line with the given visibility (View.VISIBLE, 0, to show it). */
    public void showTip(String text, int visibility) {
        tip.setText(text);
        tip.setVisibility(visibility);
    }
}
