/*
 * A serializable bean for a loan product, with a getter and setter per field and no logic. Any
 * field never set stays null.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/** A loan product; ids is its id. */
public class LoanInfoModel implements Serializable {
    private String ids;
    private String name;
    /**
     * The maximum amount is text, so parse it before comparing it with an amount the user enters.
     */
    private String loan_product_max_amt;
    private String loan_description;
    private String loan_product_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoan_product_max_amt() {
        return loan_product_max_amt;
    }

    public void setLoan_product_max_amt(String loan_product_max_amt) {
        this.loan_product_max_amt = loan_product_max_amt;
    }

    public String getLoan_description() {
        return loan_description;
    }

    public void setLoan_description(String loan_description) {
        this.loan_description = loan_description;
    }

    public String getLoan_product_url() {
        return loan_product_url;
    }

    public void setLoan_product_url(String loan_product_url) {
        this.loan_product_url = loan_product_url;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
