package com.zj.drarira.callback;

/** The withdrawal screen as WithdrawPresenter drives it. */
public interface WithdrawView {
    /** The bank account ("bank(last 4 digits)"), the minimum amount, the balance and the fee rate. */
    void showAccountInfo(String bankInfo, double minAmount, double balance, String rate);

    void setBalanceText(String balance);
}
