/*
 * Drives the loan list screen with Robolectric against a local MerchantServer whose canned replies
 * come from a JSON file or from a string built in the test. The first test opens the screen
 * through the home tile's intent and follows both lists into a product check and a record detail
 * dialog. The second fills a full page of twenty rows in each list to check rebound rows and the
 * retry of a refused next page. Each test assigns server and tearDown stops it, so every test must
 * start one.
 */
package com.zj.drarira.activity.loan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.Clerk;
import com.zj.drarira.activity.SuccessTipActivity;
import com.zj.drarira.fragment.home.HomeTile;
import com.zj.drarira.utils.SharedPrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The loans (the grid's M117 without an H5 page), against the stand-in (src/test/resources/loan/data.json and a test's own). */
@RunWith(RobolectricTestRunner.class)
public class LoanListActivityTest {
    /**
     * Set by each test; tearDown calls stop on it, so a test that never assigns it fails in
     * tearDown as well.
     */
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
        // Each list loads from its own request, so the wait covers both adapters before any row is
        // read.
        StandIn.until(() -> loans.getAdapter().getItemCount() == 2 && records.getAdapter().getItemCount() == 2);
        // Both first requests ask for page 1.
        assertEquals("1", server.last("/api/jf/api/loan/list").params.get("pagenum"));
        assertEquals("1", server.last("/api/jf/api/loanrecord/merList").params.get("pagenum"));
        assertEquals("随借随还", Clerk.text(Clerk.row(loans, 0), R.id.loan_content));
        assertEquals("放款金额：¥20000", Clerk.text(Clerk.row(records, 0), R.id.loanMoney));

        // Row 1 holds product P2; the tip screen's extras and the loanids of the merIsCanLoan
        // request show which product was checked.
        Clerk.click(loans, 1);
        StandIn.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent tip = Clerk.nextIntent(screen);
        assertEquals(SuccessTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(2, tip.getIntExtra("param1", 0));
        assertEquals("商户入网未满六个月", tip.getStringExtra("param2"));
        assertEquals("P2", server.last("/api/jf/api/userloan/merIsCanLoan").params.get("loanids"));

        Clerk.click(records, 0);
        // The record detail arrives as an AlertDialog whose message joins the record's fields with
        // newlines, after a merShow request for that record's ids.
        StandIn.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("R1", server.last("/api/jf/api/loanrecord/merShow").params.get("recordids"));
        assertEquals("申请人：王小明\n手机号：13800000000\n申请金额：20000\n借款期限：12个月\n借款用途：进货",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** The row at position, scrolled to and laid out in the list's own size, so rows are reused. */
    private static View scrolledTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Measuring with EXACTLY at the list's current width and height keeps it from growing to
        // fit every row, so only a screenful of holders exists and later positions are bound into
        // holders recycled from earlier ones.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Without the measure and layout pass, the holder for a position just scrolled to may not
        // exist yet, and this lookup returns null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void reusedRowsShowTheirOwnAmountsAndARefusedPageIsAskedForAgain() throws Exception {
        // a full page of each: every other product has a maximum amount, every other record was paid out
        StringBuilder loans = new StringBuilder();
        StringBuilder records = new StringBuilder();
        // Even i gives a maximum amount of (i+1)+"000", e.g. i = 4 gives "5000", and odd i an
        // empty one; records get review_result "3" for even i and "1" for odd, with
        // review_loan_amt (i+1)+"00", e.g. i = 4 gives "500".
        for (int i = 0; i < 20; i++) {
            String comma = i == 0 ? "" : ",";
            loans.append(comma).append(String.format("{\"ids\": \"P%d\", \"name\": \"产品%d\", \"loan_product_max_amt\": \"%s\"}",
                    i, i, i % 2 == 0 ? (i + 1) + "000" : ""));
            records.append(comma).append(String.format("{\"ids\": \"R%d\", \"product_name\": \"贷款%d\", \"create_time\": \"20240501103000\","
                    + " \"review_result\": \"%s\", \"review_loan_amt\": \"%d00\"}", i, i, i % 2 == 0 ? "3" : "1", i + 1));
        }
        String recordPath = "/api/jf/api/loanrecord/merList";
        // The record path replies in order: the full page, then resultCode "01" with a message,
        // then a page holding only the first record, cut from the builder up to its first "},".
        server = StandIn.start("{\"/api/jf/api/loan/list\": {\"resultCode\": \"00\", \"data\": [" + loans + "]},"
                + " \"" + recordPath + "\": {\"$sequence\": [{\"resultCode\": \"00\", \"data\": [" + records + "]},"
                + " {\"resultCode\": \"01\", \"msg\": \"系统繁忙\"}, {\"resultCode\": \"00\", \"data\": [" + records.substring(0, records.indexOf("},") + 1) + "]}]}}");
        SharedPrefsUtil.putPrefString(RuntimeEnvironment.getApplication(), "user_info", 0, "merchant_info", "{\"bank_type\": \"ICBC\"}");
        // Built without the tile's intent, unlike the first test.
        LoanListActivity screen = Robolectric.buildActivity(LoanListActivity.class).setup().get();
        RecyclerView loanList = screen.findViewById(R.id.loan_list);
        RecyclerView recordList = screen.findViewById(R.id.loan_record_list);
        StandIn.until(() -> loanList.getAdapter().getItemCount() == 20 && recordList.getAdapter().getItemCount() == 20);
        for (int i = 0; i < 20; i++) {
            // An odd product's amount view is expected to be hidden, which maps to null; the
            // assertion message names the failing row.
            TextView money = scrolledTo(loanList, i).findViewById(R.id.loan_money);
            assertEquals("product " + i, i % 2 == 0 ? (i + 1) + "000" : null,
                    money.getVisibility() == View.VISIBLE ? money.getText().toString() : null);
            // Only records with review_result "3" show the paid-out label and amount, and the rest
            // show empty text, so a reused row must clear what the previous row set.
            assertEquals("record " + i, i % 2 == 0 ? "放款金额：¥" + (i + 1) + "00" : "", Clerk.text(scrolledTo(recordList, i), R.id.loanMoney));
        }

        // A downward scroll past the last of twenty rows asks for page 2, which gets the refusal
        // reply and its toast.
        recordList.onScrolled(0, 10);
        StandIn.until(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // Scrolling again asks once more; the third reply adds one record, giving 21 rows.
        recordList.onScrolled(0, 10);
        StandIn.until(() -> recordList.getAdapter().getItemCount() == 21);
        // pagenum is still 2, so the refused page was asked for again rather than skipped; the
        // count of 3 is page 1, the refused page 2 and its retry.
        assertEquals("2", server.last(recordPath).params.get("pagenum"));
        assertEquals(3, server.requests().stream().filter(r -> r.path.equals(recordPath)).count());
    }
}
