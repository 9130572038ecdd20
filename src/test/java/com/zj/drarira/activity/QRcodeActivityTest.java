/*
 * Robolectric tests for QRcodeActivity, run against a MerchantServer started by StandIn. On
 * success the screen fetches the shop's payment QR, shows it, stores its full address and cached
 * picture, and writes a copy to external storage when save is clicked. On an error answer, saving
 * reports failure. setUp clears Debounce and stores the login id "L9" before each test builds the
 * activity. Each test assigns its own server, which tearDown stops.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.drarira.AppConfig;
import butterknife.internal.Debounce;
import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.userdb.UserAvatarStore;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The shop's payment QR: loaded from the stand-in, cached and saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class QRcodeActivityTest {
    /**
     * A fresh folder for each test, which becomes the image host the QR picture is loaded from.
     */
    @Rule
    public TemporaryFolder images = new TemporaryFolder();
    private Application app;
    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        // Resets the shared Debounce state so that click handling starts fresh in each test.
        Debounce.reset();
        app = RuntimeEnvironment.getApplication();
        // The first test waits for "last_loginId" to become this same "L9", and treats that as the
        // sign that loading has finished.
        SharedPrefsUtil.putPrefString(app, "user_info", 0, "ids", "L9");
    }

    @After
    public void tearDown() {
        // server is only set inside each test, not in setUp.
        server.stop();
    }

    /** Points the image host at a folder holding a QR picture called name. */
    static void imageHostWith(File folder, String name) throws IOException {
        // A 60x60 opaque black bitmap saved as PNG gives the loader a picture it can decode. PNG
        // is lossless, so the quality of 100 has no effect.
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff000000);
        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppConfig.IMAGE_BASE_URL = "file://" + folder.getPath() + "/";
    }

    @Test
    public void theShopQrIsLoadedCachedAndSaved() throws Exception {
        // resultCode "00" is the success case. qr_url holds only a relative name, which the app
        // joins to IMAGE_BASE_URL.
        server = StandIn.start("{\"/api/jf/api/merchant/getQR\": {\"resultCode\": \"00\", \"msg\": \"ok\", \"qr_url\": \"shop-qr.png\"}}");
        imageHostWith(images.getRoot(), "shop-qr.png");
        // setup() runs create, start and resume, so the QR request goes out here and its answer
        // arrives asynchronously.
        QRcodeActivity screen = Robolectric.buildActivity(QRcodeActivity.class).setup().get();
        StandIn.until(() -> "L9".equals(SharedPrefsUtil.getPrefString(app, "user_info", 0, "last_loginId", null)));

        assertNotNull(((ImageView) screen.findViewById(R.id.ivQrcode)).getDrawable());
        // The stored address is the base URL plus the relative name from the answer.
        assertEquals(AppConfig.IMAGE_BASE_URL + "shop-qr.png", SharedPrefsUtil.getPrefString(app, "user_info", 0, "qr_code_address", null));
        // After a successful load, UserAvatarStore holds a cached picture. After a failed load it
        // holds none, as the second test checks.
        assertNotNull(new UserAvatarStore(app).loadAvatar());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.tvSave).performClick();
        // Runs the tasks posted by the save so its toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "koudai/image");
        // One save leaves exactly one file under "koudai/image".
        assertEquals(1, saved.listFiles().length);
    }

    @Test
    public void savingBeforeTheQrArrivesFails() throws Exception {
        // An error answer carries msg and no qr_url; the screen shows msg as a toast, which is
        // what the test waits for.
        server = StandIn.start("{\"/api/jf/api/merchant/getQR\": {\"resultCode\": \"01\", \"msg\": \"商户未开通收款码\"}}");
        QRcodeActivity screen = Robolectric.buildActivity(QRcodeActivity.class).setup().get();
        StandIn.until(() -> "商户未开通收款码".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(new UserAvatarStore(app).loadAvatar());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.tvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no picture cached, save fails even though permissions were granted.
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }
}
