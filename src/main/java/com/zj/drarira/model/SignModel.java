/*
 * Serializable bean for one sign-in of a device: its ids, its serial number, its sign-in and
 * sign-out times and its status, all as text. SignDetailModel reuses it for machineSignInfo.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/** A device sign-in: an item of "dataList" (pay/machine/signList). status "1" = signed in, not yet settled. */
public class SignModel implements Serializable {
    /**
     * ids is one string, and nothing here splits it into parts.
     */
    private String ids;
    private String snNo;
    private String signinTime;
    private String signoutTime;
    /**
     * status is text, so a check for the value "1" must compare strings, not numbers.
     */
    private String status;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getSnNo() {
        return snNo;
    }

    public void setSnNo(String snNo) {
        this.snNo = snNo;
    }

    public String getSigninTime() {
        return signinTime;
    }

    public void setSigninTime(String signinTime) {
        this.signinTime = signinTime;
    }

    public String getSignoutTime() {
        return signoutTime;
    }

    public void setSignoutTime(String signoutTime) {
        this.signoutTime = signoutTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
