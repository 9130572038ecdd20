package com.zj.drarira.model;

import java.io.Serializable;

/** A loan application: product, when, review_result (0-5) and the amount granted. */
public class LoanRecordInfo implements Serializable {
    private String product_name;
    private String create_time;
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
}
