/*
 * Drives the main screen's messages tab against a scripted merchant server. Each test starts the
 * server with a JSON map from request path to reply, or to a $sequence of replies used in turn,
 * then opens the main screen, taps the message tab and finds the tab's fragment among the
 * activity's fragments. Rows are counted through the RecyclerView adapter. Row views are produced
 * by measuring and laying out the list before looking up a view holder. tearDown stops the server
 * that openMessagesTab stored, so every test must open the tab before anything can fail.
 */
package com.zj.drarira.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.activity.MerchantManageActivity;
import com.zj.drarira.activity.MsgDetailActivity;
import com.zj.drarira.activity.WebViewActivity;
import com.zj.drarira.activity.branch.BranchBindDetailActivity;
import com.zj.drarira.activity.suggestion.SuggestionDetailActivity;
import com.zj.drarira.model.PushMsgModel;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MerchantServer;

/** The main screen's messages tab: the list, refresh, paging and a tap on a row. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCapitalFragmentTest {
    /**
     * Path of the message-list request; the tests count requests to it and read the parameters of
     * the latest one.
     */
    private static final String LIST = "/msp/msgpush/listMerchantMsg";
    private MerchantServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** A message row as the server sends it; read is its read time or null. */
    private static String row(String id, String appMsgType, String msgType, String read, String text) {
        // Builds the row by plain concatenation, so id and text must hold no quote or backslash.
        // key_value becomes "K" plus the id and url ends in the id, so row "3" gets key "K3".
        // message_text is itself a JSON string with escaped quotes, carrying "O" plus the id as
        // orderId and the text as content. A null read is written as JSON null, otherwise as a
        // quoted string.
        return "{\"id\": \"" + id + "\", \"app_msg_type\": \"" + appMsgType + "\", \"msg_type\": \"" + msgType + "\","
                + " \"create_time\": \"20240501120000\", \"read_time\": " + (read == null ? "null" : "\"" + read + "\"") + ","
                + " \"text\": \"" + text + "\", \"key_value\": \"K" + id + "\", \"url\": \"http://127.0.0.1/h5/" + id + "\","
                + " \"message_text\": \"{\\\"orderId\\\": \\\"O" + id + "\\\", \\\"refundTime\\\": \\\"2024-05-01 12:00:00\\\", \\\"amount\\\": \\\"5\\\", \\\"content\\\": \\\"" + text + "\\\"}\"}";
    }

    private static String page(int totalPage, String... rows) {
        // Wraps rows in a successful list reply with totalPage sent as a string; rows a and b give
        // the datalist [a,b].
        return "{\"resultCode\": \"00\", \"msg\": \"ok\", \"totalPage\": \"" + totalPage + "\", \"datalist\": [" + String.join(",", rows) + "]}";
    }

    /** Opens the main screen on its messages tab, as a tap on the tab does. */
    private NotificationCapitalFragment openMessagesTab(String data) throws Exception {
        // Kept in the field so tearDown can stop it even when an assertion later fails.
        server = StandIn.start(data);
        // setup() runs the activity through its start-up lifecycle before the tab is tapped.
        MerchantManageActivity main = Robolectric.buildActivity(MerchantManageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MerchantManageActivity.class).putExtra("isLogin", false)).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        // Idling the main looper lets the tab switch and its fragment transaction finish before
        // the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NotificationCapitalFragment) {
                return (NotificationCapitalFragment) fragment;
            }
        }
        // Reached when no attached fragment has the tab's class, so the test fails here rather
        // than later on a null tab.
        throw new AssertionError("no messages tab");
    }

    private static int rows(NotificationCapitalFragment tab) {
        // Counts the rows the adapter holds, whether or not they are laid out.
        return tab.rvList.getAdapter().getItemCount();
    }

    private static View rowView(NotificationCapitalFragment tab, int position) {
        // The list has no real window under the test runner, so it is measured and laid out at 480
        // by 4000 pixels to bind view holders; findViewHolderForAdapterPosition returns null for a
        // position that was not laid out.
        tab.rvList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        tab.rvList.layout(0, 0, 480, 4000);
        return tab.rvList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsMessagesRefreshesFromTheTopAndPagesAtTheBottom() throws Exception {
        // The three list requests are answered in turn: page one of two with two rows, page two
        // with one row, then a single-page reply with one row that the refresh should receive.
        NotificationCapitalFragment tab = openMessagesTab("{\"" + LIST + "\": {\"$sequence\": ["
                + page(2, row("1", "2", "4", "20240501130000", "结算"), row("2", "0", "9", null, "活动")) + ","
                + page(2, row("3", "1", "4", null, "退款")) + ","
                + page(1, row("4", "0", "9", null, "新活动")) + "]}}");
        StandIn.until(() -> rows(tab) == 2);
        // The first load asks for every type of message, sent as an empty appMsgType, starting at
        // page 1.
        assertEquals("", server.last(LIST).params.get("appMsgType"));
        assertEquals("1", server.last(LIST).params.get("pagenum"));
        assertEquals("活动", ((TextView) rowView(tab, 1).findViewById(R.id.content_text)).getText().toString());

        // A 10-pixel scroll, with pagenum 1 still below totalPage 2, should ask for the next page;
        // a second of looper time lets any delayed load step run.
        tab.rvList.onScrolled(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Page two is appended to the first, so 2 + 1 = 3 rows.
        StandIn.until(() -> rows(tab) == 3);
        assertEquals("2", server.last(LIST).params.get("pagenum"));

        // Refresh goes back to page 1 and replaces the list, leaving the single row of the third
        // reply; three list requests in total show that no extra load ran.
        tab.onRefresh();
        StandIn.until(() -> rows(tab) == 1);
        assertEquals("1", server.last(LIST).params.get("pagenum"));
        assertEquals(3, server.requests().stream().filter(r -> r.path.equals(LIST)).count());
    }

    @Test
    public void tappingAnUnreadRowMarksItReadLowersTheBadgeAndOpensItsDetail() throws Exception {
        // after the read, the home tab has the list reloaded: the server then has the row read
        NotificationCapitalFragment tab = openMessagesTab("{\"" + LIST + "\": {\"$sequence\": [" + page(1, row("7", "1", "4", null, "退款")) + ","
                + page(1, row("7", "1", "4", "20240501130000", "退款")) + "]},"
                + "\"/msp/messageUp/msgpush/readMerchant\": {\"resultCode\": \"00\", \"msg\": \"ok\"},"
                + "\"/msp/messageUp/merchant/notReadMsg\": {\"resultCode\": \"00\", \"msg\": \"ok\", \"not_read_msg_num\": 2}}");
        // The badge is set to 3 first, so a drop to the server's not_read_msg_num of 2 can be
        // seen.
        MerchantManageActivity main = (MerchantManageActivity) tab.getActivity();
        main.updateBadgeCount(3);
        StandIn.until(() -> rows(tab) == 1);
        // round_view is the unread marker and must show for the row whose read_time is null.
        assertEquals(View.VISIBLE, rowView(tab, 0).findViewById(R.id.round_view).getVisibility());

        // The tap should send readMerchant with the row id, refetch the badge from notReadMsg and
        // reload the list. The second list reply has read_time set, so the marker must then be
        // GONE.
        rowView(tab, 0).performClick();
        TextView badge = main.findViewById(R.id.tv_message_badge);
        StandIn.until(() -> badge.getText().toString().equals("2"));
        StandIn.until(() -> server.requests().stream().filter(r -> r.path.equals(LIST)).count() == 2 && rows(tab) == 1);
        assertEquals("7", server.last("/msp/messageUp/msgpush/readMerchant").params.get("messageId"));
        assertEquals(View.GONE, rowView(tab, 0).findViewById(R.id.round_view).getVisibility());
        // The detail screen receives the row's app_msg_type, here 1, as type, and the row model as
        // the serializable model extra.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("type"));
        assertEquals("7", ((PushMsgModel) detail.getSerializableExtra("model")).getId());

        // A second tap on the row, now read, must not send another read request, so the count
        // stays at 1.
        rowView(tab, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("readMerchant")).count());
    }

    @Test
    public void eachKindOfMessageOpensItsOwnScreen() throws Exception {
        // All four rows carry a read_time, so the taps open screens without any read request. Row
        // c's url and the K-prefixed key_value of rows a, b and d become the extras checked below.
        NotificationCapitalFragment tab = openMessagesTab("{\"" + LIST + "\": " + page(1,
                row("a", "0", "11", "1", "反馈"), row("b", "3", "3", "1", "绑定"), row("c", "6", "6", "1", "网页"),
                row("d", "8", "8", "1", "反馈")) + "}");
        StandIn.until(() -> rows(tab) == 4);
        // Each entry holds the started activity's class, the extra name and its expected value, in
        // row order.
        String[][] expected = {
                {SuggestionDetailActivity.class.getName(), "suggestionsId", "Ka"},
                {BranchBindDetailActivity.class.getName(), "Ids", "Kb"},
                {WebViewActivity.class.getName(), "url", "http://127.0.0.1/h5/c"},
                {SuggestionDetailActivity.class.getName(), "suggestionsId", "Kd"}};
        for (int i = 0; i < expected.length; i++) {
            rowView(tab, i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the tap
            // it just made.
            Intent opened = shadowOf(tab.getActivity()).getNextStartedActivity();
            assertEquals(expected[i][0], opened.getComponent().getClassName());
            assertEquals(expected[i][2], opened.getStringExtra(expected[i][1]));
        }
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("readMerchant")));
    }

    @Test
    public void aMiniProgramRowWithAnEmptyMessageTextOpensNothing() throws Exception {
        // replaceFirst cuts each row from message_text to its end and puts back an empty
        // message_text with the closing brace.
        String empty = "\"message_text\": \"\"}";
        NotificationCapitalFragment tab = openMessagesTab("{\"" + LIST + "\": " + page(1,
                row("e", "7", "7", "1", "小程序").replaceFirst("\"message_text\".*", empty),
                row("f", "0", "1", "1", "小程序").replaceFirst("\"message_text\".*", empty)) + "}");
        StandIn.until(() -> rows(tab) == 2);
        rowView(tab, 0).performClick();
        rowView(tab, 1).performClick();
        // Neither tap may start a screen: an empty message_text on these rows leads nowhere.
        assertNull(Clerk.nextIntent(tab.getActivity()));
    }
}
