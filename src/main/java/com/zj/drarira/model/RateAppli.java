package com.zj.drarira.model;

/**
 * A preferential rate application: its approval status (W, B, T or R), the approval note and its
 * id.
 */
public class RateAppli {
    private String id;
    private String approvalStatus;
    private String specialApprovalVo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getSpecialApprovalVo() {
        return specialApprovalVo;
    }

    public void setSpecialApprovalVo(String specialApprovalVo) {
        this.specialApprovalVo = specialApprovalVo;
    }
}
