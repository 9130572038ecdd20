/*
 * Runs MarketActivity against an activities answer holding two records, waits for the pager's
 * adapter, then builds each page through the adapter without laying out the pager. The test taps
 * each page. The first record opens ActivityInfoActivity with its model; the second record opens
 * no screen, and the only trace of its tap is a log entry.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.model.MarketModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.MerchantServer;

/** The marketing activities (the grid's M110): one page each, a tap opens or launches one. */
@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {
    private MerchantServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesShowTheMerchantsActivitiesAndATapOpensOneOrItsMiniProgram() throws Exception {
        server = StandIn.start("{\"/menu/api/app/activities\": {\"code\": \"00\", \"data\": {\"records\": ["
                + "{\"name\": \"开业大促\", \"activityProfile\": \"满100减10\", \"merchantNumDisplay\": \"1\", \"merchantNum\": \"12\"},"
                + "{\"name\": \"会员小程序\", \"urlJumpType\": \"third_mini_program_wx\", \"url\": \"pages/home\","
                + " \"wxMiniProgramVo\": {\"appId\": \"wx1\", \"originId\": \"gh_1\"}}]}}}");
        MarketActivity screen = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.market_pager);
        // The adapter is set only after the list has arrived, so its presence shows the answer was
        // handled.
        StandIn.until(() -> pager.getAdapter() != null);
        // The list request carries activityType app_market_activity.
        assertEquals("app_market_activity", server.last("/menu/api/app/activities").params.get("activityType"));
        // Calls the adapter directly to get page 0's view.
        View first = (View) pager.getAdapter().instantiateItem((View) pager, 0);
        assertEquals("开业大促", ((TextView) first.findViewById(R.id.tv_activity_name)).getText().toString());
        // merchantNumDisplay "1" makes the page show the merchantNum count.
        assertEquals("参与商户：12", ((TextView) first.findViewById(R.id.join_user_count)).getText().toString());

        first.findViewById(R.id.at_layout).performClick();
        Intent info = StartChainTest.nextIntent(screen);
        assertEquals(ActivityInfoActivity.class.getName(), info.getComponent().getClassName());
        // The tapped record travels to ActivityInfoActivity as a serializable MarketModel extra.
        assertEquals("开业大促", ((MarketModel) info.getSerializableExtra("MarketModel")).getName());

        // Clears the log so that the check below sees only entries from the second tap.
        ShadowLog.clear();
        View second = (View) pager.getAdapter().instantiateItem((View) pager, 1);
        // The second record has no merchantNumDisplay, so its count is hidden.
        assertEquals(View.GONE, second.findViewById(R.id.join_user_count).getVisibility());
        second.findViewById(R.id.at_layout).performClick();
        // A mini program record starts no activity, so nextIntent finds nothing.
        assertNull(StartChainTest.nextIntent(screen));
        // The launch shows only in the log under this tag, carrying the appId from the record's
        // wxMiniProgramVo.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.contains("appId = wx1")));
    }
}
