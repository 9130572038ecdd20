/*
 * Runs the app's start path under Robolectric. The splash screen chooses the guide, login or main
 * screen from SharedPreferences flags, the guide and login screens move on from there, and the
 * main screen's logout returns to login. setUp starts a MerchantServer from the inline DATA, which
 * answers the payment lookup and the login call. Each test finds the screen that was started
 * through nextIntent, which skips intents without a component. Preferences are written before
 * buildActivity because the screens read them when they are created.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.utils.EncryptUtil;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.util.LinkedHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The start chain: launch screen, guide, login, main screen and logout. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    /**
     * Answers for the two requests the login flow makes. getPayment supplies the payment code P01
     * that the login request then carries, and login returns the token and loginInfo fields that
     * the test later finds in user_info.
     */
    private static final String DATA = "{"
            + "\"/payment/jf/api/bank/getPayment\": {\"resultCode\": \"00\", \"payment\": \"P01\", \"uploadInterfaceUrl\": \"/upload\"},"
            + "\"/api/jf/api/mcerchaccount/login\": {\"resultCode\": \"00\", \"msg\": \"ok\", \"accessToken\": \"tok-9\","
            + " \"loginInfo\": {\"ids\": \"L9\", \"merchant_id\": \"M9\", \"login_account\": \"shop01\", \"role\": 1}}}";
    private Context context;
    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = StandIn.start(DATA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the tasks already queued on the main looper without advancing the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity opened, passing over system requests such as permissions. */
    static Intent nextIntent(Activity activity) {
        // Started intents are held in a queue, and each call takes the next one. A call here
        // therefore consumes that intent, and a second call returns the one after it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent without a component is an implicit system request and is passed over. The loop
        // ends on the first explicit screen, or on null once the queue is empty.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Class name of the next explicit screen, or null when nothing else was started.
     */
    private static String nextScreen(Activity activity) {
        Intent next = nextIntent(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Sets new_install to false in app_config, which sends the splash screen to login instead of
     * the guide.
     */
    private void installed() {
        SharedPrefsUtil.putPrefBoolean(context, "app_config", 0, "new_install", false);
    }

    @Test
    public void launchGoesToGuideThenLoginThenMainScreen() {
        // With no flags set, the splash screen opens the guide.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), nextScreen(first));

        installed();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(again));

        // With both a token and save_password stored, the splash opens the main screen with
        // isLogin true; the intent the login screen starts carries false.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "token", "tok");
        SharedPrefsUtil.putPrefBoolean(context, "user_info", 0, "save_password", true);
        SplashActivity loggedIn = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = nextIntent(loggedIn);
        assertEquals(MerchantManageActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isLogin", false));
    }

    @Test
    public void guideEndsTheFirstRun() {
        // Entering from the guide finishes it and opens login. A later splash also goes to login
        // without installed() being called, so the guide itself ends the first run.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_enter).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(guide));
        assertTrue(guide.isFinishing());

        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(next));
    }

    @Test
    public void startAdCountsDownAndCanBeSkipped() {
        // An ad stored under app_start21 makes the splash show a countdown instead of moving on.
        // While it reads "2跳过", no screen has been started yet.
        installed();
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "app_start21", "http://127.0.0.1:1/ad.png");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView tip = splash.findViewById(R.id.tvAdTip);
        StandIn.until(() -> tip.getText().toString().equals("2跳过"));
        assertNull(nextScreen(splash));

        // Tapping the countdown skips the rest of it and opens login.
        tip.performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));

        // Left alone, a second splash finishes by itself once its countdown runs out and also
        // opens login.
        SplashActivity waiting = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.until(() -> waiting.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextScreen(waiting));
    }

    @Test
    public void loginStoresTheSessionAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement box is ticked before the login tap, and idle() lets its click handling run
        // first.
        login.etLoginAccount.setText("shop01");
        login.etLoginPwd.setText("pass123");
        login.cbAgreement.performClick();
        idle();
        login.tvLogin.performClick();
        // The login call is asynchronous, so the test waits for the token to be stored before it
        // reads the started intent.
        StandIn.until(() -> SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null) != null);

        Intent main = nextIntent(login);
        assertEquals(MerchantManageActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.getBooleanExtra("isLogin", true));
        MerchantServer.Request request = server.last("/api/jf/api/mcerchaccount/login");
        assertEquals("shop01", request.params.get("loginAccount"));
        assertEquals("P01", request.params.get("payment"));
        // The password is sent as EncryptUtil.encrypt of the typed text in upper case, and the
        // account and payment code go as plain parameters.
        assertEquals(EncryptUtil.encrypt("pass123").toUpperCase(), request.params.get("password"));
        assertEquals("tok-9", SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null));
        assertEquals("M9", SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null));
        assertEquals(1, SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0));
        // account_list maps each account to a saved password, and this login stores the account
        // with an empty string as its value.
        assertEquals("", SharedPrefsUtil.loadMap(context, "account_list").get("shop01"));
    }

    @Test
    public void loginWithAnEmptyFieldSendsNothing() {
        // With only the account filled in, the login tap shows the new-account hint toast, and the
        // server records no request at all.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etLoginAccount.setText("shop01");
        login.tvLogin.performClick();
        idle();
        assertEquals(login.getString(R.string.hint_login_new_account), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void savedAccountsDropDownFillsTheFields() {
        // LinkedHashMap keeps insertion order, and the drop-down follows it, so position 1 is
        // shop02.
        LinkedHashMap<String, String> accounts = new LinkedHashMap<>();
        accounts.put("shop01", "pw1");
        accounts.put("shop02", "pw2");
        SharedPrefsUtil.saveMap(context, "account_list", accounts);
        // merchant_account holds the last account. With a non-empty account_list, the drop-down
        // arrow is shown.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_account", "shop02");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.accountlistImg.getVisibility());

        login.accountlistImg.performClick();
        ListView list = login.accountPopup.getContentView().findViewById(R.id.lv_accounts);
        // getView builds the row outside any layout. Clicking it fills both fields from that saved
        // entry.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("shop02", login.etLoginAccount.getText().toString());
        assertEquals("pw2", login.etLoginPwd.getText().toString());
        idle();
    }

    @Test
    public void refusingThePrivacyTermsTwiceStartsNoSdk() {
        // Opening login shows the privacy dialog. Cancelling it brings up a second, different
        // dialog, and cancelling that too leaves the SDK uninitialised.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.cancel).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotEquals(first, second);
        second.findViewById(R.id.cancel).performClick();
        assertFalse(login.isSdkInit);

        // Granting the permissions the screen asked for afterwards still starts no SDK, and
        // private_agree stays false.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(login.isSdkInit);
        assertFalse(SharedPrefsUtil.getPrefBoolean(context, "user_info", 0, "private_agree", false));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        // A stored token and account make this a logged-in main screen. Logout is triggered
        // through the presenter and confirmed with the dialog's positive button.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "token", "tok");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_account", "shop01");
        MerchantManageActivity main = Robolectric.buildActivity(MerchantManageActivity.class).setup().get();
        main.mPresenter.showLogoutDialog(main);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Logout starts two screens in this order: first login, carrying savedMapString, then
        // another MerchantManageActivity. It also finishes the current one.
        Intent login = nextIntent(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(MerchantManageActivity.class.getName(), nextScreen(main));
        assertTrue(login.hasExtra("savedMapString"));
        assertTrue(main.isFinishing());
        // The token is removed while merchant_account is kept.
        assertNull(SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null));
        assertEquals("shop01", SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_account", null));
    }
}
