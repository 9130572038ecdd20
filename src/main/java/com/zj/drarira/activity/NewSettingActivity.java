/*
 * Settings screen that reads its starting state from the "user_info" preferences and system
 * services in initViews, then keeps the views and those preferences in step as the user acts. The
 * notification switch (noti) and the voice row (rlVoice) move together: the row is shown only
 * while noti is selected, and each path that changes noti also writes "is_notification". When the
 * system blocks notifications, onClick sends the user to the app details settings, and
 * onActivityResult reads the system state again on return. Storage permission results go through
 * onRequestPermissionsResult to the cache cleaner, and onResume refreshes the saved printer name
 * each time the screen comes back.
 */
package com.zj.drarira.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.drarira.R;
import com.zj.drarira.activity.closeaccount.CloseDetailActivity;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.merchant.UserSession;
import com.zj.drarira.userdb.UserAvatarStore;
import com.zj.drarira.utils.AppHelper;
import com.zj.drarira.utils.CacheCleaner;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.ConfirmDialog2;

import io.rong.pushperm.ResultCallback;
import io.rong.pushperm.a_2;

import java.io.File;

/**
 * 系统设置页面
 */
public class NewSettingActivity extends BaseActivity {

    /**
     * An ImageView whose selected state serves as the notification on/off switch.
     */
    @BindView(R.id.checkbox_toggle)
    ImageView noti;

    @BindView(R.id.tv_version)
    TextView tvVersionName;//版本号
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;//缓存
    @BindView(R.id.driveText)
    TextView driveText;

    @BindView(R.id.rl_bro)
    RelativeLayout rlVoice;
    @BindView(R.id.checkbox_voice_toggle)
    CheckBox voiceNoti;

    @BindView(R.id.rl_close_account)
    RelativeLayout rl_close_account;

    @BindView(R.id.ipv6_text)
    TextView ipv6text;

    @BindView(R.id.reg_id)
    TextView reg_id;


    /**
     * System notification permission as read in initViews; later clicks ask the system again
     * rather than reading this value.
     */
    boolean notificationsEnabled;
    /**
     * Loaded from "xg_register_result", then set to true and stored back in onActivityResult once
     * notifications come on.
     */
    boolean xgRegistered;//信鸽注册是否成功

    AppHelper appHelper;

    BluetoothAdapter bluetoothAdapter;

    /**
     * Absolute path of the "koudai/cache" directory resolved in initViews; both the size display
     * and the clear action work on this path.
     */
    String cachePath;
    UserAvatarStore cacheManager;

    CacheCleaner cacheCleaner;

