/*
 * Holds a refund record as plain strings with direct getters and setters, so any unset value reads
 * as null.
 */
package com.zj.drarira.model;

import java.io.Serializable;

public class RefundModel implements Serializable {
    String outTradeNo;
    String refundTime;
    String orderIds;
    String refundDesc;
    /**
     * refundAmt is text; no numeric parsing or scale is applied here.
     */
    String refundAmt;
    String refundStatus;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getRefund_person() {
        return refund_person;
    }

    public void setRefund_person(String refund_person) {
        this.refund_person = refund_person;
    }

    /**
     * refund_time is its own field, separate from refundTime: getRefund_time never sees a value
     * passed to setRefundTime, and getRefundTime never sees one passed to setRefund_time, unlike
     * the paired accessors in the other models.
     */
    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    String refund_person;
    String refund_time;

    public String getRefundAmt() {
        return refundAmt;
    }

    public void setRefundAmt(String refundAmt) {
        this.refundAmt = refundAmt;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }
}
