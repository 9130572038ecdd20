package com.zj.drarira.activity.loan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.activity.SuccessTipActivity;
import com.zj.drarira.fragment.home.HomeTile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.MerchantServer;

/** The loans (the grid's M117 without an H5 page), against the stand-in (src/test/resources/loan/data.json). */
@RunWith(RobolectricTestRunner.class)
public class LoanListActivityTest {
    private MerchantServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTileListsProductsAndRecordsAProductIsCheckedAndARecordShown() throws Exception {
        server = HomeTile.start("loan/data.json");
        LoanListActivity screen = Robolectric.buildActivity(LoanListActivity.class, HomeTile.tap("M117")).setup().get();
        RecyclerView loans = screen.findViewById(R.id.loan_list);
        RecyclerView records = screen.findViewById(R.id.loan_record_list);
        StandIn.until(() -> loans.getAdapter().getItemCount() == 2 && records.getAdapter().getItemCount() == 2);
        assertEquals("1", server.last("/api/jf/api/loan/list").params.get("pagenum"));
        assertEquals("1", server.last("/api/jf/api/loanrecord/merList").params.get("pagenum"));
        assertEquals("随借随还", Clerk.text(Clerk.row(loans, 0), R.id.loan_content));
        assertEquals("放款金额：¥20000", Clerk.text(Clerk.row(records, 0), R.id.loanMoney));

        Clerk.click(loans, 1);
        StandIn.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent tip = Clerk.nextIntent(screen);
        assertEquals(SuccessTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(2, tip.getIntExtra("param1", 0));
        assertEquals("商户入网未满六个月", tip.getStringExtra("param2"));
        assertEquals("P2", server.last("/api/jf/api/userloan/merIsCanLoan").params.get("loanids"));

        Clerk.click(records, 0);
        StandIn.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("R1", server.last("/api/jf/api/loanrecord/merShow").params.get("recordids"));
        assertEquals("申请人：王小明\n手机号：13800000000\n申请金额：20000\n借款期限：12个月\n借款用途：进货",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