    String sdkVersion = Build.VERSION.SDK;
    String brand = Build.BRAND;
    String model = Build.MODEL;
    String osRelease = Build.VERSION.RELEASE;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_new;
    }

    @Override
    protected int getTitleResId() {
        return R.string.system_setting;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews() {

        LogUtil.log("jdoe 来到 系统设置界面 222");

        // The registration ID row is shown only when JPush returns a non-empty ID; otherwise it is
        // removed from the layout.
        String jpushRegisterId  = JPushInterface.getRegistrationID(this);
        if (!StringUtil.isEmpty(jpushRegisterId)){
            reg_id.setVisibility(View.VISIBLE);
            reg_id.setText("播报ID: " + jpushRegisterId);
        }else{
            reg_id.setVisibility(View.GONE);
        }


        String payment = SharedPrefsUtil.getPrefString(this, "user_info", 0, "payment", "");
        // The IPv6 text appears only for these four stored payment values; any other value,
        // including the "" default, leaves the visibility set by the layout.
        if (payment.equals("40014") || payment.equals("40015") || payment.equals("40007") || payment.equals("40009")) {
            ipv6text.setVisibility(View.VISIBLE);
        }
        int role = SharedPrefsUtil.getPrefInt(this, "user_info", 0, "role", -1);
        // Only role 1 sees the close-account row; a missing role defaults to -1 and keeps the
        // visibility set by the layout.
        if (role==1){
            rl_close_account.setVisibility(View.VISIBLE);
        }


        notificationsEnabled = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();

        appHelper = new AppHelper(this);

        cachePath = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "koudai/cache").getAbsolutePath();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isNoti = SharedPrefsUtil.getPrefBoolean(this, "user_info", 0, "is_notification", true);
        xgRegistered = SharedPrefsUtil.getPrefBoolean(this, "user_info", 0, "xg_register_result", false);
        boolean voiceNotiCheck = SharedPrefsUtil.getPrefBoolean(this, "user_info", 0, "is_tts", true);
        // The switch is on only when the system allows notifications and the user preference
        // (default true) agrees, e.g. system on but "is_notification" false gives off; the voice
        // row follows the switch.
        noti.setSelected(notificationsEnabled && isNoti);
        rlVoice.setVisibility(noti.isSelected() ? View.VISIBLE : View.GONE);
        voiceNoti.setChecked(voiceNotiCheck);
        tvVersionName.setText(CommonUtil.getVersionName(this));
        // cacheManager must exist before updateCacheSize runs, because the first count adds the
        // stored avatar's bytes.
        cacheManager = new UserAvatarStore(this);
        updateCacheSize(cachePath, tvFileSize, true);
        // Built here for the version-row click and the storage permission result, both of which
        // call clean().
        cacheCleaner = new CacheCleaner(this, false, true);
    }

    /**
     * Sums the bytes under path with CommonUtil.getFileSizes and, on the first count only, adds
     * the stored avatar's length, then shows the total formatted with two decimals and an "M"
     * suffix. For example, a 1,000,000-byte cache plus a 48,000-byte avatar passes 1,048,000 to
     * the formatter. Any exception is printed and leaves the text unchanged.
     */
    public void updateCacheSize(String path, TextView textView, boolean isInit) {
        File file = new File(path);
        long total = 0;
        try {
            total = CommonUtil.getFileSizes(file);
            if (isInit) {
                byte[] avatar = cacheManager.loadAvatar();
                if (avatar != null) {
                    total += avatar.length;
                }
            }
            textView.setText(CommonUtil.formetFileSize(total, 2) + "M");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set when the push-permission callback's b(String) runs; once true, it stops the failure
     * callback from showing its toast for the rest of this activity's life.
     */
    boolean pushCallbackFired = false;

    @OnClick({R.id.btn_logout, R.id.checkbox_toggle, R.id.rl_cache,R.id.rl_close_account, R.id.checkbox_voice_toggle, R.id.rl_version, R.id.tv_push_size, R.id.rl_print, R.id.rl_bro})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                // The notification with ID 10001 is cancelled as soon as showLogoutDialog returns,
                // whatever the user then picks in that dialog.
                new UserSession().showLogoutDialog(this);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                assert manager != null;
                manager.cancel(10001);
                break;
            case R.id.checkbox_toggle:
                // Turning on: if the system still blocks notifications, the app details screen
                // opens with request code 0 and onActivityResult settles the state; otherwise the
                // preference and the views flip at once. Turning off only writes the preference
                // and hides the voice row.
                if (!noti.isSelected()) {
                    if (!NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled()) {
                        Intent localIntent = new Intent();
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                        startActivityForResult(localIntent, 0);
                    } else {
                        SharedPrefsUtil.putPrefBoolean(this, "user_info", 0, "is_notification", true);
                        noti.setSelected(true);
                        rlVoice.setVisibility(View.VISIBLE);
                    }
                } else {
                    SharedPrefsUtil.putPrefBoolean(this, "user_info", 0, "is_notification", false);
                    noti.setSelected(false);
                    rlVoice.setVisibility(View.GONE);
                }
                break;
            case R.id.checkbox_voice_toggle:
                // The CheckBox has already toggled itself when the click arrives, so its current
                // checked state is what gets stored as "is_tts".
                SharedPrefsUtil.putPrefBoolean(this, "user_info", 0, "is_tts", voiceNoti.isChecked());
                break;
            case R.id.rl_cache:
                ConfirmDialog2.create(this, "确定", "取消", "是否确定清除缓存？", "清除缓存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a click on the ok button clears anything.
                        if (v.getId() != R.id.ok) return;
                        CommonUtil.deleteFile(new File(cachePath));
                        cacheManager.clearAvatar();
                        // The size is counted again 500 ms after deletion with isInit false, so
                        // the avatar that was just cleared is not added.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateCacheSize(cachePath, tvFileSize, false);
                            }
                        }, 500);
                    }
                }).show();
                break;
            case R.id.rl_close_account://注销账户
                startActivity(new Intent(this, CloseDetailActivity.class));
                break;
            case R.id.rl_print:
                startActivity(new Intent(this, BlueDriveActivity.class));
                break;
            case R.id.rl_version:
                // The cleaner runs only on the first tap ever: "is_first_click" is set to false
                // before the permission check, so even a denied permission uses up this one
                // chance.
                boolean isFC = SharedPrefsUtil.getPrefBoolean(this, "user_info", 0, "is_first_click", true);
                if (isFC) {
                    SharedPrefsUtil.putPrefBoolean(this, "user_info", 0, "is_first_click", false);
                    //先检查存储权限
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // storageRequestCode is 1, so the result arrives in the case 1 branch of
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
                    } else {
                        cacheCleaner.clean();
                    }
                }
                break;
            case R.id.tv_push_size:
                // Only the failure callback with "no_clean" and NO_SUPPORT, arriving before
                // b(String) has run, gives the user feedback; the other callbacks show nothing.
                a_2.a(this, new ResultCallback() {
                    @Override
                    public void a(String s) {
                        return;
                    }

                    @Override
                    public boolean b(String s) {
                        pushCallbackFired = true;
                        return false;
                    }

                    @Override
                    public void c(String s) {
                        return;
                    }

                    @Override
                    public void a(String s, ResultCallback.FailedType failedType) {
                        LogUtil.log("onFailed~~" + s + "~~" + failedType);
                        if (pushCallbackFired ||
                                !s.equals("no_clean") ||
                                ResultCallback.FailedType.NO_SUPPORT != failedType) {
                            return;
                        }
                        CommonUtil.showToastMessage(NewSettingActivity.this, "您的手机暂不需要设置");
                    }
                });
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // With a saved printer name, the label shows it only while Bluetooth is enabled; if
        // Bluetooth is off, the previous text stays. With no saved name, the label is cleared.
        String btName = SharedPrefsUtil.getPrefString(this, "user_info", 0, "blue_name_connct_save", null);
        if (btName != null) {
            if(bluetoothAdapter.isEnabled()) {
                driveText.setText("已连接：" + btName);
            }
        } else {
            driveText.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the app details screen opened by the notification switch; the system
        // state on return decides everything, whatever resultCode says.
        if (requestCode == 0) {
            boolean success = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
            noti.setSelected(success);
            rlVoice.setVisibility(noti.isSelected() ? View.VISIBLE : View.GONE);

            if (noti.isSelected()) {
                // Turning on sets the JPush alias to the stored "ids" value (an empty string when
                // absent) and records the registration flag before saving the preference.
                JPushInterface.setAlias(this, 0, (SharedPrefsUtil.getPrefString(this, "user_info", 0, "ids", "")));
                xgRegistered = true;
                SharedPrefsUtil.putPrefBoolean(this, "user_info", 0, "xg_register_result", xgRegistered);
                SharedPrefsUtil.putPrefBoolean(this, "user_info", 0, "is_notification", true);
                rlVoice.setVisibility(View.VISIBLE);
            } else {
                SharedPrefsUtil.putPrefBoolean(this, "user_info", 0, "is_notification", false);
                rlVoice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 10 mirrors the notification switch: a grant turns it on, while a denial
            // or an empty result array (a cancelled request) turns it off, hides the voice row and
            // warns.
            case 10:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    noti.setSelected(true);
                    SharedPrefsUtil.putPrefBoolean(this, "user_info", 0, "is_notification", true);
                } else {
                    noti.setSelected(false);
                    SharedPrefsUtil.putPrefBoolean(this, "user_info", 0, "is_notification", false);
                    rlVoice.setVisibility(View.GONE);
                    showToast("权限被拒绝了,将影响应用的正常使用");
                }
                break;
            case 1:
                // This check passes inside case 1 while storageRequestCode keeps its value of 1; a
                // grant runs the cache cleaner, and a denial only shows a toast.
                if (requestCode == storageRequestCode) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        cacheCleaner.clean();
                    } else {
                        showToast("权限被拒绝了,将影响应用的正常使用");
                    }
                }
                break;
        }
    }

    /**
     * Request code for the storage permission asked for by the version-row click.
     */
    private static int storageRequestCode = 1;

}
