/*
 * A plain bean with a getter and setter per field and no logic. Unlike most models here it is not
 * Serializable, so it cannot be put into an Intent extra as it is; passing a branch between
 * screens means passing its ids or its fields.
 */
package com.zj.drarira.model;

/** A branch store of the merchant: an item of "dataList" (merchantbranch/list), and the "data" of merchantbranch/getBranchInfo. */
public class BranchModel {
    private String ids;
    private String merchant_name;
    private String status_name;
    private String phone;
    private String address;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
