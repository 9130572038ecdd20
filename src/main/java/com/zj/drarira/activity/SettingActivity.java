/*
 * Settings screen that reads and writes switch states in the "user_info" preferences and reacts to
 * taps on its rows. initViews loads stored flags into the notice and voice switches, shows the app
 * version and measures the cache; onClick then updates those flags or opens other screens. A
 * storage permission request made from the version row comes back through
 * onRequestPermissionsResult, which runs the cache cleaner when the permission is granted.
 * onResume shows the saved Bluetooth device name only while the adapter is on.
 */
package com.zj.drarira.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.userdb.UserAvatarStore;
import com.zj.drarira.merchant.UserSession;
import com.zj.drarira.utils.AppHelper;
import com.zj.drarira.utils.CacheCleaner;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.view.ConfirmDialog2;

import java.io.File;

/**
 * 设置
 */
@Deprecated
public class SettingActivity extends BaseActivity {

    //------------view模块
    @BindView(R.id.sw_notice)
    ImageView swNotice;//消息通知

    /**
     * Row hidden whenever the notice switch is off, so the voice setting can only be reached while
     * notices are on.
     */
    @BindView(R.id.rlly_setting_tts)
    RelativeLayout rllyTTS;//语音播报

    @BindView(R.id.sw_tts)
    ImageView swTTS;
    @BindView(R.id.tv_version)
    TextView version;
    @BindView(R.id.tv_file_size)
    TextView fileSize;
    @BindView(R.id.tvVersionName)
    TextView tvVersionName;
    @BindView(R.id.driveText)
    TextView driveText;

    // 储存当前的缓存路径
    String cacheDir;

    /**
     * Avatar store; its bytes count toward the cache size shown on first display, and it is
     * cleared along with the cache directory.
     */
    UserAvatarStore cacheManager;
    /**
     * Request code matched in handlePermissionResult to tell the storage request apart from other
     * results.
     */
    private static int permissionRequestCode = 1;
    /**
     * Mirrors the preference xg_register_result; once it is true, turning notices on again skips
     * the alias call.
     */
    boolean xgRegistered;
    /**
     * Cleaner that runs only after the storage permission request is granted.
     */
    CacheCleaner storageHelper;

    /**
     * Default adapter, used in onResume to decide whether the saved device name is shown.
     */
    private BluetoothAdapter bluetoothAdapter = null;

    @OnClick({R.id.sw_notice, R.id.sw_tts, R.id.rlly_authority, R.id.rlly_check_version,
            R.id.rlly_setting_psw, R.id.rlly_setting_login_out, R.id.rlly_setting_about, R.id.rlly_clear_cache,
            R.id.rlly_setting_problem, R.id.printRel})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sw_notice://消息通知
                // Selected means on; when it is off, tapping turns notices on, first registering
                // the push alias if no earlier registration is stored.
                if (!swNotice.isSelected()) {// 当前是关闭状态 则打开
                    if (!xgRegistered) {
                        //如果没有注册，重新注册一下
                        JPushInterface.setAlias(this, 0, SharedPrefsUtil.getPrefString(this, "user_info", 0, "ids", ""));
                        // The flag is set and saved right after setAlias returns, without waiting
                        // for any callback, so later taps take the else branch.
                        xgRegistered = true;
                        SharedPrefsUtil.putPrefBoolean(this, "user_info", 0, "xg_register_result", xgRegistered);
                        updateNotificationSwitch(true);
                    } else {
                        // 设置开关
                        updateNotificationSwitch(true);
                    }
                } else {
                    // Turning off only updates the switch, the saved is_notification flag and the
                    // voice row.
                    updateNotificationSwitch(false);
                }
                break;

            case R.id.sw_tts://语音播报
                // Toggles the voice switch and saves the new state under is_tts.
                swTTS.setSelected(!swTTS.isSelected());
                SharedPrefsUtil.putPrefBoolean(this, "user_info", 0, "is_tts", swTTS.isSelected());

                break;

            case R.id.rlly_authority://应用授权
                AppHelper appHelper = new AppHelper(this);
                appHelper.showAuthority();
                break;

            case R.id.rlly_check_version://版本检测
                // Defaults to true, so only the first tap ever on this row, across launches, asks
                // for storage permission; later taps do nothing here.
                boolean prefBoolean = SharedPrefsUtil.getPrefBoolean(this, "user_info", 0, "is_first_click", true);
                if (prefBoolean) {
                    SharedPrefsUtil.putPrefBoolean(this, "user_info", 0, "is_first_click", false);
                    // If the permission is already granted, no request is made and the cleaner
                    // does not run from this path.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                    }
                }

                break;

            // Opens the password screen only when the stored permission string contains M15;
            // otherwise the tap has no effect.
            case R.id.rlly_setting_psw://修改密码
                //判断是否有操作权限
                if (SharedPrefsUtil.getPrefString(this, "user_info", 0, "permission", "").contains("M15")) {
                    startActivity(new Intent(this, ModifyPwdActivity.class));
                }
                break;


