/*
 * Tests the H5 container screen under Robolectric, reaching into its WebView through shadows. open
 * builds the screen from newIntent and stores in web the WebView placed first in
 * R.id.linearLayout. bridge and chrome read that field, so opening another screen redirects them
 * to the newest page. The tests act as the page by calling the chrome client, the long-click
 * listener and the JavaScript interface named android directly. They then check the intents,
 * dialogs, toasts, files and broadcasts the screen produces.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.jsbridge.JsBridge;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The H5 container, opened as the home and mine tabs open it (newIntent), and its JavaScript bridge. */
@RunWith(RobolectricTestRunner.class)
public class AgentWebActivityTest {
    private static final String URL = "https://h5.example/wallet";
    private Application context;
    private Activity screen;
    private WebView web;
    /**
     * A one-slot holder for the file-chooser callback's answer, since the lambda can only assign
     * through a final reference.
     */
    private final Uri[][] chosen = new Uri[1][];

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Every test starts from a type 1 screen; the type 3 screens opened later differ in their
        // header and their close button.
        screen = open("1");
    }

    private Activity open(String type) {
        Intent intent = AgentWebActivity.newIntent(context, URL, true, type);
        Activity activity = Robolectric.buildActivity(AgentWebActivity.class, intent).setup().get();
        // The WebView is found by position rather than by id, so it must stay the first child of
        // that layout.
        web = (WebView) ((ViewGroup) activity.findViewById(R.id.linearLayout)).getChildAt(0);
        return activity;
    }

    private JsBridge bridge() {
        // The interface was registered under the name android, which is the name page scripts use
        // to call it.
        return (JsBridge) shadowOf(web).getJavascriptInterface("android");
    }

    private WebChromeClient chrome() {
        return shadowOf(web).getWebChromeClient();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> broadcasts() {
        return shadowOf(context).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
    }

    /** The page's file input asks for a file; the choice ends up in chosen[0]. */
    private void fileInput(int source) {
        // The chooser parameters are null; the screen's own dialog offers the sources, and the
        // list position picks one.
        chrome().onShowFileChooser(web, value -> chosen[0] = value, null);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the source dialog, position 0 is the camera and position 1 is the gallery, as the
        // test below shows.
        chooser.getListView().performItemClick(null, source, source);
        idle();
    }

    @Test
    public void thePageOpensAndTheHeaderFollowsItsTitle() {
        // The URL passed to newIntent is already loaded once setup finishes.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        chrome().onReceivedTitle(web, "我的钱包");
        assertEquals("我的钱包", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());

        // With history, the back button goes back inside the page; without it, the screen finishes
        // and broadcasts get_unshipped.
        shadowOf(web).setCanGoBack(true);
        screen.findViewById(R.id.header_left).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(web).setCanGoBack(false);
        screen.findViewById(R.id.header_left).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(broadcasts().contains("get_unshipped"));

        Activity sale = open("3");
        // On a type 3 screen the title sale-活动 hides the whole header, which leaves close_img as
        // the way out.
        chrome().onReceivedTitle(web, "sale-活动");
        assertEquals(View.GONE, sale.findViewById(R.id.lly_all_header).getVisibility());
        sale.findViewById(R.id.close_img).performClick();
        assertTrue(sale.isFinishing());
    }

    @Test
    public void aFileInputTakesAPictureFromTheGalleryOrTheCamera() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fileInput(1);
        Intent gallery = StartChainTest.nextIntent(screen);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery is asked for a single picture, and the path it returns reaches the page as a
        // file Uri.
        assertTrue(gallery.getBooleanExtra("single", false));
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imgPath", "/sdcard/DCIM/a.jpg"));
        assertArrayEquals(new Uri[]{Uri.fromFile(new File("/sdcard/DCIM/a.jpg"))}, chosen[0]);

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.example";
        camera.activityInfo.name = "Camera";
        // A package that resolves ACTION_IMAGE_CAPTURE is added so that the capture intent has a
        // handler.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        fileInput(0);
        Intent shot = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri target = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo target is a content Uri from the app's file provider. A RESULT_OK with no data
        // hands that same target back, and it is matched by its last path segment.
        assertEquals("com.zj.drarira.fileprovider", target.getAuthority());
        shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, null);
        assertEquals(target.getLastPathSegment(), chosen[0][0].getLastPathSegment());
    }

    @Test
    public void aLongPressedPictureIsSavedToTheGallery() throws Exception {
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "data:image/png;base64," + Base64.encodeToString(picture, Base64.NO_WRAP)));
        // WebView takes long presses itself; the screen's listener is what the press reaches
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        StandIn.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one saved file is expected, so the test relies on the folder being empty at its
        // start.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "koudai/image").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(picture, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void aScanAskedForByThePageIsHandedBackToIt() {
        scan(screen);
        // the plain web screen's pages reach the same bridge
        Activity plain = Robolectric.buildActivity(WebViewActivity.class, WebViewActivity.createIntent(context, URL, true, false)).setup().get();
        web = plain.findViewById(R.id.webview);
        scan(plain);
    }

    private void scan(Activity page) {
        // bridge() reads whatever WebView web holds, so the same check works for both screens once
        // web has been updated.
        bridge().openQrCode();
        Intent scan = StartChainTest.nextIntent(page);
        assertEquals("com.zj.drarira.qrcode.toolsQrcode.ScanCaptureActivity", scan.getComponent().getClassName());
        assertEquals("2", scan.getStringExtra("type"));
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", "pay'code"));
        // The scanned text is passed inside single quotes, so its own quote is escaped with a
        // backslash.
        assertEquals("qrCodeOutput('pay\\'code')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void thePagesShareAndCloseRequestsReachTheScreen() throws Exception {
        File picture = new File(context.getFilesDir(), "share.jpg");
        Files.write(picture.toPath(), new byte[]{1});
        // A share_img broadcast carrying a file path makes the screen show a share dialog that
        // holds the picture.
        context.sendBroadcast(new Intent("share_img").putExtra("path", picture.getPath()));
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_image));

        // The main looper is run before checking the finish, and a second broadcast is expected
        // alongside it.
        bridge().finishWebViewActivity();
        idle();
        assertTrue(screen.isFinishing());
        assertTrue(broadcasts().contains("action.umeng.push.transcation"));

        // A fresh type 3 screen replaces web, so bridge() now reaches this screen's interface.
        Activity other = open("3");
        bridge().finishActivity();
        assertTrue(other.isFinishing());
    }
}
