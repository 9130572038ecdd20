/*
 * Drives SuggestionDetailActivity as a push notification opens it, against a MerchantServer from
 * StandIn.start that answers each API path with the JSON given to open. The open helper builds the
 * screen with the suggestion id, the notice flag and the push record id. The rows helper counts
 * the reply list's adapter items: one row for the question plus one per reply. The first test
 * takes one thread through first load, paging, pull-to-refresh and a reply written in
 * CommitSuggestionActivity, so its answer responses must be listed in that order. The second test
 * checks that a thread with status 2 hides the reply button.
 */
package com.zj.drarira.activity.suggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MerchantServer;

/** The suggestion thread as a tap on its push opens it: question and replies, refresh, paging, reply. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionDetailActivityTest {
    /**
     * Serves both as the key in the server's response map and as the path looked up in
     * server.last.
     */
    private static final String ANSWERS = "/menu/api/app/suggestion/answer";
    /**
     * Assigned only in open, so tearDown needs every test to call open first or server.stop()
     * throws a NullPointerException.
     */
    private MerchantServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds one answer response with a fixed question text and one record per reply, each with
     * answerer "2". The comma goes only before the second and later records, so thread("1", "a",
     * "b") yields two records. Replies are pasted in unescaped, so they must not contain quotes.
     */
    private static String thread(String status, String... replies) {
        StringBuilder records = new StringBuilder();
        for (String reply : replies) {
            records.append(records.length() == 0 ? "" : ",").append("{\"answerer\": \"2\", \"content\": \"").append(reply).append("\"}");
        }
        return "{\"code\": \"00\", \"message\": \"ok\", \"data\": {\"status\": \"" + status + "\", \"content\": \"扫码枪连不上\","
                + " \"submitTime\": \"2024-05-01 10:00\", \"answer\": {\"records\": [" + records + "]}}}";
    }

    /**
     * The extras are what the test later checks: R7 comes back as the read call's messageId and S9
     * as the answer call's suggestionId.
     */
    private SuggestionDetailActivity open(String data) throws Exception {
        server = StandIn.start(data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuggestionDetailActivity.class)
                .putExtra("suggestionsId", "S9").putExtra("isNotice", true).putExtra("msg_push_record_id", "R7");
        return Robolectric.buildActivity(SuggestionDetailActivity.class, intent).setup().get();
    }

    private static int rows(SuggestionDetailActivity screen) {
        return screen.replyRecylerView.getAdapter().getItemCount();
    }

    @Test
    public void showsTheQuestionWithItsRepliesRefreshesPagesAndTakesAReply() throws Exception {
        // The four answer entries match the four answer fetches in order: page one with 2 replies
        // gives 3 rows; page two with 1 reply brings the total to 4; the refresh returns 2 replies
        // and 3 rows; the fetch after the reply returns 3 replies and 4 rows.
        SuggestionDetailActivity screen = open("{\"/msp/messageUp/msgpush/readMerchant\": {\"resultCode\": \"00\"},"
                + "\"" + ANSWERS + "\": {\"$sequence\": [" + thread("1", "已收到", "请重启试试") + "," + thread("1", "问题已解决") + ","
                + thread("1", "已收到", "请重启试试") + "," + thread("1", "已收到", "请重启试试", "好的") + "]}}");
        StandIn.until(() -> rows(screen) == 3);
        assertEquals("R7", server.last("/msp/messageUp/msgpush/readMerchant").params.get("messageId"));
        assertTrue(screen.backToMain);
        assertEquals("S9", server.last(ANSWERS).params.get("suggestionId"));
        // RecyclerView creates its child views only during layout, so without this getChildAt(0)
        // would find no row to inspect.
        screen.replyRecylerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        screen.replyRecylerView.layout(0, 0, 480, 2000);
        View question = screen.replyRecylerView.getChildAt(0);
        assertEquals("我的反馈", ((TextView) question.findViewById(R.id.tv_answerer)).getText().toString());
        assertEquals("扫码枪连不上", ((TextView) question.findViewById(R.id.tv_content)).getText().toString());

        // A scroll of 10 pixels asks for the next page, and idling the main looper for a second
        // lets posted or delayed work run; the request then carries current=2.
        screen.replyRecylerView.onScrolled(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.until(() -> rows(screen) == 4);
        assertEquals("2", server.last(ANSWERS).params.get("current"));

        // A refresh goes back to page 1 and replaces the rows instead of appending, so the count
        // drops from 4 to 3.
        screen.onRefresh();
        StandIn.until(() -> rows(screen) == 3);
        assertEquals("1", server.last(ANSWERS).params.get("current"));

        screen.btnCommit.performClick();
        Intent commit = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommitSuggestionActivity.class.getName(), commit.getComponent().getClassName());
        // The reply screen is built from the intent the detail screen started, so it carries the
        // suggestion id that is sent with the POST.
        CommitSuggestionActivity reply = Robolectric.buildActivity(CommitSuggestionActivity.class, commit).setup().get();
        ((EditText) reply.findViewById(R.id.et_content)).setText("好的");
        reply.findViewById(R.id.btn_submit).performClick();
        // A submitted reply makes the detail screen fetch again, and it gets the fourth answer
        // entry, which has three replies.
        StandIn.until(() -> rows(screen) == 4);
        // The submit is the only POST in this flow; every other call the test checks is read by
        // its params.
        MerchantServer.Request sent = server.requests().stream().filter(r -> r.method.equals("POST")).findFirst().get();
        assertEquals("好的", sent.params.get("content"));
        assertEquals("S9", sent.params.get("suggestionId"));
        assertTrue(reply.isFinishing());
    }

    @Test
    public void aClosedSuggestionTakesNoMoreReplies() throws Exception {
        // A status-2 thread with one reply gives 2 rows: the question and that reply.
        SuggestionDetailActivity screen = open("{\"" + ANSWERS + "\": " + thread("2", "问题已解决") + "}");
        StandIn.until(() -> rows(screen) == 2);
        assertEquals(View.GONE, screen.btnCommit.getVisibility());
    }
}
