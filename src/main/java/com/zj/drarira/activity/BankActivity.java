/*
 * Fills a list with bank outlet names from MerchantApi.queryBankOutlets, filtered by the province
 * and city extras. It queries once with an empty name on opening and again with the typed name
 * each time search is tapped. The banks list and the names adapter are rebuilt together in the
 * same order, so a tapped row's position picks its BankInfo.
 */
package com.zj.drarira.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.base.ResultHandler;
import com.zj.drarira.model.BankInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks the bank of the account among the bank outlets of the province and city it is given
 * (the first page of MerchantApi.queryBankOutlets, "bankList"); a name typed in the search field
 * narrows them. A tap returns the bank's name, id and flag as bankName, bankId and isCooperative
 * with RESULT_OK.
 */
public class BankActivity extends BaseActivity {
    /**
     * Kept in the same order as the rows of names; the click handler relies on this.
     */
    private final List<BankInfo> banks = new ArrayList<>();
    private ArrayAdapter<String> names;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.bank_choose;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        final EditText bankName = (EditText) findViewById(R.id.etBankName);
        ListView list = (ListView) findViewById(R.id.lvBank);
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(names);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches banks only because queryBanks adds the names in the order
                // of banks.
                BankInfo bank = banks.get(position);
                setResult(RESULT_OK, new Intent().putExtra("bankName", bank.getName()).putExtra("bankId", bank.getIds())
                        .putExtra("isCooperative", bank.getBank_flag()));
                finish();
            }
        });
        findViewById(R.id.tvSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryBanks(bankName.getText().toString().trim());
            }
        });
        // An empty name asks for the province and city's outlets with no name filter.
        queryBanks("");
    }

    private void queryBanks(String bankName) {
        showLoading();
        // Asks for page 1 with 20 entries, so only the first 20 matches are listed.
        MerchantApi.queryBankOutlets(this, bankName, getIntent().getStringExtra("province"), getIntent().getStringExtra("city"), 1, 20,
                new ResultHandler(this) {
                    @Override
                    protected void onAnswer(JSONObject jsonObject) throws JSONException {
                        // Replaces the old results rather than appending to them.
                        banks.clear();
                        // getString throws JSONException when the answer has no "bankList" key.
                        banks.addAll(JSON.parseArray(jsonObject.getString("bankList"), BankInfo.class));
                        // ArrayAdapter's clear and add refresh the list.
                        names.clear();
                        for (BankInfo bank : banks) {
                            names.add(bank.getName());
                        }
                    }
                });
    }
}
