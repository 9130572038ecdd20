/*
 * Tests the withdraw screen against a local server that answers the income-info and apply
 * endpoints. The screen fills four labelled rows from income-info and checks the typed amount on
 * the device, so bad amounts never reach the server. A good amount is sent to apply; on success
 * the screen finishes and starts ExchangeSuccessActivity. The test builds that activity from the
 * same intent to check the figures it shows. tearDown stops the server the test started.
 */
package com.zj.drarira.activity.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.utils.SharedPrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** Withdrawing the change balance through WithdrawPresenter, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    /**
     * Started inside the test; tearDown stops it.
     */
    private MerchantServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The value of the labelled field at index i. */
    private static String field(ViewGroup fields, int i) {
        // Each row is a labelled view, and Clerk.text reads its tvValue child.
        return Clerk.text(fields.getChildAt(i), R.id.tvValue);
    }

    @Test
    public void theBalanceIsShownTheAmountCheckedAndTheWithdrawalShownOnItsResultPage() throws Exception {
        // Income-info serves a balance of 100.5, a card number, a bank name and an exchange_limit
        // of 10; apply echoes an amount of 50 with a taxation of 0.3.
        server = StandIn.start("{\"/api/jf/api/merchant/incomeInfo\": {\"resultCode\": \"00\", \"msg\": \"ok\", \"account\": \"100.5\","
                + " \"bank_num\": \"6222020012345678\", \"bank_type\": \"工商银行\", \"change_rate\": \"0.6%\", \"exchange_limit\": \"10\"},"
                + " \"/api/jf/api/exchange/apply\": {\"resultCode\": \"00\", \"msg\": \"ok\", \"bank_num\": \"6222020012345678\","
                + " \"bank_type\": \"工商银行\", \"exchangeamt\": \"50\", \"taxation\": \"0.3\"}}");
        Context context = RuntimeEnvironment.getApplication();
        // The screen sends this merchant id as the merchant_branch_id param.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_id", "M9");
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        ViewGroup fields = screen.findViewById(R.id.llFields);
        // The rows are added only when the income-info reply arrives, so the test waits for all
        // four.
        StandIn.until(() -> fields.getChildCount() == 4);
        assertEquals("M9", server.last("/api/jf/api/merchant/incomeInfo").params.get("merchant_branch_id"));
        // The bank row joins the bank name with the last four digits of bank_num:
        // "6222020012345678" gives "(5678)". The balance row shows two decimals, so 100.5 becomes
        // "100.50".
        assertEquals("工商银行(5678)", field(fields, 0));
        assertEquals("100.50", field(fields, 1));

        EditText amount = screen.findViewById(R.id.et_amount);
        // An empty amount and 5, which is below the exchange_limit of 10, each get their own
        // toast. Neither sends anything, so no apply request is ever recorded.
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        amount.setText("5");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("填写金额不得低于最低额定金额", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/api/jf/api/exchange/apply"));

        // tv_all copies the balance exactly as served ("100.5"), not its two-decimal display.
        screen.findViewById(R.id.tv_all).performClick();
        assertEquals("100.5", amount.getText().toString());
        amount.setText("50");
        screen.findViewById(R.id.tv_submit).performClick();
        StandIn.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("50", server.last("/api/jf/api/exchange/apply").params.get("exchangeamt"));
        assertTrue(screen.isFinishing());
        Intent next = Clerk.nextIntent(screen);
        // The result page formats the echoed figures to two decimals: 50 gives "50.00" and 0.3
        // gives "0.30".
        ViewGroup result = Robolectric.buildActivity(ExchangeSuccessActivity.class, next).setup().get().findViewById(R.id.llFields);
        assertEquals("工商银行(5678)", field(result, 0));
        assertEquals("50.00", field(result, 1));
        assertEquals("0.30", field(result, 2));
    }
}
