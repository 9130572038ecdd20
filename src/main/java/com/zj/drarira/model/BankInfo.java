/*
 * A plain serializable bean: every field is text with a getter and setter and no logic, and unset
 * fields stay null. ids is text even though it identifies the bank, so compare it with equals.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/** The merchant's bank: its ids, flag, name, logo path and where a tap on the logo leads. */
public class BankInfo implements Serializable {
    private String ids;
    private String bank_flag;
    private String name;
    private String logo;
    /**
     * logo holds the image path and this field holds the target of a tap on it. The two are set
     * separately, so either may be null without the other.
     */
    private String bankLogoJumpUrl;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getBank_flag() {
        return bank_flag;
    }

    public void setBank_flag(String bank_flag) {
        this.bank_flag = bank_flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBankLogoJumpUrl() {
        return bankLogoJumpUrl;
    }

    public void setBankLogoJumpUrl(String bankLogoJumpUrl) {
        this.bankLogoJumpUrl = bankLogoJumpUrl;
    }
}
