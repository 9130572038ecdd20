/*
 * Holds one account as text fields with plain getters and setters. Role and refund permission stay
 * as the server's codes, not booleans, so callers compare strings. Being Serializable, the whole
 * account can pass between screens as one object.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/**
 * A merchant login account (clerk): the items of "merList" and the "loginInfo" object of the
 * account answers. It travels as the Serializable extras "bean", "model" and "models".
 */
public class McerchAccountModel implements Serializable {
    /**
     * ids is a String, not a number, so a value with leading zeros or letters keeps its exact
     * form.
     */
    private String ids;
    private String username;
    private String login_account;
    private String phone;
    /**
     * role and canRefund are raw codes. A test such as "2".equals(getRole()) is false when role
     * was never set, while getRole().equals("2") throws a NullPointerException.
     */
    private String role;//"2" 可查看流水
    private String role_name;
    private String canRefund;//"A" 可退款
    /**
     * companyId and companyName are independent; setting one leaves the other unchanged.
     */
    private String companyId;
    private String companyName;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLogin_account() {
        return login_account;
    }

    public void setLogin_account(String login_account) {
        this.login_account = login_account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getCanRefund() {
        return canRefund;
    }

    public void setCanRefund(String canRefund) {
        this.canRefund = canRefund;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
