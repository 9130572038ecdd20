/*
 * A serializable bean for a loan application, with a getter and setter per field and no logic. One
 * class serves both the list item and its detail, so on an object filled from a list item the
 * applicant fields (user_name, phone, loan_amt, limit_time, loan_use) may be null.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/**
 * A loan application: product, when, review_result (0-5) and the amount granted; ids is its id, and
 * its detail adds what was applied with (applicant, phone, amount, term, use).
 */
public class LoanRecordInfo implements Serializable {
    private String ids;
    private String user_name;
    private String phone;
    /**
     * loan_amt is the amount applied for and review_loan_amt the amount granted; they can differ,
     * so a screen must pick the one it means.
     */
    private String loan_amt;
    private String limit_time;
    private String loan_use;
    private String product_name;
    private String create_time;
    /**
     * The review result is a digit held as text. Compare it with equals, for example
     * "3".equals(getReview_result()), not with ==, because two equal strings need not be the same
     * object.
     */
    private String review_result;
    private String review_loan_amt;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getReview_result() {
        return review_result;
    }

    public void setReview_result(String review_result) {
        this.review_result = review_result;
    }

    public String getReview_loan_amt() {
        return review_loan_amt;
    }

    public void setReview_loan_amt(String review_loan_amt) {
        this.review_loan_amt = review_loan_amt;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLoan_amt() {
        return loan_amt;
    }

    public void setLoan_amt(String loan_amt) {
        this.loan_amt = loan_amt;
    }

    public String getLimit_time() {
        return limit_time;
    }

    public void setLimit_time(String limit_time) {
        this.limit_time = limit_time;
    }

    public String getLoan_use() {
        return loan_use;
    }

    public void setLoan_use(String loan_use) {
        this.loan_use = loan_use;
    }
}