            case R.id.rlly_clear_cache://清除缓存
                ConfirmDialog2.create(this, "确定", "取消", "是否确定清除缓存？", "清除缓存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the tapped dialog view; any view other than R.id.ok
                        // returns early, so cancelling deletes nothing.
                        if (v.getId() != R.id.ok) return;
                        // Deletes the cache directory, then clears the stored avatar, and 500 ms
                        // later re-measures with includeAvatar false so that only the directory is
                        // counted.
                        CommonUtil.deleteFile(new File(cacheDir));
                        //清除内存
                        cacheManager.clearAvatar();
                        //清除后刷新当前界面
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCacheSize(cacheDir, fileSize, false);
                            }
                        }, 500);
                    }
                }).show();
                break;
            case R.id.rlly_setting_about://关于我们
                // Opens a fixed about page in WebViewActivity.
                startActivity(WebViewActivity.createIntent(this, "http://www.merchantapp.example/WxO2O/merchant/faq/about_us.html", true, false));
                break;
            case R.id.rlly_setting_problem: //常见问题
                startActivity(new Intent(SettingActivity.this, QuestionsActivity.class));
                break;
            case R.id.rlly_setting_login_out://退出登录
                new UserSession().showLogoutDialog(this);
                // The notification with id 10001 is cancelled right after the logout dialog is
                // shown, whether or not the user confirms.
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(10001);
                break;
            case R.id.printRel:
                    startActivity(new Intent(this,BlueDriveActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        LogUtil.log("devuser 来到 设置界面");
        // Cache directory under the app's own storage; this same path is measured here and deleted
        // by the clear-cache row.
        cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "merchantapp/cache").getAbsolutePath();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        xgRegistered = SharedPrefsUtil.getPrefBoolean(this, "user_info", 0, "xg_register_result", false);
        boolean noticeBoolean = SharedPrefsUtil.getPrefBoolean(this, "user_info", 0, "is_notification", true);
        // The notice switch shows on only when both is_notification (default true) and
        // xg_register_result (default false) are true, so a fresh install starts with it off.
        swNotice.setSelected(noticeBoolean && xgRegistered);
        boolean ttsBoolean = SharedPrefsUtil.getPrefBoolean(this, "user_info", 0, "is_tts", true);
        swTTS.setSelected(ttsBoolean);
        // The voice row follows the same condition as the notice switch.
        rllyTTS.setVisibility(noticeBoolean && xgRegistered?View.VISIBLE:View.GONE);
        tvVersionName.setText("当前版本" + CommonUtil.getVersionName(this));
        version.setText(CommonUtil.getVersionName(this));

        // Must exist before the showCacheSize call below, which reads the avatar when
        // includeAvatar is true.
        cacheManager = new UserAvatarStore(this);
        //查询缓存大小
        showCacheSize(cacheDir, fileSize, true);
        storageHelper = new CacheCleaner(this, false, true);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, grantResults);
    }

    private void handlePermissionResult(int requestCode, @NonNull int[] grantResults) {
        // Acts only on the storage request code with a first result of granted; a denial or an
        // empty result leaves the cache untouched.
        if (requestCode == permissionRequestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            storageHelper.clean();
        }
    }

    /**
     * 设置cache缓存大小
     *
     * @param path
     * @param tvsize
     */
    public void showCacheSize(String path, TextView tvsize, boolean includeAvatar) {
        // Sums the sizes under path, adds the avatar byte count when includeAvatar is true and an
        // avatar is stored, and writes the total with two decimals and an M suffix.
        File file = new File(path);
        try {
            long size = CommonUtil.getFileSizes(file);
            if (includeAvatar) {
                byte[] data = cacheManager.loadAvatar();
                if (data != null) {
                    size += data.length;
                }
            }
            tvsize.setText(CommonUtil.formetFileSize(size, 2) + "M");

        } catch (Exception e) {
            // Any failure while measuring is only printed, and the text view keeps its previous
            // value.
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getTitleResId() {
        return R.string.setting;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    /**
     * 更新 消息开关的 选中状态
     */
    private void updateNotificationSwitch(boolean isChecked) {
        // Sets the switch, saves its state under is_notification, and shows the voice row only
        // while the switch is on.
        swNotice.setSelected(isChecked);
        SharedPrefsUtil.putPrefBoolean(this, "user_info", 0, "is_notification", swNotice.isSelected());
        rllyTTS.setVisibility(!swNotice.isSelected()?View.GONE:View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Device name saved under blue_name_connct_save; null means no name was saved.
        String nameString = SharedPrefsUtil.getPrefString(this, "user_info", 0, "blue_name_connct_save", null);

        // With a saved name, the label is set only while Bluetooth is on; when Bluetooth is off,
        // the label keeps whatever it showed before.
        if (null != nameString) {
            if (bluetoothAdapter.isEnabled())
                driveText.setText("已连接：" + nameString);
        } else
            driveText.setText("");

    }
}
