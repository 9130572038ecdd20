/*
 * Exercises the clerk-management screens from PermissionActivityNew, whose list holds two clerks
 * from cashier.json when each test begins. Each test taps a row or header, takes the intent the
 * current screen started through Clerk.nextIntent, and builds the next screen from that intent.
 * These activities are built separately, so results never flow back by themselves. The tests pass
 * each screen's result code and intent to the screen below through receiveResult. That lets them
 * check the list changes: an added clerk goes first, a deleted one is removed, and an edited one
 * is replaced in place.
 */
package com.zj.drarira.activity.yore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.activity.permission.PermissionActivityNew;
import com.zj.drarira.activity.permission.PermissionSuccessActivity;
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
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;
import standin.MerchantServer.Request;

/** Adding a clerk, and the clerk's detail: delete, edit, new password; each back to the list. */
@RunWith(RobolectricTestRunner.class)
public class YoreCashierTest {
    private MerchantServer server;
    /**
     * Shared by every test and rebuilt in setUp, so each test starts from a fresh two-row list.
     */
    private PermissionActivityNew list;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Written before the list activity is built so the value is in place when that screen
        // starts.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "ids", "L9");
        server = Clerk.start("cashier.json");
        list = Robolectric.buildActivity(PermissionActivityNew.class).setup().get();
        rows = list.findViewById(R.id.rvList);
        // Waits for both the adapter count and the laid-out child views, because Clerk.row and
        // Clerk.click work on row views.
        StandIn.until(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the name from the row view, so the row at that position must already be laid out.
     */
    private String rowName(int position) {
        return Clerk.text(Clerk.row(rows, position), R.id.merchant_name);
    }


    @Test
    public void addingAClerkChecksTheFormThenShowsTheNewAccountAndTheListGetsIt() {
        list.findViewById(R.id.header_right).performClick();
        Intent open = Clerk.nextIntent(list);
        YoreAddCashierActivity add = Robolectric.buildActivity(YoreAddCashierActivity.class, open).setup().get();
        add.yore_add_cashierName_EditText.setText("王五");
        // A 10-digit phone fails first, and only after the phone is fixed does the password
        // mismatch show, so the phone is checked before the passwords. Neither failure sends a
        // request.
        add.yore_add_cashierPhone_EditText.setText("1390000000");
        add.yore_add_cashierPwd_EditText.setText("pw3333");
        add.yore_add_cashierConfirmPwd_EditText.setText("pw3334");
        add.yore_add_cashier_confirmAdd_layout.performClick();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        add.yore_add_cashierPhone_EditText.setText("13900000003");
        add.yore_add_cashier_confirmAdd_layout.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/api/jf/api/mcerchaccount/addBranch"));

        add.yore_add_cashierConfirmPwd_EditText.setText("pw3333");
        // With refund off and check-flow on, the request carries canRefund "I" and role "2". The
        // edit test pins role "5" when both switches are off.
        add.yore_add_casher_authRefund_Switch.setChecked(false);
        add.yore_add_casher_authCheckFlow_Switch.setChecked(true);
        add.yore_add_cashier_confirmAdd_layout.performClick();
        StandIn.until(add::isFinishing);
        Request sent = server.last("/api/jf/api/mcerchaccount/addBranch");
        assertEquals("王五", sent.params.get("username"));
        assertEquals("13900000003", sent.params.get("phone"));
        assertEquals("pw3333", sent.params.get("password"));
        assertEquals("I", sent.params.get("canRefund"));
        assertEquals("2", sent.params.get("role"));

        // The success screen gets its account name, c03, from the add response, and its password
        // is the one typed in.
        Intent success = Clerk.nextIntent(add);
        assertEquals(PermissionSuccessActivity.class.getName(), success.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(PermissionSuccessActivity.class, success).setup().get();
        assertEquals("添加成功", Clerk.text(shown.getWindow().getDecorView(), R.id.header_title));
        assertEquals("c03", Clerk.text(shown.getWindow().getDecorView(), R.id.staff_account));
        assertEquals("pw3333", Clerk.text(shown.getWindow().getDecorView(), R.id.staff_password));

        // Robolectric's receiveResult matches this intent to the request code the list used when
        // it started the add screen, then delivers the result to the list.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // Asserted with no wait: the new clerk comes from the result intent and is inserted at
        // index 0 without another list fetch.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("王五", rowName(0));
        // The third row must be laid out before Clerk.click can tap it.
        StandIn.until(() -> rows.getChildCount() == 3);
        Clerk.click(rows, 0);
        YoreDetailCashierActivity detail = Robolectric.buildActivity(YoreDetailCashierActivity.class, Clerk.nextIntent(list)).setup().get();
        assertEquals("是", detail.yore_add_casher_authCheckFlow_Text.getText().toString());
    }

    @Test
    public void detailDeletesTheClerkAfterTheConfirmAndTheListDropsTheRow() {
        // Row 1 is 张三, account C1; row 0 is 店长.
        Clerk.click(rows, 1);
        Intent open = Clerk.nextIntent(list);
        YoreDetailCashierActivity detail = Robolectric.buildActivity(YoreDetailCashierActivity.class, open).setup().get();
        assertEquals("张三", detail.yore_add_cashierName_EditText.getText().toString());
        // The detail screen shows the name but does not let it be edited.
        assertFalse(detail.yore_add_cashierName_EditText.isEnabled());
        assertEquals("是", detail.yore_add_casher_authCheckFlow_Text.getText().toString());

        // Delete first opens a confirm dialog, so no request exists until its ok button is tapped.
        detail.findViewById(R.id.header_right).performClick();
        assertNull(server.last("/api/jf/api/mcerchaccount/delete"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        StandIn.until(detail::isFinishing);
        assertEquals("C1", server.last("/api/jf/api/mcerchaccount/delete").params.get("login_account_id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // The detail's result removes its clerk from the list, leaving only 店长.
        shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("店长", rowName(0));
    }

    @Test
    public void editedClerkComesBackToTheDetailAndTheList() {
        Clerk.click(rows, 1);
        Intent openDetail = Clerk.nextIntent(list);
        YoreDetailCashierActivity detail = Robolectric.buildActivity(YoreDetailCashierActivity.class, openDetail).setup().get();
        detail.yore_add_cashier_saveEdit_layout.performClick();
        Intent openEdit = Clerk.nextIntent(detail);
        YoreEditCashierActivity edit = Robolectric.buildActivity(YoreEditCashierActivity.class, openEdit).setup().get();
        // The edit screen is filled from the model the detail screen passed on, account c01.
        assertEquals("c01", edit.yore_add_cashierAccount_EditText.getText().toString());
        edit.yore_add_cashierName_EditText.setText("张小三");
        edit.yore_add_cashierPhone_EditText.setText("13900000001");
        edit.yore_add_casher_authRefund_Switch.setChecked(false);
        edit.yore_add_casher_authCheckFlow_Switch.setChecked(false);
        edit.yore_add_cashier_saveEdit_layout.performClick();
        StandIn.until(edit::isFinishing);
        Request sent = server.last("/api/jf/api/mcerchaccount/editBranch");
        assertEquals("C1", sent.params.get("branchId"));
        assertEquals("张小三", sent.params.get("username"));
        assertEquals("13900000001", sent.params.get("phone"));
        assertEquals("5", sent.params.get("role"));
        assertEquals("I", sent.params.get("canRefund"));

        // The edit result goes first to the detail screen, which updates its fields and puts the
        // changed model into its own result. That result then goes to the list, which replaces row
        // 1 and keeps the count at 2.
        shadowOf(detail).receiveResult(openEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("张小三", detail.yore_add_cashierName_EditText.getText().toString());
        assertEquals("否", detail.yore_add_casher_authRefund_Text.getText().toString());
        McerchAccountModel back = (McerchAccountModel) shadowOf(detail).getResultIntent().getSerializableExtra("model");
        assertEquals("13900000001", back.getPhone());

        shadowOf(list).receiveResult(openDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("张小三", rowName(1));
    }

    @Test
    public void newPasswordIsCheckedTwiceThenSent() {
        Clerk.click(rows, 1);
        YoreDetailCashierActivity detail = Robolectric.buildActivity(YoreDetailCashierActivity.class, Clerk.nextIntent(list)).setup().get();
        detail.yore_add_cashier_resetPwd_layout.performClick();
        Intent open = Clerk.nextIntent(detail);
        YoreResetPwdCashierActivity reset = Robolectric.buildActivity(YoreResetPwdCashierActivity.class, open).setup().get();
        assertEquals("c01", reset.yore_add_cashierAccount_EditText.getText().toString());
        reset.yore_add_cashierPwd_EditText.setText("new123");
        reset.yore_add_cashierConfirmPwd_EditText.setText("new124");
        reset.yore_add_cashier_resetPwd_layout.performClick();
        // A mismatched confirmation stops at a toast, and no reset request is made.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/api/jf/api/mcerchaccount/resetPwd"));

        reset.yore_add_cashierConfirmPwd_EditText.setText("new123");
        reset.yore_add_cashier_resetPwd_layout.performClick();
        StandIn.until(reset::isFinishing);
        Request sent = server.last("/api/jf/api/mcerchaccount/resetPwd");
        assertEquals("C1", sent.params.get("login_account_id"));
        assertEquals("new123", sent.params.get("password"));
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
    }
}
