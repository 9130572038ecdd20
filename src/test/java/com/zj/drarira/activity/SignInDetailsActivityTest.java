/*
 * Robolectric test for SignInDetailsActivity, opened with the "id" and "snNo" extras a list row
 * passes. It requests signInfo with them, shows the shift's totals along with the store name from
 * prefs, and calls signOut only after the confirm dialog's OK. It then shows the unbind section
 * with its time and hides the right-hand button.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.utils.SharedPrefsUtil;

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

/** A device sign-in, as its list row opens it: the shift's totals, then settling it. */
@RunWith(RobolectricTestRunner.class)
public class SignInDetailsActivityTest {
    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        server = Clerk.start("signin.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailShowsTheTotalsAndSettlesAfterTheConfirm() {
        Context context = RuntimeEnvironment.getApplication();
        // The store name comes from prefs, not from the server.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "user_store_name", "一号店");
        Intent open = new Intent(context, SignInDetailsActivity.class).putExtra("id", "S1").putExtra("snNo", "SN001");
        SignInDetailsActivity detail = Robolectric.buildActivity(SignInDetailsActivity.class, open).setup().get();
        // linAll becomes visible once the totals have loaded.
        StandIn.until(() -> detail.linAll.getVisibility() == View.VISIBLE);
        JSONObject asked = JSON.parseObject(server.last("/json/pay/machine/signInfo").body);
        // The "id" extra is sent as "ids".
        assertEquals("S1", asked.getString("ids"));
        assertEquals("SN001", asked.getString("snNo"));
        assertEquals("一号店", detail.storeName.getText().toString());
        // Amounts show with ￥ and two decimals, including zero as "￥0.00".
        assertEquals("￥123.40", detail.shouldMoney.getText().toString());
        assertEquals("￥100.40", detail.wchatIncome.getText().toString());
        assertEquals("2", detail.zfbaoCount.getText().toString());
        assertEquals("￥0.00", detail.unionpayMoney.getText().toString());
        // The unbind section stays hidden until the shift is settled.
        assertEquals(View.GONE, detail.linUnbind.getVisibility());
        assertEquals(detail.getString(R.string.fin_tools), detail.rightText.getText().toString());

        detail.rightText.performClick();
        // The first click only opens the confirm dialog; no signOut is sent yet.
        assertNull(server.last("/json/pay/machine/signOut"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        StandIn.until(() -> detail.linUnbind.getVisibility() == View.VISIBLE);
        assertEquals("SN001", JSON.parseObject(server.last("/json/pay/machine/signOut").body).getString("snNo"));
        assertEquals("结账成功", ShadowToast.getTextOfLatestToast());
        // The unbind time comes from the signOut answer.
        assertEquals("2024-05-01 18:00:00", detail.unbindtime.getText().toString());
        assertEquals(View.GONE, detail.rightText.getVisibility());
    }
}
