/*
 * Feeds push messages through JPushInterface.deliverMessage and checks what follows: the spoken
 * amount of a payment push, the broadcast and notification it produces, the screens a notification
 * tap starts, and the logout dialog. setUp stores a login token. It also maps every mp3 asset to
 * its start offset, so the media info provider can record by name, in order, each clip a player is
 * given. Pushes are handled away from the test thread, so the tests poll with until, which
 * advances the main looper's clock. The payment tests rely on the token from setUp; the logged-out
 * test clears it first.
 */
package com.zj.drarira.other.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.activity.LoginActivity;
import com.zj.drarira.activity.MerchantManageActivity;
import com.zj.drarira.activity.suggestion.SuggestionDetailActivity;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.MerchantServer;

/** Pushes as the JPush stand-in delivers them: payment voice, notifications and their taps, logout. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private Context context;
    /**
     * Clip names in the order players asked for them; written inside synchronized blocks because
     * the provider can run on the push thread.
     */
    private final List<String> played = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // The stored token is what makes the payment test count as logged in;
        // paymentPushIsSilentWhenLoggedOut clears it.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "token", "tok");
        // Asset file descriptors become data sources named by their start offset, so each mp3 in
        // the package can be told apart by where it lies.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        Map<DataSource, String> clips = new HashMap<>();
        for (String name : context.getAssets().list("")) {
            if (name.endsWith(".mp3")) {
                // The key is built the same way the transform above names a descriptor, so looking
                // up a player's source yields the clip name.
                clips.put(DataSource.toDataSource("asset@" + context.getAssets().openFd(name).getStartOffset()), name);
            }
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            synchronized (played) {
                played.add(clips.get(source));
            }
            // the first clip long enough for its listener, set on the push thread after start(), to be in place
            return new ShadowMediaPlayer.MediaInfo(played.size() == 1 ? 200 : 1, 0);
        });
    }

    /** Runs the main looper, letting its clock move on, until the condition holds (10 s at most). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Fails after ten seconds of wall-clock time; each pass moves the looper clock 10 ms and
        // sleeps 2 ms to give the push thread a turn.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }

    private List<Notification> notifications() {
        // Reads the notifications posted through the shadowed NotificationManager.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification notification(String title) {
        for (Notification notification : notifications()) {
            // Returns the first notification whose title matches, or null when none does.
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return notification;
            }
        }
        return null;
    }

    @Test
    public void paymentPushPlaysTheAmountThenBroadcastsAndNotifies() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            synchronized (players) {
                players.add(shadow);
            }
        });
        // The amount 12.05 is expected as the clip sequence checked below, with one player per
        // clip: the template clip for pay_template, then 1.mp3, shi.mp3, 2.mp3, dian.mp3, 0.mp3,
        // 5.mp3 and yuan.mp3.
        JPushInterface.deliverMessage(context, "收款通知", "微信收款￥12.05元",
                "{\"msg_type\": 1, \"key_value\": \"O100\", \"order_date\": \"20240501\", \"pay_way_code\": \"weixin\", \"pay_template\": \"工商银行收款\"}");
        // The test expects playing first, then the broadcast and notification, so once a
        // notification exists all of the playing checks below must already hold.
        until(() -> !notifications().isEmpty());

        assertEquals(Arrays.asList("gsGathering.mp3", "1.mp3", "shi.mp3", "2.mp3", "dian.mp3", "0.mp3", "5.mp3", "yuan.mp3"), played);
        // One player per played clip, and every one must have reached END, that is, been released.
        assertEquals(played.size(), players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
        Intent paid = null;
        // The last broadcast with the transaction action is kept; it must carry key_value as
        // msg_value and the push text unchanged.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("action.umeng.push.transcation".equals(sent.getAction())) {
                paid = sent;
            }
        }
        assertEquals("O100", paid.getStringExtra("msg_value"));
        assertEquals("微信收款￥12.05元", paid.getStringExtra("text"));
        // The notification's PendingIntent saves two intents: the main screen underneath and the
        // order detail on top, with key_value as orderId and order_date as date.
        Intent[] tap = shadowOf(notification("收款通知").contentIntent).getSavedIntents();
        assertEquals(MerchantManageActivity.class.getName(), tap[0].getComponent().getClassName());
        assertEquals("com.zj.drarira.activity.income.OrderDetailActivity", tap[1].getComponent().getClassName());
        assertEquals("O100", tap[1].getStringExtra("orderId"));
        assertEquals("20240501", tap[1].getStringExtra("date"));
    }

    @Test
    public void paymentPushIsSilentWhenLoggedOut() throws Exception {
        SharedPrefsUtil.clearPrefs(context, "user_info", 0);
        JPushInterface.deliverMessage(context, "收款通知", "微信收款￥3元", "{\"msg_type\": 1, \"key_value\": \"O1\"}");
        // A second of looper time passes without a token, and neither sound nor notification may
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(played.isEmpty());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void tapOnANotificationOpensTheScreenItsTypeSelects() throws Exception {
        // msg_type 11 selects the feedback screen; msg_type 5 with app_msg_type 6 selects the main
        // screen's messages tab.
        JPushInterface.deliverMessage(context, "意见反馈", "您的反馈有了新回复", "{\"msg_type\": 11, \"key_value\": \"S9\", \"msg_push_record_id\": \"R7\"}");
        JPushInterface.deliverMessage(context, "活动", "新活动上线", "{\"msg_type\": 5, \"app_msg_type\": \"6\"}");
        until(() -> notifications().size() == 2);

        // Sending the PendingIntent starts both saved intents; their order in the started list is
        // not relied on, so the two are swapped when the first is not the feedback screen.
        notification("意见反馈").contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent under = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!opened.getComponent().getClassName().equals(SuggestionDetailActivity.class.getName())) {
            Intent swap = opened;
            opened = under;
            under = swap;
        }
        assertEquals(MerchantManageActivity.class.getName(), under.getComponent().getClassName());
        assertEquals(SuggestionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("S9", opened.getStringExtra("suggestionsId"));
        assertEquals("R7", opened.getStringExtra("msg_push_record_id"));
        assertTrue(opened.getBooleanExtra("isNotice", false));

        Intent[] tap = shadowOf(notification("活动").contentIntent).getSavedIntents();
        // A server with an empty reply map runs only while the main screen is built from the
        // notification's second intent; the messages tab must then be selected.
        MerchantServer server = StandIn.start("{}");
        MerchantManageActivity main = Robolectric.buildActivity(MerchantManageActivity.class, tap[1]).setup().get();
        server.stop();
        assertTrue(main.findViewById(R.id.tab_message).isSelected());
        assertEquals("6", tap[1].getStringExtra("app_msg_type"));
    }

    @Test
    public void logoutPushShowsTheDialogAndLogsOut() throws Exception {
        // merchant_account must survive logout, while token and qr_code_address must not.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_account", "shop01");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "qr_code_address", "http://127.0.0.1/image/qr/shop01.png");
        SharedPrefsUtil.putPrefBoolean(context, "user_info", 0, "private_agree", true);
        MerchantManageActivity main = Robolectric.buildActivity(MerchantManageActivity.class,
                new Intent(context, MerchantManageActivity.class).putExtra("isLogin", false)).setup().get();
        JPushInterface.deliverMessage(context, "提示", "您的账号修改了登录密码", "{\"msg_type\": 20}");
        // Waits until the dialog has been shown for the handled push.
        until(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的账号修改了登录密码，请用新密码重新登录哦", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // Confirming must clear the token, set qr_code_address to an empty string rather than
        // remove it, keep the account name, start LoginActivity and finish the main screen.
        dialog.findViewById(R.id.ok).performClick();
        assertNull(SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null));
        assertEquals("shop01", SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_account", null));
        // cleared with the stored QR image, and not replaced by a bare image-host prefix
        assertEquals("", SharedPrefsUtil.getPrefString(context, "user_info", 0, "qr_code_address", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
