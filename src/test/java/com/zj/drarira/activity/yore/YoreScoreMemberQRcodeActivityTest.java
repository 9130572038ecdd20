/*
 * Opens YoreScoreMemberQRcodeActivity the way the mine tab does, with type "10". The test taps
 * each picture's layout and answers the storage request by calling onRequestPermissionsResult
 * directly. It reads where each picture went from the img_path pref in user_info. A denial must
 * save nothing. Each granted save must write a new, non-empty file.
 */
package com.zj.drarira.activity.yore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;

import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The points-member QR pictures the mine tab's points card opens, saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class YoreScoreMemberQRcodeActivityTest {

    /**
     * The three permissions passed back; each grant array below follows this order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};

    @Test
    public void eachPictureIsSavedOnceStorageIsAllowed() {
        Context context = RuntimeEnvironment.getApplication();
        Intent fromMine = new Intent(context, YoreScoreMemberQRcodeActivity.class).putExtra("type", "10");
        YoreScoreMemberQRcodeActivity qr = Robolectric.buildActivity(YoreScoreMemberQRcodeActivity.class, fromMine).setup().get();

        qr.yore_member_qrcode_second_linearlayout.performClick();
        // Request code 1 is the code the test passes back to onRequestPermissionsResult.
        assertEquals(1, shadowOf(qr).getLastRequestedPermission().requestCode);
        // Only the first entry is denied and the others are 0, which is PERMISSION_GRANTED; this
        // single denial is enough for the refusal toast and for img_path to stay unset.
        qr.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("读写权限拒绝，无法保存到本地", ShadowToast.getTextOfLatestToast());
        assertNull(SharedPrefsUtil.getPrefString(context, "user_info", 0, "img_path", null));

        // All three granted: the picture tapped last, the second one, is saved, and its path is
        // stored.
        qr.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0, 0});
        String second = SharedPrefsUtil.getPrefString(context, "user_info", 0, "img_path", null);
        assertTrue(new File(second).length() > 0);
        assertEquals("成功保存到相册", ShadowToast.getTextOfLatestToast());

        qr.yore_member_qrcode_first_linearlayout.performClick();
        qr.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0, 0});
        String first = SharedPrefsUtil.getPrefString(context, "user_info", 0, "img_path", null);
        // Each save writes a new file, so img_path changes.
        assertFalse(first.equals(second));
        // Matching the decoded width to the first image view's drawable width shows that this file
        // holds the first picture.
        assertEquals(qr.yore_member_qrcode_first_imageview.getDrawable().getIntrinsicWidth(),
                BitmapFactory.decodeFile(first).getWidth());
    }
}
