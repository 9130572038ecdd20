/*
 * Opens three list screens from their entry tiles and checks paging, request parameters and row
 * text against a MerchantServer loaded from store/lists.json. Each test taps a tile on a launching
 * screen. opened() then builds whatever activity that tap started and returns its rvList.
 * merchant_id M9 is written before the server starts, and the red-packet request is checked for
 * it. The branch test also reviews a branch through a row's dialog and waits for the list to be
 * requested again.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.view.LoadMoreRecyclerView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The members, member red packets and branch stores, opened from their tiles, against the stand-in (src/test/resources/store/lists.json). */
@RunWith(RobolectricTestRunner.class)
public class StoreListsTest {
    /**
     * Branch-list path. The branch test counts requests to it to see the reload after a review.
     */
    private static final String BRANCHES = "/api/jf/api/merchantbranch/list";
    private final Context context = RuntimeEnvironment.getApplication();
    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_id", "M9");
        // The JSON is read whole from the test classpath as UTF-8 and becomes the server's data.
        // try-with-resources closes the stream.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("store/lists.json")) {
            server = StandIn.start(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list of the screen the activity opened. */
    private static LoadMoreRecyclerView opened(Activity from) throws Exception {
        // The class is resolved from the started intent by name, so one helper serves the member,
        // red-packet and branch screens. asSubclass throws if that class is not an Activity.
        Intent next = StartChainTest.nextIntent(from);
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, next).setup().get().findViewById(R.id.rvList);
    }

    private static LoadMoreRecyclerView fromMemberSystem(int entry) throws Exception {
        Activity system = Robolectric.buildActivity(OldMemberSystemActivity.class).setup().get();
        // entry is the id of a tile on the member system screen.
        Clicks.click(system.findViewById(entry));
        return opened(system);
    }

    @Test
    public void theMemberEntryListsTheMembersNewestFirstPageByPage() throws Exception {
        LoadMoreRecyclerView list = fromMemberSystem(R.id.rl_vip_manage);
        // Page 1 lays out one row. Scrolling by 10 pixels asks for page 2, and its row brings the
        // count to 2.
        StandIn.until(() -> list.getChildCount() == 1);
        list.onScrolled(0, 10);
        StandIn.until(() -> list.getAdapter().getItemCount() == 2);
        Map<String, String> asked = server.last("/api/jf/api/merchantUser/list").params;
        assertEquals("2", asked.get("pagenum"));
        // Members are asked for newest first: ordered by create_time, descending.
        assertEquals("create_time", asked.get("orderby"));
        assertEquals("desc", asked.get("sorts"));
        assertEquals("张伟", Clerk.text(Clerk.row(list, 1), R.id.row_title));
        // The detail line joins the phone number and the join date with a full-width space.
        assertEquals("13800000002　2024-04-20加入", Clerk.text(Clerk.row(list, 1), R.id.row_detail));
    }

    @Test
    public void theRedPacketEntryListsTheMerchantsRedPackets() throws Exception {
        LoadMoreRecyclerView list = fromMemberSystem(R.id.rl_vip_hb);
        StandIn.until(() -> list.getAdapter().getItemCount() == 2);
        // The red packets are asked for with the merchant id passed as merchant_branch_id.
        assertEquals("M9", server.last("/api/jf/api/fundrecords/listRedpacketsForMerchant").params.get("merchant_branch_id"));
        assertEquals("8.80元", Clerk.text(Clerk.row(list, 1), R.id.row_title));
        assertEquals("张伟　2024-05-03 09:30领取", Clerk.text(Clerk.row(list, 1), R.id.row_detail));
    }

    @Test
    public void theBranchTileListsTheBranchesAndABranchIsPassed() throws Exception {
        // With moreMenuInfo M17, tile 0 of the grid opens the branch list.
        Activity store = Robolectric.buildActivity(StoreManageActivity.class,
                new Intent(context, StoreManageActivity.class).putExtra("moreMenuInfo", "M17")).setup().get();
        GridView grid = store.findViewById(R.id.mCustomGridView);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        LoadMoreRecyclerView list = opened(store);
        StandIn.until(() -> list.getAdapter().getItemCount() == 2);
        // The branch list is asked for with type 1, and row 1 is a branch awaiting review.
        assertEquals("1", server.last(BRANCHES).params.get("type"));
        assertEquals("待审核", Clerk.text(Clerk.row(list, 1), R.id.row_detail));

        // Tapping row 1 opens a choice dialog. Item 1 sends a review with branch id B2 and status
        // 1, after which the branch list is requested a second time.
        Clerk.click(list, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        StandIn.until(() -> server.requests().stream().filter(r -> r.path.equals(BRANCHES)).count() == 2);
        Map<String, String> review = server.last("/api/jf/api/merchantbranch/review").params;
        assertEquals("B2", review.get("branch_ids"));
        assertEquals("1", review.get("status"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
    }
}
