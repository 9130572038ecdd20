package com.zj.drarira.activity.yore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.drarira.AppConfig;
import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The digital-RMB collection QR: loaded from the stand-in and saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class YoreECNYqrcodeActivityTest {
    @Rule
    public TemporaryFolder images = new TemporaryFolder();
    private MerchantServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCollectionQrIsLoadedAndSavedToTheGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With cos_isopen set to "1", the QR request carries cosFlag "1".
        SharedPrefsUtil.putPrefString(app, "user_info", 0, "cos_isopen", "1");
        server = StandIn.start("{\"/api/jf/api/cny/getMerchantQRCode\": {\"resultCode\": \"00\", \"msg\": \"ok\", \"data\": \"ecny/m9.png\"}}");
        new File(images.getRoot(), "ecny").mkdir();
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(new File(images.getRoot(), "ecny/m9.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The trailing slash lets the returned relative path be appended to form the file path.
        AppConfig.IMAGE_BASE_URL = "file://" + images.getRoot().getPath() + "/";

        YoreECNYqrcodeActivity screen = Robolectric.buildActivity(YoreECNYqrcodeActivity.class).setup().get();
        ImageView qr = screen.findViewById(R.id.ECNY_ImageView);
        // The image loads off the main thread, so the test waits until the view has a drawable.
        StandIn.until(() -> qr.getDrawable() != null);
        assertEquals("1", server.last("/api/jf/api/cny/getMerchantQRCode").params.get("cosFlag"));

        // Permissions are granted before the tap, so the save runs at once and the toast can be
        // asserted right after the click.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.ECNY_bottom_layout).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "koudai/image");
        // listFiles returns null when the directory does not exist, so this check fails clearly
        // before the length is read.
        assertNotNull(saved.listFiles());
        assertEquals(1, saved.listFiles().length);
    }
}
