/*
 * Builds GHCalculateProductActivity against a server that answers only the rate path, then reads
 * the screen through its public view fields. open() waits twice: first until the request has
 * reached the server, then until the screen shows the settlement cycle or a toast, so it returns
 * after both success and failure answers. rate() builds one entry of specialMerchantRateJson, and
 * cell() reads one text from a channel's row list.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The settlement cycle and the per-channel rates, opened from the store grid or the home menu. */
@RunWith(RobolectricTestRunner.class)
public class GHCalculateProductActivityTest {
    private static final String PATH = "/api/jf/api/getMerchantLiquidationAndRate";
    private MerchantServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private GHCalculateProductActivity open(String answer) throws Exception {
        // Embeds the answer as the value under PATH, so the server's map holds just this one path.
        server = StandIn.start("{\"" + PATH + "\": " + answer + "}");
        GHCalculateProductActivity screen = Robolectric.buildActivity(GHCalculateProductActivity.class).setup().get();
        StandIn.until(() -> server.last(PATH) != null);
        // rate_cycle is filled on success and a toast is shown on failure; waiting for either
        // covers both answer kinds.
        StandIn.until(() -> screen.rate_cycle.length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    private static String cell(LinearLayout rows, int row, int id) {
        // Reads the text of view id inside the row-th child of a channel's row list.
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String rate(String channel, String type, String ladder, String values) {
        // For example, rate("alipay", "DEBIT", "N", "{\"rateValue\": \"0.38%\"}") yields
        // {"payWayCode": "alipay", "userPaymentType": "DEBIT", "isLadderRate": "N",
        // "rateValueList": [{"rateValue": "0.38%"}]}; values is pasted in unchanged, so it may
        // hold several objects.
        return "{\"payWayCode\": \"" + channel + "\", \"userPaymentType\": \"" + type + "\", \"isLadderRate\": \"" + ladder
                + "\", \"rateValueList\": [" + values + "]}";
    }

    @Test
    public void eachChannelShowsItsRatesAndALadderRateOpensItsList() throws Exception {
        GHCalculateProductActivity screen = open("{\"resultCode\": \"00\", \"settleCycleCode\": \"T+1\", \"sqlFunctionDesc\": \"-\","
                + " \"specialMerchantRateJson\": ["
                + rate("alipay", "DEBIT", "N", "{\"rateValue\": \"0.38%\"}") + ","
                + rate("alipay", "HUABEI", "N", "{\"rateValue\": \"0.6%\"}") + ","
                + rate("alipay", "HUABEI", "N", "{\"rateValue\": \"0.8%\"}") + ","
                + rate("weixin", "CREDIT", "Y", "{\"rateValue\": \"1万以下 0.38%\"}, {\"rateValue\": \"1万以上 0.30%\"}") + ","
                + rate("unionpay", "DEBIT", "N", "{\"rateValue\": \"0.5%\"}") + "]}");
        assertEquals("T+1", screen.rate_cycle.getText().toString());
        // both Huabei rates are left out of the Alipay rows
        assertEquals(1, screen.alipay_cal.getChildCount());
        // DEBIT is shown as 借记类, next to its single rateValue.
        assertEquals("借记类", cell(screen.alipay_cal, 0, R.id.cal_item_name));
        assertEquals("0.38%", cell(screen.alipay_cal, 0, R.id.item_cal_fl));
        // The unionpay block is shown because it has a rate; icbcepay has none in the answer, so
        // its block stays hidden.
        assertEquals(View.VISIBLE, screen.unionpay_rel.getVisibility());
        assertEquals("0.5%", cell(screen.unionpay_cal, 0, R.id.item_cal_fl));
        assertEquals(View.GONE, screen.icbcepay_rel.getVisibility());

        // CREDIT is shown as 贷记类.
        assertEquals("贷记类", cell(screen.weixin_cal, 0, R.id.cal_item_name));
        TextView ladder = screen.weixin_cal.getChildAt(0).findViewById(R.id.item_cal_fl);
        // A ladder rate (isLadderRate "Y") shows the rate_text string in place of a value.
        assertEquals(screen.getString(R.string.rate_text), ladder.getText().toString());
        ladder.performClick();
        // Runs the main looper so the dialog opened by the tap is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog lists each rateValue of the ladder on its own line, joined with "\n".
        assertEquals("1万以下 0.38%\n1万以上 0.30%",
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void withoutRatesBothChannelsShowTheDescriptionAndAFailureShowsItsMessage() throws Exception {
        // $sequence gives its first answer to the first request and its second to the next one;
        // the second screen built below makes that next request.
        GHCalculateProductActivity screen = open("{\"$sequence\": [{\"resultCode\": \"00\", \"settleCycleCode\": \"D+0\","
                + " \"sqlFunctionDesc\": \"按交易金额的0.6%收取\", \"specialMerchantRateJson\": []},"
                + " {\"resultCode\": \"98\", \"msg\": \"商户不存在\"}]}");
        // With an empty rate list, the unionpay block is hidden and the alipay block stays
        // visible.
        assertEquals(View.GONE, screen.unionpay_rel.getVisibility());
        assertEquals(View.VISIBLE, screen.ali_rel.getVisibility());
        // Both cal_alipay and cal_weixin fall back to the answer's sqlFunctionDesc text.
        assertEquals("按交易金额的0.6%收取", screen.cal_alipay.getText().toString());
        assertEquals("按交易金额的0.6%收取", screen.cal_weixin.getText().toString());

        // A second screen sends the second request; resultCode "98" makes it toast the answer's
        // msg.
        Robolectric.buildActivity(GHCalculateProductActivity.class).setup();
        StandIn.until(() -> "商户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
