/*
 * Runs the device-binding flow that starts from JToolsManagerActivity. The list's header button
 * starts a scan with type "1". ScanCaptureActivityTest.showToCamera turns that scan into the bind
 * screen's intent for serial SN001. The store name and bank name are written to prefs before any
 * screen is built, and Clerk.start("bind.json") supplies the responses. The pick helper walks the
 * address popup one level at a time. The confirm button is then tried with no area, with no detail
 * address, against a refused bind and against a successful one, after which the device list holds
 * the new device.
 */
package com.zj.drarira.activity.yore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.activity.JToolsManagerActivity;
import com.zj.drarira.qrcode.toolsQrcode.ScanCaptureActivityTest;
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

/** Binding a scanned smart device to the store from the device list: province, city, area, address. */
@RunWith(RobolectricTestRunner.class)
public class YoreBindSmartDeviceActivityTest {
    /**
     * Every address level is fetched from this path, and its areaParentId names the level above.
     */
    private static final String AREAS = "/esb/jf/api/getCodeAreas";
    private MerchantServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "user_store_name", "一号店");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "bank_name", "示例银行");
        // The test expects bind.json to refuse the first bind with "该设备已被绑定" and to accept the
        // second.
        server = Clerk.start("bind.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps a row once the list shows its two entries; returns the code the next level was asked for. */
    private String pick(RecyclerView areas, int row) {
        StandIn.until(() -> areas.getAdapter().getItemCount() == 2 && areas.getChildCount() == 2);
        int asked = server.requests().size();
        Clerk.click(areas, row);
        StandIn.until(() -> server.requests().size() > asked || !areas.isAttachedToWindow());
        return server.requests().size() > asked ? server.last(AREAS).params.get("areaParentId") : null;
    }

    @Test
    public void aDeviceScannedFromTheListIsBoundAndTheListAsksAgain() throws Exception {
        JToolsManagerActivity devices = Robolectric.buildActivity(JToolsManagerActivity.class).setup().get();
        RecyclerView rows = devices.findViewById(R.id.machine_list);
        StandIn.until(() -> rows.getChildCount() == 1);
        devices.findViewById(R.id.header_right).performClick();
        Intent scan = Clerk.nextIntent(devices);
        assertEquals("1", scan.getStringExtra("type"));
        Intent open = ScanCaptureActivityTest.showToCamera(scan, "SN001");
        YoreBindSmartDeviceActivity bind = Robolectric.buildActivity(YoreBindSmartDeviceActivity.class, open).setup().get();
        assertEquals("SN001", bind.yore_sn_number_textview.getText().toString());
        assertEquals("示例银行", bind.yore_bank_name_textview.getText().toString());
        bind.yore_confirm_layout.performClick();
        // Confirming with no area chosen stops at a toast before the address check.
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());

        bind.yore_province_layout.performClick();
        RecyclerView areas = bind.addressPopup.getContentView().findViewById(R.id.recylerview);
        StandIn.until(() -> server.last(AREAS) != null);
        // Opening the province picker fetches the top level with areaParentId "1".
        assertEquals("1", server.last(AREAS).params.get("areaParentId"));
        assertEquals("44", pick(areas, 0));
        assertEquals("4403", pick(areas, 0));
        assertNull(pick(areas, 1));
        assertFalse(bind.addressPopup.isShowing());
        assertEquals("广东省", bind.yore_province_textview.getText().toString());
        assertEquals("南山区", bind.yore_area_textview.getText().toString());

        bind.yore_confirm_layout.performClick();
        // The area check passes now, so the missing detail address is what stops the bind, and no
        // bind request has been sent.
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/json/pay/machine/bindMachine"));
        bind.yore_detail_address_edittext.setText("科技园1号");
        bind.yore_confirm_layout.performClick();
        // The first real bind is refused; the screen shows the server's message and stays open.
        StandIn.until(() -> "该设备已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        bind.yore_confirm_layout.performClick();
        StandIn.until(bind::isFinishing);
        // The bind call sends a JSON body rather than form params, so it is parsed instead of
        // being read through params.
        JSONObject sent = JSON.parseObject(server.last("/json/pay/machine/bindMachine").body);
        assertEquals("SN001", sent.getString("snNo"));
        assertEquals("广东省", sent.getString("provinceName"));
        assertEquals("深圳市", sent.getString("cityName"));
        assertEquals("南山区", sent.getString("areaName"));
        assertEquals("科技园1号", sent.getString("address"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // After a successful bind the device list loads again, and the new device appears as the
        // second row, after the one already bound.
        StandIn.until(() -> rows.getChildCount() == 2);
        assertEquals("SN001", Clerk.text(Clerk.row(rows, 1), R.id.machine_sn));
    }
}
