/*
 * Robolectric tests for RateApplyActivity, given the kinds of rate as a RateList list in the
 * "list" extra. The screen shows the first kind, lets a dialog pick another, and on next step
 * queries for an existing application with the chosen id. With none, it loads the rate and opens
 * RateDetailActivity. With one, it opens RateResultActivity with that application's status.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.drarira.StandIn;
import com.zj.drarira.model.RateList;

import java.io.Serializable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.MerchantServer;

/** The preferential rate application, opened from the home menu with the kinds of rate. */
@RunWith(RobolectricTestRunner.class)
public class RateApplyActivityTest {
    /**
     * The two $sequence entries answer the first and the second query in turn: first no
     * application, then a rejected one with id A9. This is why the test clicks next step twice.
     */
    private static final String DATA = "{"
            + "\"/esb/jf/api/specialRate/querySpRateApplication\": {\"$sequence\": ["
            + " {\"resultCode\": \"00\", \"spRateAppli\": \"\"},"
            + " {\"resultCode\": \"00\", \"spRateAppli\": {\"approvalStatus\": \"R\", \"specialApprovalVo\": \"资料不全\", \"id\": \"A9\"}}]},"
            + "\"/esb/jf/api/specialRate/goSaveSpecialRate\": {\"resultCode\": \"00\", \"spRateIndusVoMap\": {\"rate\": \"0.2%\"}}}";
    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start(DATA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickTheKindThenApplyLeadsToTheDetailOrTheResultOfAnEarlierApplication() {
        // The cast relies on fastjson's list being Serializable so that it can travel as an intent
        // extra.
        Serializable kinds = (Serializable) JSON.parseArray("[{\"id\": \"S1\", \"name\": \"教育优惠\", \"description\": \"学校\"},"
                + " {\"id\": \"S2\", \"name\": \"公益优惠\", \"description\": \"公益机构\"}]", RateList.class);
        RateApplyActivity screen = Robolectric.buildActivity(RateApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RateApplyActivity.class).putExtra("list", kinds)).setup().get();
        assertEquals("教育优惠", screen.typeName.getText().toString());
        Clicks.click(screen.typeName);
        // Item 1 is the second kind (S2); its description then shows in applyAsk.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("公益机构", screen.applyAsk.getText().toString());

        Clicks.click(screen.tvNextStep);
        // peek waits for a pending start without removing it, so the intent is still there for
        // nextIntent.
        StandIn.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Both requests carry the chosen kind's id, not the default S1.
        assertEquals("S2", server.last("/esb/jf/api/specialRate/querySpRateApplication").params.get("specialId"));
        assertEquals("S2", server.last("/esb/jf/api/specialRate/goSaveSpecialRate").params.get("specialId"));
        Intent detail = StartChainTest.nextIntent(screen);
        assertEquals(RateDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("公益优惠", detail.getStringExtra("title"));
        assertEquals("S2", detail.getStringExtra("specialId"));

        // This second query gets the second sequence answer, so an earlier application exists and
        // the result screen opens instead.
        Clicks.click(screen.tvNextStep);
        StandIn.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent result = StartChainTest.nextIntent(screen);
        assertEquals(RateResultActivity.class.getName(), result.getComponent().getClassName());
        // The application's approvalStatus, specialApprovalVo and id arrive as the extras status,
        // desc and id.
        assertEquals("R", result.getStringExtra("status"));
        assertEquals("资料不全", result.getStringExtra("desc"));
        assertEquals("A9", result.getStringExtra("id"));
    }
}
