package com.zj.drarira.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.FileUtil;
import com.zj.drarira.utils.WxShareUtil;

/**
 * Dialogs with a title, a message and the buttons R.id.ok and R.id.cancel, plus the share-image
 * dialog. A button click first dismisses the dialog, then hands the clicked button to the caller's
 * listener; which buttons reach the listener is said at each factory. An empty button text hides
 * that button.
 */
public class ConfirmDialog2 extends Dialog {

    private ConfirmDialog2(Activity activity, int layoutRes) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
    }

    /**
     * The first privacy-consent dialog on the login screen: ok is 同意, cancel is 不同意. Both reach
     * the listener.
     */
    public static ConfirmDialog2 createFirst(Activity activity, View.OnClickListener listener) {
        return build(activity, activity.getString(R.string.privacy_dialog_title),
                activity.getString(R.string.privacy_dialog_message),
                activity.getString(R.string.privacy_dialog_agree),
                activity.getString(R.string.privacy_dialog_disagree), listener, listener);
    }

    /**
     * Shown after 不同意 in the first dialog: ok is 重新阅读, cancel is 仍不同意. Both reach the
     * listener.
     */
    public static ConfirmDialog2 createSecond(Activity activity, View.OnClickListener listener) {
        return build(activity, activity.getString(R.string.confirm_dialog_tip_title),
                activity.getString(R.string.privacy_second_dialog_message),
                activity.getString(R.string.privacy_second_dialog_reread),
                activity.getString(R.string.privacy_second_dialog_disagree), listener, listener);
    }

    /**
     * A question with the caller's texts. Both ok and cancel reach the listener, which tells them
     * apart by id. An empty cancelText leaves ok alone.
     */
    public static ConfirmDialog2 create(Activity activity, String okText, String cancelText, String content,
                                        String title, View.OnClickListener listener) {
        return build(activity, title, content, okText, cancelText, listener, listener);
    }

    /**
     * The notice a login answer asks for with overTimeMsg "true". One button (ok), which reaches
     * the listener.
     */
    public static ConfirmDialog2 showOvertimeDialog(Activity activity, View.OnClickListener listener) {
        return build(activity, activity.getString(R.string.confirm_dialog_tip_title),
                activity.getString(R.string.overtime_dialog_message),
                activity.getString(R.string.dialog_known), null, listener, null);
    }

    /**
     * Advises changing the login password (isWantModifyPassword "true"). One button (ok), which
     * reaches the listener.
     */
    public static ConfirmDialog2 showPasswordDialog(Activity activity, View.OnClickListener listener) {
        return build(activity, activity.getString(R.string.confirm_dialog_tip_title),
                activity.getString(R.string.password_dialog_message),
                activity.getString(R.string.dialog_known), null, listener, null);
    }

    /**
     * Privacy consent on the main screen. ok (同意) only closes the dialog; cancel (不同意) reaches
     * the listener, which goes on to the exit dialog.
     */
    public static ConfirmDialog2 showPrivacyDialog(Activity activity, View.OnClickListener listener) {
        return build(activity, activity.getString(R.string.privacy_dialog_title),
                activity.getString(R.string.privacy_dialog_message),
                activity.getString(R.string.privacy_dialog_agree),
                activity.getString(R.string.privacy_dialog_disagree), null, listener);
    }

    /**
     * Says the app cannot be used without consent. One button (ok, 退出应用), which reaches the
     * listener.
     */
    public static ConfirmDialog2 showPrivacyExitDialog(Activity activity, View.OnClickListener listener) {
        return build(activity, activity.getString(R.string.confirm_dialog_tip_title),
                activity.getString(R.string.privacy_exit_dialog_message),
                activity.getString(R.string.privacy_exit_dialog_exit), null, listener, null);
    }

    /**
     * Asks the merchant to sign the service contract. One button (ok), which reaches the listener.
     */
    public static ConfirmDialog2 showSignDialog(Activity activity, View.OnClickListener listener) {
        return build(activity, activity.getString(R.string.confirm_dialog_tip_title),
                activity.getString(R.string.sign_dialog_message),
                activity.getString(R.string.dialog_known), null, listener, null);
    }

    /**
     * Asks the merchant to open the custody account; title, button and message are string
     * resources. One button (ok), which reaches the listener.
     */
    public static ConfirmDialog2 showOpenAccountDialog(Activity activity, int titleRes, int buttonRes,
                                                       int messageRes, View.OnClickListener listener) {
        return build(activity, activity.getString(titleRes), activity.getString(messageRes),
                activity.getString(buttonRes), null, listener, null);
    }

    /**
     * Shows the picture saved at imagePath with two targets, WeChat friends and Moments; a target
     * closes the dialog and sends the picture there through WxShareUtil.shareImage. Cancel only
     * closes.
     */
    public static void show(final Activity activity, final String imagePath) {
        final ConfirmDialog2 dialog = new ConfirmDialog2(activity, R.layout.dialog_share_image);
        int side = CommonUtil.dip2px(activity, 240);
        ((ImageView) dialog.findViewById(R.id.share_image))
                .setImageBitmap(FileUtil.decodeSampledBitmap(imagePath, side, side));
        View.OnClickListener share = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                WxShareUtil.shareImage(activity, imagePath, v.getId() == R.id.share_timeline,
                        activity.getString(R.string.app_name));
            }
        };
        dialog.findViewById(R.id.share_friend).setOnClickListener(share);
        dialog.findViewById(R.id.share_timeline).setOnClickListener(share);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static ConfirmDialog2 build(Activity activity, String title, String message, String okText,
                                        String cancelText, View.OnClickListener onOk,
                                        View.OnClickListener onCancel) {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity, R.layout.dialog_confirm2);
        TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        dialog.bindButton(R.id.ok, okText, onOk);
        dialog.bindButton(R.id.cancel, cancelText, onCancel);
        return dialog;
    }

    private void bindButton(int id, String text, final View.OnClickListener listener) {
        TextView button = (TextView) findViewById(id);
        if (text == null || text.length() == 0) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
