/*
 * Robolectric tests for QuestionsActivity against a question list served by MerchantServer. Hot
 * questions become rows in hotQuestionLin and classified ones fill quesGridView. A click opens
 * WebViewActivity with the entry's answer URL, or PClinkActivity for the entry whose URL is empty.
 * open starts a new server for each answer and waits until either the grid has an adapter or a
 * toast shows. That way both success and error answers return a screen.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.activity.yore.PClinkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** 常见问题, as the mine tab opens it, and the PC link screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsActivityTest {
    private static final String LIST = "/msp/commonQuestion/questionList";
    private MerchantServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private QuestionsActivity open(String answer) throws Exception {
        // The answer becomes the value keyed by LIST, e.g. {"/msp/commonQuestion/questionList":
        // {...}}.
        server = StandIn.start("{\"" + LIST + "\": " + answer + "}");
        QuestionsActivity questions = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        // An adapter appears on success and a toast on an error answer; either one ends the wait.
        StandIn.until(() -> questions.quesGridView.getAdapter() != null || ShadowToast.getLatestToast() != null);
        return questions;
    }

    @Test
    public void questionsOpenTheirAnswersAndPcOpensTheLinkScreen() throws Exception {
        // The second classified entry has an empty answer_url, and clicking it leads to
        // PClinkActivity instead of a web page.
        QuestionsActivity questions = open("{\"resultCode\": \"00\","
                + " \"hotList\": [{\"question\": \"如何退款\", \"answer_url\": \"https://faq.example/refund\"}],"
                + " \"classifyList\": [{\"question\": \"收款\", \"answer_url\": \"https://faq.example/pay\"},"
                + " {\"question\": \"PC端\", \"answer_url\": \"\"}]}");
        View hot = questions.hotQuestionLin.getChildAt(0);
        assertEquals("如何退款", ((TextView) hot.findViewById(R.id.text_ques)).getText().toString());
        // Two grid items, one for each classifyList entry; the hot entry is not counted here.
        assertEquals(2, questions.quesGridView.getAdapter().getCount());
        assertEquals(View.VISIBLE, questions.commonRel.getVisibility());

        hot.performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // once, in order.
        assertEquals("https://faq.example/refund", shadowOf(questions).getNextStartedActivity().getStringExtra("url"));
        questions.quesGridView.performItemClick(null, 0, 0);
        Intent answer = shadowOf(questions).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("https://faq.example/pay", answer.getStringExtra("url"));
        questions.quesGridView.performItemClick(null, 1, 1);
        Intent pc = shadowOf(questions).getNextStartedActivity();
        assertEquals(PClinkActivity.class.getName(), pc.getComponent().getClassName());

        // Built from the captured intent, so the link screen gets the same extras.
        PClinkActivity link = Robolectric.buildActivity(PClinkActivity.class, pc).setup().get();
        link.findViewById(R.id.PClink_Copy_TextView).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied address is not in any server answer; PClinkActivity supplies it itself.
        assertEquals("https://portal.example/login", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyHotListHidesItsSectionAndAnErrorShowsTheServersMessage() throws Exception {
        QuestionsActivity questions = open("{\"resultCode\": \"00\", \"hotList\": [],"
                + " \"classifyList\": [{\"question\": \"收款\", \"answer_url\": \"u\"}]}");
        assertEquals(View.GONE, questions.hot_rel.getVisibility());
        // Stopped here because the next open overwrites the field, and tearDown only stops the
        // last server.
        server.stop();

        QuestionsActivity failed = open("{\"resultCode\": \"01\", \"msg\": \"请重新登录\"}");
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        // On an error the hot list stays empty.
        assertEquals(0, failed.hotQuestionLin.getChildCount());
    }
}
