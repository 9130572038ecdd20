package com.drarira;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.drarira.utils.SharedPrefsUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.MerchantServer;

/**
 * The start command (see README): the host's part. It starts the merchant-server stand-in with the
 * sample data, points the program at it through the "merchant.server" setting, opens the
 * launcher screen the manifest names, follows each screen the app opens by itself and prints what
 * each shows. With -Dstart.account=... -Dstart.password=... it starts as after an earlier login whose
 * password was saved: the main screen logs in again with them and fills the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static MerchantServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The sample data path is relative, so it resolves against the working directory the test
        // runs in.
        server = new MerchantServer(new String(Files.readAllBytes(Paths.get("stubs/standin/sample-data.json")), StandardCharsets.UTF_8));
        System.setProperty("merchant.server", server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String account = System.getProperty("start.account");
        String password = System.getProperty("start.password");
        // Both properties must be given; with only one, nothing is seeded and the app starts from
        // its default preferences.
        if (account != null && password != null) {
            // These values go through SharedPrefsUtil, the helper the app reads them with, so
            // strings are stored in the form the app expects.
            SharedPrefsUtil.putPrefBoolean(app, "app_config", 0, "new_install", false);
            SharedPrefsUtil.putPrefBoolean(app, "user_info", 0, "private_agree", true);
            SharedPrefsUtil.putPrefString(app, "user_info", 0, "login_service", "isNewapp");
            SharedPrefsUtil.putPrefString(app, "user_info", 0, "merchant_account", account);
            SharedPrefsUtil.putPrefString(app, "user_info", 0, "merchant_pwd", password);
            SharedPrefsUtil.putPrefBoolean(app, "user_info", 0, "save_account", true);
            SharedPrefsUtil.putPrefBoolean(app, "user_info", 0, "save_password", true);
            SharedPrefsUtil.putPrefString(app, "user_info", 0, "token", "stored-token");
        }
        // as Android does at start, the content providers the manifest names are created
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // The condition is already true, so this only runs the main looper idle once, draining
            // what setup posted.
            StandIn.until(() -> true);
            long quietUntil = System.currentTimeMillis() + 2000;
            // Then it waits up to two seconds of wall time for answers to arrive or a screen to
            // start; peek leaves the intent queued for getNextStartedActivity below.
            StandIn.until(() -> System.currentTimeMillis() > quietUntil || shadowOf(activity).peekNextStartedActivity() != null);
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            // A dismissed dialog may still be the latest one, but it is no longer showing, so it
            // is not printed again under the next screen.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   [dialog]");
                print(dialog.getWindow().getDecorView());
                dialog.dismiss();
            }
            intent = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, such as permission requests, are passed over until an
            // explicit screen or none is left.
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * Walks the view tree depth-first, printing non-empty texts in layout order. A hidden view
     * skips its whole subtree, and buttons and edit fields are printed too because they extend
     * TextView.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
