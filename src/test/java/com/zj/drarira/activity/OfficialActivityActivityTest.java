/*
 * Tests the official activities list against a MerchantServer that answers PATH from a sequence of
 * four pages: two records, one record, an empty page, then the same two records in reverse order.
 * Paging is driven by scrollToEnd, which reports a scroll and then lets one second pass on the
 * looper clock for the delayed load. The server's recorded requests show which page number the
 * list asked for. A refresh starts again from page one and consumes the fourth response, and taps
 * are checked through the started intent or the WeChat SDK's log output.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.model.MarketModel;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The official activities list, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class OfficialActivityActivityTest {
    private static final String PATH = "/menu/api/app/activities";
    /**
     * A record with no urlJumpType; tapping it opens the details screen.
     */
    private static final String PLAIN = "{\"name\": \"开业大促\", \"activityProfile\": \"满100减10\", \"url\": \"https://a.example/1\"}";
    /**
     * A record whose urlJumpType is third_mini_program_wx; tapping it goes to the WeChat SDK
     * instead of opening a screen.
     */
    private static final String MINI = "{\"name\": \"会员小程序\", \"urlJumpType\": \"third_mini_program_wx\", \"url\": \"pages/home\","
            + " \"wxMiniProgramVo\": {\"appId\": \"wx1\", \"originId\": \"gh_1\"}}";
    private MerchantServer server;
    private OfficialActivityActivity screen;

    @Before
    public void setUp() throws Exception {
        // The test relies on successive requests getting these pages in order: first load, second
        // page, the empty third page, then the refresh.
        server = StandIn.start("{\"" + PATH + "\": {\"$sequence\": ["
                + page(PLAIN + ", " + MINI) + ", " + page(PLAIN.replace("开业大促", "周末特惠")) + ", " + page("") + ", "
                + page(MINI + ", " + PLAIN) + "]}}");
        screen = Robolectric.buildActivity(OfficialActivityActivity.class).setup().get();
        // The first page holds two records, so setup waits until both are in the adapter.
        StandIn.until(() -> screen.officialList.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String page(String records) {
        // Wraps records in the envelope with code "00"; an empty string gives an empty records
        // array.
        return "{\"code\": \"00\", \"data\": {\"records\": [" + records + "]}}";
    }

    /** Scrolls down to the last row, where the list asks for the next page a second later. */
    private void scrollToEnd() {
        // Idles first so the list is laid out before the scroll is reported.
        shadowOf(Looper.getMainLooper()).idle();
        // Reports a 10-pixel downward scroll, which starts the end-of-list check; idleFor then
        // advances the clock one second for the delayed page request.
        screen.officialList.onScrolled(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tap(int row) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first because findViewHolderForAdapterPosition returns null for rows not yet laid
        // out.
        screen.officialList.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void theListPagesUntilTheEndAndRefreshesFromTheFirstPage() {
        assertEquals("1", server.last(PATH).params.get("current"));
        assertEquals("app_official_activity", server.last(PATH).params.get("activityType"));
        scrollToEnd();
        StandIn.until(() -> screen.officialList.getAdapter().getItemCount() == 3);
        // The second page added one record, making 3.
        assertEquals("2", server.last(PATH).params.get("current"));
        scrollToEnd();
        // The empty third page adds nothing and shows the no_data toast.
        StandIn.until(() -> screen.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
        scrollToEnd();
        // After the empty page no further request is made, so the third scroll leaves the request
        // count at 3.
        assertEquals(3, server.requests().size());

        // Refreshing asks for page 1 again and the list holds the fourth response's two records,
        // with the empty view hidden.
        screen.onRefresh();
        StandIn.until(() -> screen.officialList.getAdapter().getItemCount() == 2);
        assertEquals("1", server.last(PATH).params.get("current"));
        assertEquals(View.GONE, screen.noDataView.getVisibility());
    }

    @Test
    public void aTapOpensTheActivityOrLaunchesTheMiniProgram() {
        tap(0);
        Intent info = StartChainTest.nextIntent(screen);
        assertEquals(ActivityInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("开业大促", ((MarketModel) info.getSerializableExtra("MarketModel")).getName());
        // The details screen receives the tapped record as a serialized MarketModel and is flagged
        // as official.
        assertTrue(info.getBooleanExtra("isOfficial", false));

        // WeChat is asked to launch the mini program (there is no WeChat app here), no screen opens
        ShadowLog.clear();
        tap(1);
        assertNull(StartChainTest.nextIntent(screen));
        // The SDK logs the app id it was asked to open, which is the only trace of the launch in
        // this test.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.contains("appId = wx1")));
    }
}
