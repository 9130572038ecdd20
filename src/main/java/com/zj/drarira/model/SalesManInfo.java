/*
 * Serializable bean for the merchant's salesman, with getters and setters for the id, phone number
 * and name, all kept as text.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/** The salesman who looks after the merchant. */
public class SalesManInfo implements Serializable {
    private String id;
    /**
     * As a String, the number keeps leading zeros or a prefix exactly as received.
     */
    private String mobile;
    private String salesManName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSalesManName() {
        return salesManName;
    }

    public void setSalesManName(String salesManName) {
        this.salesManName = salesManName;
    }
}
