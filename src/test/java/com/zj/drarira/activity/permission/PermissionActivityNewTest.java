/*
 * Exercises the clerk list screen against a server started by Clerk.start with list.json, after
 * putting an account ids and an isDeposit flag in the user_info prefs. openList builds the screen
 * and waits until three clerks are loaded and loadingState is back to 0. Each test builds on that
 * state to check paging, refresh, the two search fields, the level picker's result and a refused
 * reply. Requests are counted across the whole test, so the size checks include the initial loads.
 */
package com.zj.drarira.activity.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.activity.TreeCashierActivityJava;
import com.zj.drarira.utils.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The clerk list (menu M105): pages from the stand-in, refresh, search and the level filter. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityNewTest {
    /**
     * The list endpoint; every paging, search and filter check reads the last request sent here.
     */
    private static final String LIST = "/api/jf/api/mcerchaccount/list";
    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "ids", "L9");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "isDeposit", "true");
        server = Clerk.start("list.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PermissionActivityNew openList() {
        PermissionActivityNew list = Robolectric.buildActivity(PermissionActivityNew.class).setup().get();
        // loadingState 0 is awaited as well as the size, so no request is still in flight when a
        // test sends the next one.
        StandIn.until(() -> list.merchants.size() == 3 && list.loadingState == 0);
        return list;
    }

    @Test
    public void listShowsTheClerksAndLoadsTheNextPageAtTheEnd() {
        PermissionActivityNew list = openList();

        assertEquals("1", server.requests().get(0).params.get("pagenum"));
        // With the first page shown the screen asks for page 2 by itself, and the total of two
        // requests shows it then stops.
        assertEquals("2", server.last(LIST).params.get("pagenum"));
        assertEquals(2, server.requests().size());
        View own = Clerk.row(list.rvList, 0);
        assertEquals("店长", Clerk.text(own, R.id.merchant_name));
        // Row 0 is expected to show the self marker, while row 2 has it gone.
        assertEquals(View.VISIBLE, own.findViewById(R.id.merchant_self).getVisibility());
        View other = Clerk.row(list.rvList, 2);
        assertEquals("李四", Clerk.text(other, R.id.merchant_name));
        assertEquals("13800000002", Clerk.text(other, R.id.merchant_phone));
        assertEquals(View.GONE, other.findViewById(R.id.merchant_self).getVisibility());
    }

    @Test
    public void refreshAndSearchesReloadPageOneWithTheirFilters() {
        PermissionActivityNew list = openList();

        list.onRefresh();
        // The size dropping from 3 to 1 shows that the refresh replaces the list with page 1's new
        // reply instead of appending it.
        StandIn.until(() -> list.merchants.size() == 1);
        assertEquals("1", server.last(LIST).params.get("pagenum"));

        list.etSearch.setText("张三");
        list.findViewById(R.id.search).performClick();
        // Request 4 follows the two loads and the refresh.
        StandIn.until(() -> server.requests().size() == 4 && list.loadingState == 0);
        assertEquals("张三", server.last(LIST).params.get("userName"));

        list.search_EditText.setText("138");
        list.search_icon.performClick();
        StandIn.until(() -> server.requests().size() == 5 && list.loadingState == 0);
        assertEquals("138", server.last(LIST).params.get("searchContent"));
        // The second search field sends searchContent while the earlier userName is still sent, so
        // the two filters combine.
        assertEquals("张三", server.last(LIST).params.get("userName"));
    }

    @Test
    public void levelPickedInTheTreeFiltersTheList() {
        PermissionActivityNew list = openList();
        list.findViewById(R.id.level_rel).performClick();
        Intent picker = Clerk.nextIntent(list);
        assertEquals(TreeCashierActivityJava.class.getName(), picker.getComponent().getClassName());
        assertEquals("1", picker.getStringExtra("type"));

        // The ids string is passed on unchanged, trailing comma included, as companyIdStr on a
        // fresh page 1 request.
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("ids", "3,7,"));
        StandIn.until(() -> server.requests().size() == 3 && list.loadingState == 0);
        assertEquals("3,7,", server.last(LIST).params.get("companyIdStr"));
        assertEquals("1", server.last(LIST).params.get("pagenum"));
    }

    @Test
    public void aRefusedListShowsTheMessageAndCloses() throws Exception {
        server.stop();
        // A list reply with resultCode "99" and a message.
        server = StandIn.start("{\"" + LIST + "\": {\"resultCode\": \"99\", \"msg\": \"无权限\"}}");
        PermissionActivityNew list = Robolectric.buildActivity(PermissionActivityNew.class).setup().get();
        // On that refusal the screen toasts the server's message and finishes with no clerks kept.
        StandIn.until(list::isFinishing);
        assertEquals("无权限", ShadowToast.getTextOfLatestToast());
        assertTrue(list.merchants.isEmpty());
    }
}
