package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.drarira.ApiHttpClient;
import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** An activity's details, opened from the official activities or the marketing activities. */
@RunWith(RobolectricTestRunner.class)
public class ActivityInfoActivityTest {
    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        // The data file path is relative to the working directory, and its contents decide what
        // each server path answers.
        server = StandIn.start(new String(Files.readAllBytes(Paths.get("src/test/resources/store/activity.json")), StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ActivityInfoActivity open(Intent intent) {
        ActivityInfoActivity screen = Robolectric.buildActivity(ActivityInfoActivity.class, intent).setup().get();
        assertEquals("开业大促", Clerk.text(screen.getWindow().getDecorView(), R.id.tv_activity_name));
        return screen;
    }

    @Test
    public void anOfficialActivityIsAppliedForWithAPictureOnceTheMerchantQualifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage are granted up front so that choosing a picture source is not held
        // back by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picture upload goes to the address stored under this key, here formed from
        // ApiHttpClient.API_URL with the path upload.
        SharedPrefsUtil.putPrefString(app, "user_info", 0, "upload_image_address", String.format(ApiHttpClient.API_URL, "upload"));
        OfficialActivityActivity list = Robolectric.buildActivity(OfficialActivityActivity.class).setup().get();
        Clerk.click(list.officialList, 0);
        ActivityInfoActivity screen = open(Clerk.nextIntent(list));
        assertEquals(screen.getString(R.string.activity_apply), Clerk.text(screen.getWindow().getDecorView(), R.id.tv_take_part));

        View takePart = screen.findViewById(R.id.tv_take_part);
        takePart.performClick();
        StandIn.until(() -> "暂不符合报名条件".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        takePart.performClick();
        StandIn.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("A1", server.last("/api/jf/api/activityApply/applyCheck").params.get("activity_ids"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = Clerk.nextIntent(screen);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());

        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/shop.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real encoded image is written rather than arbitrary bytes, so the screen receives
            // a valid picture file.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery result carries the file path under imgPath. The screen then uploads it and
        // applies, and it ends by starting the success tip.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imgPath", picture.getPath()));
        StandIn.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The apply request names the picture by its URL and repeats the activity id A1 that the
        // check sent.
        assertEquals("/act/a1.jpg", server.last("/api/jf/api/activityApply/apply").params.get("img_url"));
        assertEquals("A1", server.last("/api/jf/api/activityApply/apply").params.get("activity_ids"));
        Intent tip = Clerk.nextIntent(screen);
        assertEquals(SuccessTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(1, tip.getIntExtra("param1", 0));
        assertEquals("报名成功", tip.getStringExtra("param2"));
    }

    @Test
    public void aMarketingActivityIsJoinedAtOnce() {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ViewPager pager = market.findViewById(R.id.market_pager);
        StandIn.until(() -> pager.getAdapter() != null);
        ((View) pager.getAdapter().instantiateItem((View) pager, 0)).findViewById(R.id.at_layout).performClick();
        ActivityInfoActivity screen = open(Clerk.nextIntent(market));
        assertEquals(screen.getString(R.string.activity_join), Clerk.text(screen.getWindow().getDecorView(), R.id.tv_take_part));

        screen.findViewById(R.id.tv_take_part).performClick();
        StandIn.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Joining sends the id as activityId, unlike the activity_ids key that the official apply
        // uses.
        assertEquals("A1", server.last("/api/jf/api/nodeMarketingActivity/join").params.get("activityId"));
        assertEquals("参加成功", Clerk.nextIntent(screen).getStringExtra("param2"));
    }
}
