/*
 * A serializable bean whose fields map one to one onto the answer's keys, each with a getter and
 * setter and no conversion. Amounts therefore need parsing before any arithmetic, and a key the
 * answer leaves out stays null.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/**
 * One day of settled income: an item of "settleList" in the income-list answers.
 * Amounts and counts stay text as the server sends them.
 */
public class DayIncome implements Serializable {
    private String merchant_ids;//商户id
    /**
     * Year, month and day are run together in fixed width, so sorting these strings in plain text
     * order also sorts the days.
     */
    private String settle_date;//结算日期 yyyyMMdd
    private String real_settle_amt;//实际结算金额
    private String real_income;//实收金额
    private String favorable_amt;//贴息金额
    /**
     * This count is text, so parse it before comparing: as strings "10" sorts before "9".
     */
    private String all_num;//交易笔数
    private String clear_amt;//清算总额
    private String all_fee;//手续费

    public String getMerchant_ids() {
        return merchant_ids;
    }

    public void setMerchant_ids(String merchant_ids) {
        this.merchant_ids = merchant_ids;
    }

    public String getSettle_date() {
        return settle_date;
    }

    public void setSettle_date(String settle_date) {
        this.settle_date = settle_date;
    }

    public String getReal_settle_amt() {
        return real_settle_amt;
    }

    public void setReal_settle_amt(String real_settle_amt) {
        this.real_settle_amt = real_settle_amt;
    }

    public String getReal_income() {
        return real_income;
    }

    public void setReal_income(String real_income) {
        this.real_income = real_income;
    }

    public String getFavorable_amt() {
        return favorable_amt;
    }

    public void setFavorable_amt(String favorable_amt) {
        this.favorable_amt = favorable_amt;
    }

    public String getAll_num() {
        return all_num;
    }

    public void setAll_num(String all_num) {
        this.all_num = all_num;
    }

    public String getClear_amt() {
        return clear_amt;
    }

    public void setClear_amt(String clear_amt) {
        this.clear_amt = clear_amt;
    }

    public String getAll_fee() {
        return all_fee;
    }

    public void setAll_fee(String all_fee) {
        this.all_fee = all_fee;
    }
}
