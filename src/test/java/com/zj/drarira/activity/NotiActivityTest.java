/*
 * Checks that the notification screen launches a WeChat mini program through the WeChat open SDK
 * and then finishes. The test makes the SDK believe WeChat is installed by registering a
 * com.tencent.mm package whose signature is read by reflection from the SDK's own WX_APP_SIGNATURE
 * constant, and by creating WeChatProvider under the SDK's provider authority. The provider keeps
 * the selection arguments of the launch query in the static launched field, which the assertions
 * inspect.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import com.zj.drarira.model.WxMiniProgramVo;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A notification carrying a mini program: the screen hands it to WeChat and closes. */
@RunWith(RobolectricTestRunner.class)
public class NotiActivityTest {
    /**
     * Written by WeChatProvider.query and read by the test; static because Robolectric, not the
     * test, creates the provider instance.
     */
    private static String[] launched;

    /** WeChat's side of the SDK: it records the mini program it is asked to launch. */
    public static class WeChatProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().equals("/launchWXMiniprogram")) {
                // Only the launch path is recorded; any other query leaves launched as it was, and
                // every method answers null or 0.
                launched = args;
            }
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void launchesTheMiniProgramThroughWeChatAndCloses() throws Exception {
        // Reflection reads the SDK's private constant so the installed package carries exactly the
        // signature value the SDK holds.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The provider is created under this authority; if the launch query never reaches it,
        // launched stays null and the assertions below fail.
        Robolectric.buildContentProvider(WeChatProvider.class).create("com.tencent.mm.sdk.comm.provider");
        // The stored merchant id is expected in the launched path as merchant=M9.
        SharedPrefsUtil.putPrefString(RuntimeEnvironment.getApplication(), "user_info", 0, "merchant_id", "M9");

        WxMiniProgramVo vo = new WxMiniProgramVo();
        vo.setAppId("wx123");
        vo.setOriginId("gh_abc");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotiActivity.class)
                .putExtra("wxMiniProgramVo", vo).putExtra("url", "pages/card/index");
        NotiActivity screen = Robolectric.buildActivity(NotiActivity.class, intent).setup().get();

        assertTrue(screen.isFinishing());
        // The first two arguments are the app id and origin id; the third is the page path with
        // merchant appended and more query parameters after the "&".
        assertArrayEquals(new String[]{"wx123", "gh_abc"}, Arrays.copyOf(launched, 2));
        assertTrue(launched[2].startsWith("pages/card/index?merchant=M9&"));
    }
}
