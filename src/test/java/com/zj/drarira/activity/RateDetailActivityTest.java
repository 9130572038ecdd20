/*
 * Robolectric tests for RateDetailActivity and RateResultActivity, reached the way users reach
 * them, through RateApplyActivity. setUp loads the server answers from rate.json and builds the
 * apply screen with the single kind S1. next() clicks next step and returns the intent that
 * starts, with each call sending a new query. The first test checks the labels and refuses a
 * submit with no pictures. It then adds two pictures, each uploaded as it arrives, submits, and
 * checks both the JSON sent and the success tip. The second test reaches the result screen by
 * calling next() twice.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarira.ApiHttpClient;
import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.model.RateList;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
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

/** The rate detail and the rate result, opened by the rate application's 我要申请. */
@RunWith(RobolectricTestRunner.class)
public class RateDetailActivityTest {
    private MerchantServer server;
    private RateApplyActivity apply;

    @Before
    public void setUp() throws Exception {
        // The answers are read as UTF-8 so that the Chinese labels compare equal.
        server = StandIn.start(new String(Files.readAllBytes(Paths.get("src/test/resources/store/rate.json")), StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        Serializable kinds = (Serializable) JSON.parseArray("[{\"id\": \"S1\", \"name\": \"教育优惠\", \"description\": \"学校\"}]", RateList.class);
        apply = Robolectric.buildActivity(RateApplyActivity.class, new Intent(app, RateApplyActivity.class).putExtra("list", kinds)).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent next() {
        Clicks.click(apply.tvNextStep);
        // Waits for the start without removing it; Clerk.nextIntent then returns it.
        StandIn.until(() -> shadowOf(apply).peekNextStartedActivity() != null);
        return Clerk.nextIntent(apply);
    }

    @Test
    public void theDetailShowsTheRateTakesTwoPicturesAndSubmitsTheApplication() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Points uploads at the same server, where the loop below reads the last "/api/upload"
        // request.
        SharedPrefsUtil.putPrefString(app, "user_info", 0, "upload_image_address", String.format(ApiHttpClient.API_URL, "upload"));
        SharedPrefsUtil.putPrefString(app, "user_info", 0, "merchant_id", "M01");
        RateDetailActivity screen = Robolectric.buildActivity(RateDetailActivity.class, next()).setup().get();
        assertEquals("费率类型：教育优惠", Clerk.text(screen.getWindow().getDecorView(), R.id.tv_rate_type));
        assertEquals("适用行业：教育", Clerk.text(screen.getWindow().getDecorView(), R.id.tv_rate_industry));
        assertEquals("优惠费率：0.2%", Clerk.text(screen.getWindow().getDecorView(), R.id.tv_rate_value));

        screen.findViewById(R.id.tv_submit).performClick();
        // Submitting without pictures only shows a toast and sends no save request.
        assertEquals(screen.getString(R.string.rate_picture_missing), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/esb/jf/api/specialRate/saveAppliacation"));

        LinearLayout pictures = screen.findViewById(R.id.ll_pictures);
        // Each round opens the picture dialog, picks item 1 (which starts GalleryActivity), and
        // answers that intent with a new JPEG.
        for (int i = 1; i <= 2; i++) {
            screen.findViewById(R.id.tv_add_picture).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            Intent gallery = Clerk.nextIntent(screen);
            assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
            File picture = new File(app.getCacheDir(), "license" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // Widths 60 and 120 make the two files differ.
                Bitmap.createBitmap(60 * i, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Delivers the result as the gallery would, with the file path in "imgPath".
            shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imgPath", picture.getPath()));
            // A copy of i, because the lambda needs an effectively final variable.
            int count = i;
            StandIn.until(() -> pictures.getChildCount() == count);
            // Each upload request's body must contain "SPECIALRATE".
            assertTrue(server.last("/api/upload").body.contains("SPECIALRATE"));
        }

        screen.findViewById(R.id.tv_submit).performClick();
        StandIn.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The application is sent as one JSON string in the jsonSpRateApplicationVo parameter.
        JSONObject sent = JSON.parseObject(server.last("/esb/jf/api/specialRate/saveAppliacation").params.get("jsonSpRateApplicationVo"));
        assertEquals("S1", sent.getString("specialId"));
        assertEquals("M01", sent.getString("merchantId"));
        // The two upload answers from rate.json, joined in upload order with a comma.
        assertEquals("/rate/1.jpg,/rate/2.jpg", sent.getString("imgUrls"));
        Intent tip = Clerk.nextIntent(screen);
        assertEquals(SuccessTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("提交成功，请等待审核", tip.getStringExtra("param2"));
        assertEquals("教育优惠", tip.getStringExtra("param3"));
    }

    @Test
    public void theResultSaysWhatTheStateMeansWithItsNote() {
        // The first query's answer is spent here, so the second call gets the answer with an
        // earlier application.
        next();
        RateResultActivity screen = Robolectric.buildActivity(RateResultActivity.class, next()).setup().get();
        // The status text depends on that application's state, and the note is shown beneath it.
        assertEquals("申请未通过", Clerk.text(screen.getWindow().getDecorView(), R.id.tv_rate_status));
        assertEquals("资料不清晰", Clerk.text(screen.getWindow().getDecorView(), R.id.tv_rate_desc));
    }
}
