/*
 * Exercises the settings screen under Robolectric by building it, clicking its views and then
 * checking both the widgets and the "user_info" shared preferences it writes. Every click goes
 * through click(), which idles the main looper so posted work has run before the assertions.
 * Preferences outlive an activity instance, so a second open() within a test is how stored
 * switches are verified. Dialogs, started intents, activity results and toasts are all read back
 * through Robolectric shadows.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.internal.Debounce;

import com.drarira.R;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zj.drarira.activity.closeaccount.CloseDetailActivity;
import com.zj.drarira.userdb.UserAvatarStore;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 系统设置, as the mine tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class NewSettingActivityTest {
    /**
     * Application context used for every preference read and write, so the tests and the screen
     * share one "user_info" store.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Reset before each test so click handling starts from the same Debounce state whatever
        // earlier tests clicked.
        Debounce.reset();
    }

    private static NewSettingActivity open() {
        // setup() runs create, start, resume and visible, so the returned screen has bound its
        // views and read its stored switches.
        return Robolectric.buildActivity(NewSettingActivity.class).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper, so the assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean pref(String key) {
        // Reads with true as the default, so an unset key counts as on and a false result proves
        // the screen stored false.
        return SharedPrefsUtil.getPrefBoolean(context, "user_info", 0, key, true);
    }

    @Test
    public void theSwitchesAreStored() {
        NewSettingActivity setting = open();
        // With nothing stored and system notifications enabled, both switches start on.
        assertTrue(setting.noti.isSelected());
        assertTrue(setting.voiceNoti.isChecked());

        click(setting.voiceNoti);
        assertFalse(pref("is_tts"));
        click(setting.noti);
        assertFalse(pref("is_notification"));
        // Turning notifications off hides the voice row, and turning them back on shows it again.
        assertEquals(View.GONE, setting.rlVoice.getVisibility());
        click(setting.noti);
        assertTrue(pref("is_notification"));
        assertEquals(View.VISIBLE, setting.rlVoice.getVisibility());

        // A fresh instance reads the stored flags: voice stays off, while notifications, turned
        // back on, stay on.
        NewSettingActivity again = open();
        assertFalse(again.voiceNoti.isChecked());
        assertTrue(again.noti.isSelected());
    }

    @Test
    public void withSystemNotificationsOffTheSwitchGoesToTheSystemSettings() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // System-level notifications are disabled before opening, so the switch shows off even
        // though the stored preference defaults to on.
        shadowOf(manager).setNotificationsEnabled(false);
        NewSettingActivity setting = open();
        assertFalse(setting.noti.isSelected());

        click(setting.noti);
        // Instead of toggling, the click starts the system app-details settings screen.
        Intent settings = shadowOf(setting).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());

        shadowOf(manager).setNotificationsEnabled(true);
        // Returning from that screen with notifications re-enabled makes the screen turn the
        // switch on and store it; "xg_register_result" is read with false as the default, so it
        // must have been written as true.
        shadowOf(setting).receiveResult(settings, 0, null);
        assertTrue(setting.noti.isSelected());
        assertTrue(pref("is_notification"));
        assertTrue(SharedPrefsUtil.getPrefBoolean(context, "user_info", 0, "xg_register_result", false));
    }

    @Test
    public void clearingTheCacheEmptiesItOnlyWhenConfirmed() throws Exception {
        // setLength makes the cached file 1572864 bytes, which is 1.5 × 1024 × 1024 and is
        // expected to display as "1.50M".
        File cache = StorageUtils.getOwnCacheDirectory(context, "koudai/cache");
        try (RandomAccessFile file = new RandomAccessFile(new File(cache, "img.0"), "rw")) {
            file.setLength(1572864);
        }
        // A saved avatar lets the test check that clearing the cache removes it too.
        new UserAvatarStore(context).saveAvatar(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        NewSettingActivity setting = open();
        assertEquals("1.50M", setting.tvFileSize.getText().toString());

        click(setting.findViewById(R.id.rl_cache));
        // Cancelling the confirmation must leave both the cache file and the avatar in place.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        // Advances the main looper clock by 600 ms so anything the dialog posted with a delay has
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(new File(cache, "img.0").exists());
        assertNotNull(new UserAvatarStore(context).loadAvatar());

        click(setting.findViewById(R.id.rl_cache));
        // Confirming deletes the cached file and the avatar, and the size label drops to "0.00M".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(new File(cache, "img.0").exists());
        assertNull(new UserAvatarStore(context).loadAvatar());
        assertEquals("0.00M", setting.tvFileSize.getText().toString());
    }

    @Test
    public void rowsOpenThePrinterAndCloseAccountScreensAndPushHelpAnswers() {
        // The saved printer name, role and payment values are read when the screen opens; with
        // them the printer label shows the saved name after a fixed prefix and ipv6text is
        // expected to be visible.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "blue_name_connct_save", "P58");
        SharedPrefsUtil.putPrefInt(context, "user_info", 0, "role", 1);
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "payment", "40014");
        // The default adapter is enabled so the saved printer can be reported as connected.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        NewSettingActivity setting = open();
        assertEquals("已连接：P58", setting.driveText.getText().toString());
        assertEquals(View.VISIBLE, setting.ipv6text.getVisibility());

        click(setting.findViewById(R.id.rl_print));
        assertEquals(BlueDriveActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        click(setting.rl_close_account);
        assertEquals(CloseDetailActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // The push row answers with a toast text rather than a screen.
        click(setting.findViewById(R.id.tv_push_size));
        assertEquals("您的手机暂不需要设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutAfterConfirmingGoesToLogin() {
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "token", "tok");
        NewSettingActivity setting = open();
        click(setting.findViewById(R.id.btn_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging out removes the token, starts the login screen and finishes the settings screen.
        assertNull(SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null));
        assertTrue(setting.isFinishing());
    }
}
