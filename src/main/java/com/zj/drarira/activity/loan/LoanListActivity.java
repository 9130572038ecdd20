/*
 * Two paged lists are set up the same way. initViews gives each LoadMoreRecyclerView its adapter
 * and load-more listener, then requests the first page of both. loadLoans and loadRecords work out
 * the next page number from how many items are already held. page() builds the handler that
 * appends the parsed page and tells the list whether to offer more. Taps go through separate
 * server calls: checkLoan answers on the tip screen and showRecord answers in a dialog.
 */
package com.zj.drarira.activity.loan;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.SuccessTipActivity;
import com.zj.drarira.adapter.LoanAdapter;
import com.zj.drarira.adapter.LoanRecordAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.base.PageHandler;
import com.zj.drarira.base.ResultHandler;
import com.zj.drarira.model.LoanInfoModel;
import com.zj.drarira.model.LoanRecordInfo;
import com.zj.drarira.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The loan products (menu M117 when no H5 page is configured) above and the merchant's loan records
 * below, each a paged list. A product's tap asks whether the merchant may apply for it and shows the
 * answer on the result page; a record's tap shows the record.
 */
public class LoanListActivity extends BaseActivity {
    /**
     * Items asked for per request, and also the size that marks a page as full in page(), so both
     * uses must keep the same value.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Handed to the adapters at construction; page() appends to these same lists, and their sizes
     * give the next page number.
     */
    private final List<LoanInfoModel> loans = new ArrayList<>();
    private final List<LoanRecordInfo> records = new ArrayList<>();
    /**
     * Kept as fields so the load methods can pass the right list to page().
     */
    private LoadMoreRecyclerView loanList;
    private LoadMoreRecyclerView recordList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_list;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_loan_list;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        // The listener receives a position that is looked up in loans, so adapter positions must
        // index that list.
        LoanAdapter loanAdapter = new LoanAdapter(this, loans);
        loanAdapter.setOnLoanClickListener(new LoanAdapter.OnLoanClickListener() {
            @Override
            public void onLoanClick(int position) {
                checkLoan(loans.get(position));
            }
        });
        loanList = (LoadMoreRecyclerView) findViewById(R.id.loan_list);
        loanList.setLayoutManager(new LinearLayoutManager(this));
        loanList.setAdapter(loanAdapter);
        loanList.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadLoans();
            }
        });

        LoanRecordAdapter recordAdapter = new LoanRecordAdapter(this, records);
        recordAdapter.setOnLoanRecordClickListener(new LoanRecordAdapter.OnLoanRecordClickListener() {
            @Override
            public void onLoanRecordClick(int position) {
                showRecord(records.get(position));
            }
        });
        recordList = (LoadMoreRecyclerView) findViewById(R.id.loan_record_list);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(recordAdapter);
        recordList.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecords();
            }
        });

        // One loading indicator covers both first requests, which are sent one after the other
        // without waiting.
        showLoading();
        loadLoans();
        loadRecords();
    }

    private void loadLoans() {
        // Page numbers start at 1: with 0 items held this asks for page 1, and with 40 items (two
        // full pages) for page 3.
        MerchantApi.listLoans(this, loans.size() / PAGE_SIZE + 1, PAGE_SIZE, page(loanList, loans, LoanInfoModel.class));
    }

    private void loadRecords() {
        MerchantApi.listLoanRecords(this, records.size() / PAGE_SIZE + 1, PAGE_SIZE, page(recordList, records, LoanRecordInfo.class));
    }

    /** Appends a page's "data" to the list's items; a full page means there may be another. */
    private <T> ResultHandler page(final LoadMoreRecyclerView list, final List<T> items, final Class<T> type) {
        // PageHandler gets the list as well as this activity; only the answer case is overridden
        // here.
        return new PageHandler(this, list) {
            @Override
            protected void onAnswer(JSONObject json) {
                // A missing "data" field falls back to "[]", an empty page, so nothing is added
                // and the list is told no more pages follow.
                List<T> page = JSON.parseArray(json.optString("data", "[]"), type);
                items.addAll(page);
                // A short page, for example 7 items, passes false and stops further loading;
                // exactly 20 passes true, so the next scroll asks for the following page.
                list.finishLoadMore(page.size() == PAGE_SIZE);
            }
        };
    }

    /**
     * The check is made with the tapped product's ids.
     */
    private void checkLoan(LoanInfoModel loan) {
        showLoading();
        MerchantApi.checkLoanEligibility(this, loan.getIds(), new ResultHandler(this) {
            @Override
            protected void onAnswer(JSONObject json) {
                // An accepted answer opens the tip screen as type 1 with the server's "msg"; a
                // refusal uses type 2 with the refusal message.
                showTip(1, json.optString("msg"));
            }

            @Override
            protected void onRefused(String msg) {
                showTip(2, msg);
            }
        });
    }

    /**
     * The tip screen takes its type, message and title from param1, param2 and param3; the title
     * is always the loan-check string.
     */
    private void showTip(int type, String message) {
        startActivity(new Intent(this, SuccessTipActivity.class).putExtra("param1", type)
                .putExtra("param2", message).putExtra("param3", getString(R.string.loan_check_title)));
    }

    private void showRecord(LoanRecordInfo record) {
        showLoading();
        MerchantApi.showLoanRecord(this, record.getIds(), new ResultHandler(this) {
            @Override
            protected void onAnswer(JSONObject json) {
                // The detail comes from a separate request, not from the tapped list item, and is
                // parsed from the answer's "data" object.
                LoanRecordInfo detail = JSON.parseObject(json.optString("data"), LoanRecordInfo.class);
                // The dialog's only button has no listener, so a tap on it just closes the dialog.
                new AlertDialog.Builder(LoanListActivity.this)
                        .setTitle(detail.getProduct_name())
                        .setMessage(getString(R.string.loan_record_detail, detail.getUser_name(), detail.getPhone(),
                                detail.getLoan_amt(), detail.getLimit_time(), detail.getLoan_use()))
                        .setPositiveButton(R.string.dialog_confirm_ok, null)
                        .show();
            }
        });
    }
}
