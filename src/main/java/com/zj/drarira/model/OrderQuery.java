package com.zj.drarira.model;

/**
 * The "data" of the new-payment order query: payStatus is C (cancelled), F (failed), I or O (still
 * paying) or P (paid); orderTime is yyyyMMddHHmmss.
 */
public class OrderQuery {
    private String payStatus;
    private String outChannelNo;
    private String payWayCode;
    private String orderTime;

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOutChannelNo() {
        return outChannelNo;
    }

    public void setOutChannelNo(String outChannelNo) {
        this.outChannelNo = outChannelNo;
    }

    public String getPayWayCode() {
        return payWayCode;
    }

    public void setPayWayCode(String payWayCode) {
        this.payWayCode = payWayCode;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
}
