package com.zj.drarira.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the merchant's password before a refund (least form, written by issue 6 so that
 * ToolsInputActivity compiles; issue 9 owns it): a password field, a tip line and a confirm button
 * whose click goes to the caller's listener.
 */
public class PasswordDialog extends Dialog {
    private final EditText password;
    private final TextView tip;

    private PasswordDialog(Activity activity, View.OnClickListener listener) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        password = new EditText(activity);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint("请输入登录密码");
        tip = new TextView(activity);
        tip.setVisibility(View.GONE);
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(listener);
        root.addView(password);
        root.addView(tip);
        root.addView(ok);
        setContentView(root);
    }

    public static PasswordDialog create(Activity activity, View.OnClickListener listener) {
        return new PasswordDialog(activity, listener);
    }

    public String getPassword() {
        return password.getText().toString().trim();
    }

    /** Shows text in the tip line with the given visibility (View.VISIBLE is 0). */
    public void showTip(String text, int visibility) {
        tip.setText(text);
        tip.setVisibility(visibility);
    }
}
