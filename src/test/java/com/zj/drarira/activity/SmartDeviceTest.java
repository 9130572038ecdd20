/*
 * Drives the smart-device screens under Robolectric against a MerchantServer loaded from
 * devices.json. Each test opens the device list, taps a row to get the Intent the list starts,
 * builds the next activity from that Intent, and then checks both the screen and the requests the
 * server recorded. setUp waits until the list shows two rows, so row 0 and row 1 are laid out
 * before any tap. The first test follows the volume and unbind flow back into the list through
 * receiveResult. The second follows the speaker's push list through paging, refresh, a row switch
 * and a search.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The store's smart devices (menu M106): the device list, its manager and the speaker's push list. */
@RunWith(RobolectricTestRunner.class)
public class SmartDeviceTest {
    /**
     * Path of the push-list request. The second test reads its JSON body several times to see
     * which page and filter were asked for.
     */
    private static final String PUSH_LIST = "/tool/msp/cloudSpeakerSetting/playSettingList";
    private MerchantServer server;
    private JToolsManagerActivity devices;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so the list's first request has an answer.
        // tearDown stops it after each test.
        server = Clerk.start("devices.json");
        devices = Robolectric.buildActivity(JToolsManagerActivity.class).setup().get();
        rows = devices.findViewById(R.id.machine_list);
        // getChildCount counts row views that are laid out, not adapter items, so this waits for
        // both rows to be on screen and clickable.
        StandIn.until(() -> rows.getChildCount() == 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks a device row and returns the Intent the list started for it. The row must already be
     * laid out.
     */
    private Intent tap(int row) {
        Clerk.click(rows, row);
        return Clerk.nextIntent(devices);
    }

    /**
     * setup() runs onCreate with the given Intent, so the manager reads the extras the list put on
     * it.
     */
    private static ToolsManagerActivity manage(Intent open) {
        return Robolectric.buildActivity(ToolsManagerActivity.class, open).setup().get();
    }

    @Test
    public void managerShowsTheOnlineStateSetsTheVolumeAndUnbinds() {
        // The manager opened from row 0 keeps the volume row hidden, while the one from row 1
        // shows it.
        assertEquals(View.GONE, manage(tap(0)).adjust_rel.getVisibility());
        Intent open = tap(1);
        assertEquals("YL100", open.getStringExtra("machineType"));
        ToolsManagerActivity manager = manage(open);
        assertEquals(View.VISIBLE, manager.adjust_rel.getVisibility());

        // The same tap first ends in the "设备不在线" toast and, after Clerk.idle, opens the volume
        // popup. The online-state request is therefore expected to get a different answer the
        // second time.
        manager.adjust_rel.performClick();
        StandIn.until(() -> "设备不在线".equals(ShadowToast.getTextOfLatestToast()));
        Clerk.idle();
        manager.adjust_rel.performClick();
        StandIn.until(() -> manager.soundPopup != null);
        assertEquals("YL0002", server.last("/tool/msp/deviceOnlineState").params.get("snNo"));
        TextView level = manager.soundPopup.getContentView().findViewById(R.id.sound_text);
        assertEquals("30%", level.getText().toString());
        // One tap on the add button raises the shown level by one point at once, from 30% to 31%.
        // The changeVol request then carries the new value without the percent sign.
        manager.soundPopup.getContentView().findViewById(R.id.add_button).performClick();
        assertEquals("31%", level.getText().toString());
        StandIn.until(() -> "调节成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("31", server.last("/tool/msp/changeVol").params.get("vol"));

        // Unbinding asks for confirmation first. After OK, the manager sends the serial number in
        // a JSON body to machineDel and finishes with the row position as a string extra.
        manager.findViewById(R.id.unbind_rel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        StandIn.until(manager::isFinishing);
        assertEquals("YL0002", JSON.parseObject(server.last("/json/pay/machine/machineDel").body).getString("snNo"));
        Intent back = shadowOf(manager).getResultIntent();
        assertEquals("1", back.getStringExtra("position"));
        // Feeding the manager's result back to the list removes row 1, leaving only VB0001 at
        // position 0.
        shadowOf(devices).receiveResult(open, shadowOf(manager).getResultCode(), back);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("VB0001", Clerk.text(Clerk.row(rows, 0), R.id.machine_sn));
    }

    @Test
    public void pushListSearchesRefreshesPagesAndSwitchesARow() {
        // The push-setting entry passes the device's serial number on as snNo.
        ToolsManagerActivity manager = manage(tap(1));
        manager.findViewById(R.id.push_setting).performClick();
        Intent open = Clerk.nextIntent(manager);
        assertEquals("YL0002", open.getStringExtra("snNo"));
        // The push screen asks for page 1 of the list for this serial number, with cloudSpeakerId
        // in the body.
        ToolsPushSetting push = Robolectric.buildActivity(ToolsPushSetting.class, open).setup().get();
        RecyclerView list = push.storeManaList;
        StandIn.until(() -> list.getChildCount() == 2);
        assertEquals("1", JSON.parseObject(server.last(PUSH_LIST).body).getString("current"));
        assertEquals("YL0002", JSON.parseObject(server.last(PUSH_LIST).body).getString("cloudSpeakerId"));

        // Scrolling down, then letting one second of delayed main-looper work run, loads page 2.
        // The count goes from 2 to 3, so page 2 adds one item to the two of page 1.
        push.storeManaList.onScrolled(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("2", JSON.parseObject(server.last(PUSH_LIST).body).getString("current"));

        // A refresh asks for page 1 again and replaces the items rather than appending them, so
        // the count drops from 3 to 1.
        push.onRefresh();
        StandIn.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", JSON.parseObject(server.last(PUSH_LIST).body).getString("current"));

        // Switching the first row sends changePlayStatus with that row's merchantLoginId, and the
        // test expects the failure toast.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.play_switch).performClick();
        StandIn.until(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("C1", JSON.parseObject(server.last("/tool/msp/cloudSpeakerSetting/changePlayStatus").body).getString("merchantLoginId"));

        // Setting the text alone starts the search, with no button press. The text is sent as
        // roleName, and an empty answer empties the list and shows the no-data text.
        push.search.setText("店长");
        StandIn.until(() -> push.no_data.getVisibility() == View.VISIBLE);
        assertEquals("店长", JSON.parseObject(server.last(PUSH_LIST).body).getString("roleName"));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(push.getString(R.string.order_activity_no_data), push.no_data.getText().toString());
    }
}
