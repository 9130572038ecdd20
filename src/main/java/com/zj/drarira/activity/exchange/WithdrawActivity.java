/*
 * Wires the withdrawal screen to a WithdrawPresenter, which does the work; this class only
 * forwards taps and shows what the presenter returns through WithdrawView. initViews creates the
 * presenter before anything uses it, caps the decimals of the amount field, hooks up 全部提现 and
 * submit, then asks for the merchant's income. The presenter answers through showAccountInfo, and
 * after showBalance through setBalanceText.
 */
package com.zj.drarira.activity.exchange;

import android.view.View;
import android.widget.EditText;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.callback.WithdrawView;
import com.zj.drarira.merchant.WithdrawPresenter;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.SharedPrefsUtil;

/**
 * 零钱提现, as WithdrawPresenter drives it: the bank account, balance, minimum and rate of the
 * merchant's income, an amount of at most two decimals, 全部提现 and the submit. Nothing in the app
 * opens it; the manifest declares it, so the host can.
 */
public class WithdrawActivity extends BaseActivity implements WithdrawView {

    private WithdrawPresenter presenter;
    private EditText amount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.withdraw;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        presenter = new WithdrawPresenter(this);
        amount = (EditText) findViewById(R.id.et_amount);
        presenter.limitDecimalInput(amount);
        findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showBalance();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.applyExchange(WithdrawActivity.this, amount.getText().toString().trim());
            }
        });
        // The merchant id comes from the user_info preferences; if it was never stored, null is
        // passed on.
        presenter.loadIncome(this, SharedPrefsUtil.getPrefString(this, "user_info", 0, "merchant_id", null));
    }

    @Override
    public void showAccountInfo(String bankInfo, double minAmount, double balance, String rate) {
        // Argument order follows withdraw_fields, not the parameters: balance comes before
        // minAmount. Both are turned into strings and formatted by getDouble2format; the rate is
        // shown as given.
        showFields(R.array.withdraw_fields, bankInfo, CommonUtil.getDouble2format(String.valueOf(balance)),
                CommonUtil.getDouble2format(String.valueOf(minAmount)), rate);
    }

    @Override
    public void setBalanceText(String balance) {
        // Puts the full balance into the amount field, so submit sends that figure.
        amount.setText(balance);
    }
}
