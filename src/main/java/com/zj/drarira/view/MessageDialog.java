/*
 * Builds the dialog once in the constructor, with the layout's title, message and button texts
 * filled from the arguments.
 */
package com.zj.drarira.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drarira.R;

/**
 * A title, a message and one button (R.id.ok). The dialog cannot be cancelled: the button
 * dismisses it and then calls the caller's listener.
 */
public class MessageDialog extends Dialog {

    private MessageDialog(Activity activity, String title, String message, String button,
                          final View.OnClickListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        // Neither the back key nor an outside touch closes it, so the button is the only way out.
        setCancelable(false);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        TextView ok = (TextView) findViewById(R.id.ok);
        ok.setText(button);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed when the listener runs, and the listener gets
                // the button view.
                dismiss();
                listener.onClick(v);
            }
        });
    }

    /**
     * The only way to get an instance; the listener must not be null, since the button calls it
     * directly.
     */
    public static MessageDialog create(Activity activity, String title, String message, String button,
                                       View.OnClickListener listener) {
        return new MessageDialog(activity, title, message, button, listener);
    }
}
