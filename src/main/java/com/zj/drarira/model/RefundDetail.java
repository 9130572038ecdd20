/*
 * Holds one refund as eight strings with plain getters and setters, none checked or converted. The
 * same class serves both a single detail answer and each refund inside an order, so a field that
 * one source omits stays null.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/**
 * One refund: "refundDetail" of the refund-detail answers, and each entry of an order's
 * payOrderRefunds. It travels as the Serializable extra "refundDetail". Times and the amount
 * stay text as sent.
 */
public class RefundDetail implements Serializable {
    private String id;//退款单号
    /**
     * orderId is kept apart from id: the refund and its order each have their own number.
     */
    private String orderId;
    private String orderTime;
    /**
     * refundStatus is a raw code; compare it as text, where null matches no value.
     */
    private String refundStatus;
    private String refundTime;
    /**
     * Parse amount with BigDecimal before summing an order's refunds; for example, "10.00" and
     * "5.50" add to 15.50.
     */
    private String amount;
    private String userPaymentDesc;//退款方式
    private String operator;//退款人

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUserPaymentDesc() {
        return userPaymentDesc;
    }

    public void setUserPaymentDesc(String userPaymentDesc) {
        this.userPaymentDesc = userPaymentDesc;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
