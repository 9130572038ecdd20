/*
 * Covers the older clerk detail screen and its edit screen against a server started by Clerk.start
 * with legacy.json. setUp builds a clerk model with ids C1 and refund flag "A", then opens the
 * detail screen with it as "bean" and an int position of 1. One test resets the password, checks
 * the success screen built from the resulting intent, then deletes the clerk. The other opens the
 * edit screen from the detail screen's intent, picks a role and a company level and saves, then
 * hands the edit result back to the detail screen by hand.
 */
package com.zj.drarira.activity.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.model.McerchAccountModel;
import com.zj.drarira.utils.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.MerchantServer;
import standin.MerchantServer.Request;

/** The older clerk detail and edit screens. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDetailActivityTest {
    private MerchantServer server;
    /**
     * Rebuilt before each test from the same model, so both tests start from the same clerk.
     */
    private PermissionDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "isDeposit", "true");
        server = Clerk.start("legacy.json");
        McerchAccountModel clerk = new McerchAccountModel();
        clerk.setIds("C1");
        clerk.setUsername("张三");
        clerk.setLogin_account("c01");
        clerk.setRole_name("收银员");
        clerk.setPhone("13800000001");
        clerk.setCanRefund("A");
        clerk.setCompanyId("3");
        clerk.setCompanyName("总店");
        // position is put as an int; the delete result later carries it as a string.
        Intent open = new Intent(context, PermissionDetailActivity.class).putExtra("bean", clerk).putExtra("position", 1);
        detail = Robolectric.buildActivity(PermissionDetailActivity.class, open).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resetGivesTheServerMadePasswordThenDeleteReturnsThePosition() {
        // The refund flag "A" and the company name are shown as labels taken from the passed
        // model.
        assertEquals("是", detail.authorizeRefund.getText().toString());
        assertEquals("总店", detail.inLevel.getText().toString());

        detail.findViewById(R.id.reset_password).performClick();
        // Reset and delete both ask for confirmation first; tapping ok in the latest dialog sends
        // the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        StandIn.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent success = Clerk.nextIntent(detail);
        Request sent = server.last("/api/jf/api/mcerchaccount/resetPwd");
        // The request names the clerk by ids "C1", not by login_account "c01", and sends an empty
        // password field.
        assertEquals("C1", sent.params.get("login_account_id"));
        assertEquals("", sent.params.get("password"));
        assertEquals(0, success.getIntExtra("type", -1));
        PermissionSuccessActivity shown = Robolectric.buildActivity(PermissionSuccessActivity.class, success).setup().get();
        // The password shown is the one in the server's reply, passed along in the success intent
        // of type 0.
        assertEquals("Xy7k2q", shown.staffPassword.getText().toString());
        assertEquals("重置成功", shown.tvSuccess.getText().toString());

        detail.findViewById(R.id.header_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        StandIn.until(detail::isFinishing);
        assertEquals("C1", server.last("/api/jf/api/mcerchaccount/delete").params.get("login_account_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The deleted row's position comes back as the string "1" with RESULT_OK.
        assertEquals("1", shadowOf(detail).getResultIntent().getStringExtra("position"));
    }

    @Test
    public void editPicksARoleAndACompanyLevelThenSaves() {
        detail.findViewById(R.id.revise_butten).performClick();
        Intent open = Clerk.nextIntent(detail);
        PermissionReviseActivity edit = Robolectric.buildActivity(PermissionReviseActivity.class, open).setup().get();
        // roleNames is filled from the server before the role dialog has items to show.
        StandIn.until(() -> edit.roleNames != null);

        edit.tvRole.performClick();
        AlertDialog roles = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the dialog is picked; the saved role is sent as id "5", taken from the loaded
        // roles rather than from the position.
        roles.getListView().performItemClick(null, 2, 2);
        assertEquals("导购", edit.tvRole.getText().toString());

        // Lets posted work from the role pick finish before the level dialog opens.
        Clerk.idle();
        edit.levelText.performClick();
        StandIn.until(() -> edit.levelDialog != null);
        Dialog levels = edit.levelDialog;
        RecyclerView tree = levels.findViewById(R.id.expand_list);
        // The tree starts with one root row; clicking it expands to three rows, and row 1 is the
        // child whose id "7" is saved as companyId.
        StandIn.until(() -> tree.getChildCount() == 1);
        Clerk.click(tree, 0);
        StandIn.until(() -> tree.getChildCount() == 3);
        Clerk.click(tree, 1);
        assertEquals("一分店", edit.levelText.getText().toString());
        levels.findViewById(R.id.tv_sure).performClick();
        Clerk.idle();

        edit.tvSubmit.performClick();
        StandIn.until(edit::isFinishing);
        Request sent = server.last("/api/jf/api/mcerchaccount/editBranch");
        assertEquals("5", sent.params.get("role"));
        assertEquals("7", sent.params.get("companyId"));
        // canRefund is sent unchanged, carried over from the model.
        assertEquals("A", sent.params.get("canRefund"));

        // Robolectric does not deliver results between separately built activities, so the edit
        // screen's code and intent are passed to the detail screen directly.
        shadowOf(detail).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("导购", detail.realJs.getText().toString());
        // The detail screen shows the new role without setting its own result, which stays 0.
        assertEquals(0, shadowOf(detail).getResultCode());
    }
}
