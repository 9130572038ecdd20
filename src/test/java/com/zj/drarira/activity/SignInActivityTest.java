/*
 * Robolectric test for SignInActivity against the answers in signin.json. The screen loads page 1,
 * appends page 2 when the list scrolls, and goes back to page 1 on refresh. A row click opens
 * SignInDetailsActivity, and the header's right button opens the scanner with type "5". page reads
 * the pagenum the last list request sent.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.view.LoadMoreRecyclerView;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MerchantServer;

/** The device sign-in list (menu M106 for role 5). */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    private static final String LIST = "/json/pay/machine/signList";
    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        server = Clerk.start("signin.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String page(MerchantServer server) {
        // The list request sends JSON in its body, with pagenum as a string.
        return JSON.parseObject(server.last(LIST).body).getString("pagenum");
    }

    @Test
    public void listRefreshesPagesOpensARowAndThePlusOpensTheScanner() {
        Activity signIns = Robolectric.buildActivity(SignInActivity.class).setup().get();
        LoadMoreRecyclerView list = signIns.findViewById(R.id.rvList);
        // The first page fills two rows.
        StandIn.until(() -> list.getChildCount() == 2);
        assertEquals("1", page(server));
        // Row 1 is the second sign-in.
        assertEquals("SN002", Clerk.text(Clerk.row(list, 1), R.id.sign_sn));

        // A downward scroll of 10 triggers load-more; idling one second runs the delayed load.
        list.onScrolled(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Page 2 adds one item to the two already shown, making 3.
        StandIn.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("2", page(server));

        ((SwipyRefreshLayout.OnRefreshListener) signIns).onRefresh();
        StandIn.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", page(server));

        // Waits for the views to match the adapter before clicking row 0.
        StandIn.until(() -> list.getChildCount() == 1);
        Clerk.click(list, 0);
        Intent detail = Clerk.nextIntent(signIns);
        assertEquals(SignInDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The row's id and SN are passed on as extras.
        assertEquals("S1", detail.getStringExtra("id"));
        assertEquals("SN001", detail.getStringExtra("snNo"));

        signIns.findViewById(R.id.header_right).performClick();
        Intent scan = Clerk.nextIntent(signIns);
        assertEquals("com.zj.drarira.qrcode.toolsQrcode.ScanCaptureActivity", scan.getComponent().getClassName());
        assertEquals("5", scan.getStringExtra("type"));
    }
}
