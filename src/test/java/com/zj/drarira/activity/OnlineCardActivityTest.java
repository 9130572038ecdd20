package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.drarira.ApiHttpClient;
import com.drarira.R;
import com.zj.drarira.utils.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The online card application page, opened from the home menu, and its records page. */
@RunWith(RobolectricTestRunner.class)
public class OnlineCardActivityTest {
    private Context context;
    private OnlineCardActivity screen;
    /**
     * Incremented by the JsPromptResult callback, so it counts the prompts the screen confirmed.
     */
    private int confirmed;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "token", "T1");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "ids", "L1");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_id", "M1");
        // The expected URL carries merchant_id, ids and token as merchantId, loginId and
        // accessToken.
        String page = String.format(ApiHttpClient.HTML_HOST, "cardManage/index.html?merchantId=M1&loginId=L1&accessToken=T1");
        screen = Robolectric.buildActivity(OnlineCardActivity.class,
                OnlineCardActivity.getStartIntent(context, page, "在线开卡")).setup().get();
        assertEquals(page, shadowOf(screen.webView).getLastLoadedUrl());
    }

    /** The page calls prompt() with the value, as its js:// protocol does. */
    private boolean prompt(String value) {
        WebChromeClient chrome = shadowOf(screen.webView).getWebChromeClient();
        // A true result means the client handled the prompt itself rather than leaving it to the
        // WebView.
        return chrome.onJsPrompt(screen.webView, "", "", value, new JsPromptResult(result -> confirmed++));
    }

    @Test
    public void thePromptProtocolHidesTheHeaderMarksTheApplicationAndCloses() {
        assertEquals(context.getString(R.string.shop_online_apply),
                ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
        // kdlq hides the whole header and stores "isApply" under is_apply.
        assertTrue(prompt("js://kdlq"));
        assertEquals(View.GONE, screen.findViewById(R.id.lly_all_header).getVisibility());
        assertEquals("isApply", SharedPrefsUtil.getPrefString(context, "user_info", 0, "is_apply", null));

        // back during an application goes back in the page and brings the header back
        shadowOf(screen.webView).setCanGoBack(true);
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(1, shadowOf(screen.webView).getGoBackInvocations());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lly_all_header).getVisibility());
        assertEquals("", SharedPrefsUtil.getPrefString(context, "user_info", 0, "is_apply", null));

        // kdlq2 hides only the left header button, and kdlq3 finishes the screen.
        assertTrue(prompt("js://kdlq2"));
        assertEquals(View.GONE, screen.headerLeft.getVisibility());
        assertTrue(prompt("js://kdlq3"));
        assertTrue(screen.isFinishing());
        // Each of the three prompts confirmed its result exactly once.
        assertEquals(3, confirmed);
    }

    @Test
    public void theHeaderLinkOpensTheApplicationRecords() {
        TextView records = screen.findViewById(R.id.header_right);
        assertEquals(View.VISIBLE, records.getVisibility());
        assertEquals(context.getString(R.string.apply_record), records.getText().toString());
        // The records link opens WebViewActivity with the apply_record_list page passed in the
        // "url" extra.
        records.performClick();
        Intent next = StartChainTest.nextIntent(screen);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.format(ApiHttpClient.HTML_HOST, "cardManage/apply_record_list.html?merchantId=M1&loginId=L1&accessToken=T1"),
                next.getStringExtra("url"));
    }

    @Test
    public void aGalleryLeftWithoutAPictureGivesTheFileInputNothing() {
        Uri[][] chosen = {new Uri[0]};
        // The callback keeps whatever value the page would receive; it starts as an empty array so
        // a later null proves null was delivered.
        shadowOf(screen.webView).getWebChromeClient().onShowFileChooser(screen.webView, value -> chosen[0] = value, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // A cancelled result must hand null to the file chooser callback.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }
}
