/*
 * Tests the daily income list against a server that answers the list endpoint, or the digital one.
 * day() builds one settlement row and is shared with MerchantIncomeActivityTest; fullPage() builds
 * a page of 20 rows. row() forces a fixed-size layout so the RecyclerView binds a holder at the
 * asked position. Together the tests cover the row formats, paging by pagenum and pagesize,
 * opening a day, refresh, the digital endpoint, an empty page and an error reply.
 */
package com.zj.drarira.activity.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MerchantServer;

/** The daily income list: its days, refresh, paging, opening a day, and the digital-RMB list. */
@RunWith(RobolectricTestRunner.class)
public class IncomeListActivityTest {
    private static final String LIST = "/api/jf/api/merchant/getMerIncomeList";
    private MerchantServer server;

    /**
     * Only the date, merchant and income vary. The count (12), cleared amount (1230), fee (4.5)
     * and favorable amount (0) are fixed, so the row texts below can be checked exactly.
     */
    static String day(String date, String merchant, String income) {
        return "{\"settle_date\": \"" + date + "\", \"merchant_ids\": \"" + merchant + "\", \"real_income\": \"" + income
                + "\", \"all_num\": \"12\", \"clear_amt\": \"1230\", \"all_fee\": \"4.5\", \"favorable_amt\": \"0\"}";
    }

    /** A full page of 20 days, May 20 back to May 1. */
    private static String fullPage() {
        StringBuilder days = new StringBuilder();
        for (int d = 20; d >= 1; d--) {
            // A comma goes before every row except the first (d == 20). The income is d followed
            // by "00.5", so d = 20 gives "2000.5", which is shown as ￥2000.50.
            days.append(d < 20 ? "," : "").append(day(String.format("202405%02d", d), "M1", d + "00.5"));
        }
        return "{\"resultCode\": \"00\", \"settleList\": [" + days + "]}";
    }

    /**
     * Must run before the activity is built: the preferences are written first, and then the
     * server that the first load will reach is started.
     */
    private void start(String data) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_id", "M1");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "token", "tok");
        server = StandIn.start(data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static View row(RecyclerView list, int position) {
        // Scrolls to the position and then measures and lays the list out at 1080×1920, so a
        // holder is bound there. findViewHolderForAdapterPosition returns null for positions that
        // aren't laid out, and .itemView would then throw.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDaysRefreshesPagesAndOpensADay() throws Exception {
        // "$sequence" answers successive calls in order: a full page, then a page holding one day
        // for merchant B7, then a full page again for the refresh.
        start("{\"" + LIST + "\": {\"$sequence\": [" + fullPage() + ", {\"resultCode\": \"00\", \"settleList\": ["
                + day("20240430", "B7", "88") + "]}, " + fullPage() + "]}}");
        IncomeListActivity activity = Robolectric.buildActivity(IncomeListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.day_income_list);
        StandIn.until(() -> list.getAdapter().getItemCount() == 20);
        // The first load asks for page 1 with 20 rows.
        assertEquals("1", server.last(LIST).params.get("pagenum"));
        assertEquals("20", server.last(LIST).params.get("pagesize"));
        View first = row(list, 0);
        assertEquals("2024-05-20", text(first, R.id.date));
        // The income and amounts are shown to two decimals with ￥, and the fee is shown as a
        // negative amount.
        assertEquals("￥2000.50", text(first, R.id.money));
        assertEquals("共12笔", text(first, R.id.all_num));
        assertEquals("清算总额： ￥1230.00", text(first, R.id.clear_all_money));
        assertEquals("手续费： -￥4.50", text(first, R.id.pay_money));

        // a full page means more: the next page is appended
        activity.onLoadMore();
        // Advances the main looper by a second so any work that onLoadMore posted within it runs;
        // the one-row second page then brings the count from 20 to 21.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.until(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("2", server.last(LIST).params.get("pagenum"));

        // the day of another merchant opens its orders with that branch
        row(list, 20).performClick();
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("20240430", orders.getStringExtra("date"));
        assertEquals("B7", orders.getStringExtra("merchant_branch_id"));
        assertEquals("", orders.getStringExtra("type"));
        row(list, 0).performClick();
        // The first row belongs to M1, the merchant in the preferences, so its intent has no
        // branch extra.
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("merchant_branch_id"));

        // a refresh starts again from page 1
        activity.onRefresh();
        // The count goes back to 20 rather than 41, so a refresh replaces the rows instead of
        // appending.
        StandIn.until(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("1", server.last(LIST).params.get("pagenum"));
    }

    @Test
    public void theDigitalListAsksItsOwnEndpointAndHidesTheClearedTotal() throws Exception {
        String digital = "/digital/jf/api/merchant/getMerIncomeListForDigital";
        start("{\"" + digital + "\": {\"resultCode\": \"00\", \"settleList\": [" + day("20240502", "M1", "10") + "]}}");
        // Type "1" switches the list to the digital endpoint, so the normal list path is never
        // requested. It also hides the cleared total and is passed on to the opened day.
        IncomeListActivity activity = Robolectric.buildActivity(IncomeListActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.day_income_list);
        StandIn.until(() -> list.getAdapter().getItemCount() == 1);
        assertNull(server.last(LIST));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.clearMoney).getVisibility());
        row(list, 0).performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void anEmptyFirstPageShowsNoDataAndAnErrorCodeItsMessage() throws Exception {
        // The first reply is an empty page and the refresh gets code "99". The empty page shows
        // no_data, the error's msg appears as a toast, and the swipe refresh stays enabled
        // afterwards.
        start("{\"" + LIST + "\": {\"$sequence\": [{\"resultCode\": \"00\", \"settleList\": []},"
                + " {\"resultCode\": \"99\", \"msg\": \"登录已过期\"}]}}");
        IncomeListActivity activity = Robolectric.buildActivity(IncomeListActivity.class).setup().get();
        StandIn.until(() -> activity.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        activity.onRefresh();
        StandIn.until(() -> "登录已过期".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertTrue(activity.findViewById(R.id.swiperefreshlayout).isEnabled());
    }
}
