/*
 * Holds one order as one flat set of strings plus a list of its refunds. Every field has a plain
 * getter and setter, and none is checked, converted or defaulted. Callers compare status, channel
 * and display codes as text, and must parse amounts before doing sums. The refund list and its
 * RefundDetail items are Serializable, so the whole order, refunds included, serializes together
 * when the list object is Serializable.
 */
package com.zj.drarira.model;

import java.io.Serializable;
import java.util.List;

/**
 * One order, from "goodsorder" of the order-detail answers and from the "data" array of the
 * order lists; it travels as the Serializable extra "orderModel". Amounts, dates and codes stay
 * text as the server sends them; callers parse them.
 */
public class OrderModel implements Serializable {
    /**
     * As a String, the order number keeps any leading zeros.
     */
    private String ids;//订单号
    /**
     * The first 8 digits are the day and the last 6 the time, so substring(0, 8) and substring(8)
     * split the value. Check that length() == 14 first, because substring throws on a value
     * shorter than 8.
     */
    private String order_date;//下单时间 yyyyMMddHHmmss
    /**
     * Test pay_status as text, for example "0".equals(getPay_status()); a null status matches none
     * of the codes.
     */
    private String pay_status;//支付状态 0-8
    /**
     * order_status is separate from pay_status; this class keeps both and does not derive one from
     * the other.
     */
    private String order_status;
    /**
     * displayType is compared as text. Any value outside the five listed, null included, matches
     * none of them.
     */
    private String displayType;//DP, DR, DL, paying, ordering
    /**
     * Since this is text, "N".equals(getRefundFlag()) is false for null, so a missing flag does
     * not read as "N".
     */
    private String refundFlag;//N: 不可退款
    private String refundDesc;
    /**
     * On rows that are not "DL" this may be null; read it only when displayType is "DL".
     */
    private String refundOrderId;//退款单号 (DL rows)
    /**
     * Map paychannel with a switch on the string, and check for null first, because switching on a
     * null String throws a NullPointerException.
     */
    private String paychannel;//0 微信, 1 支付宝, 2 银联, 3 现金, 4 数字人民币
    private String pay_code;//支付码
    private String user_payment_type;
    private String system_name;
    /**
     * order_amt, real_order_amt and real_income are separate strings. Nothing here keeps them
     * consistent, so read each as its own figure.
     */
    private String order_amt;//订单金额
    private String real_order_amt;
    private String real_income;//实收金额
    private String favorable_amt;
    /**
     * favorable_amt, new_favorable_amt, merchant_favorable_amt and coupon_amount are independent
     * strings; the class does not sum any of them into another.
     */
    private String new_favorable_amt;//平台优惠
    private String merchant_favorable_amt;//商家优惠
    private String coupon_amount;
    /**
     * Parse trade_fee and clear_amt with BigDecimal before doing arithmetic. For example, new
     * BigDecimal("100.00").subtract(new BigDecimal("0.38")) gives exactly 99.62, while double
     * arithmetic can add rounding error.
     */
    private String trade_fee;//手续费
    private String clear_amt;//清算金额
    /**
     * remark and merchantRemark are kept apart; setting one never touches the other.
     */
    private String remark;//消费者备注
    private String merchantRemark;//商家备注
    /**
     * The field names mix snake_case and camelCase. Renaming a field changes the key under which
     * any mapper that matches JSON keys to field names will look for it.
     */
    private String merchant_name;
    private String merchantShortName;
    private String username;
    private String loginName;
    private String acctype;
    private String staffName;
    /**
     * This list may be null or empty for an order without refunds, so check both before iterating.
     */
    private List<RefundDetail> payOrderRefunds;//该订单的退款记录

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getRefundFlag() {
        return refundFlag;
    }

    public void setRefundFlag(String refundFlag) {
        this.refundFlag = refundFlag;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public String getRefundOrderId() {
        return refundOrderId;
    }

    public void setRefundOrderId(String refundOrderId) {
        this.refundOrderId = refundOrderId;
    }

    public String getPaychannel() {
        return paychannel;
    }

    public void setPaychannel(String paychannel) {
        this.paychannel = paychannel;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public String getUser_payment_type() {
        return user_payment_type;
    }

    public void setUser_payment_type(String user_payment_type) {
        this.user_payment_type = user_payment_type;
    }

    public String getSystem_name() {
        return system_name;
    }

    public void setSystem_name(String system_name) {
        this.system_name = system_name;
    }

    public String getOrder_amt() {
        return order_amt;
    }

    public void setOrder_amt(String order_amt) {
        this.order_amt = order_amt;
    }

    public String getReal_order_amt() {
        return real_order_amt;
    }

    public void setReal_order_amt(String real_order_amt) {
        this.real_order_amt = real_order_amt;
    }

    public String getReal_income() {
        return real_income;
    }

    public void setReal_income(String real_income) {
        this.real_income = real_income;
    }

    public String getFavorable_amt() {
        return favorable_amt;
    }

    public void setFavorable_amt(String favorable_amt) {
        this.favorable_amt = favorable_amt;
    }

    public String getNew_favorable_amt() {
        return new_favorable_amt;
    }

    public void setNew_favorable_amt(String new_favorable_amt) {
        this.new_favorable_amt = new_favorable_amt;
    }

    public String getMerchant_favorable_amt() {
        return merchant_favorable_amt;
    }

    public void setMerchant_favorable_amt(String merchant_favorable_amt) {
        this.merchant_favorable_amt = merchant_favorable_amt;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getTrade_fee() {
        return trade_fee;
    }

    public void setTrade_fee(String trade_fee) {
        this.trade_fee = trade_fee;
    }

    public String getClear_amt() {
        return clear_amt;
    }

    public void setClear_amt(String clear_amt) {
        this.clear_amt = clear_amt;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMerchantRemark() {
        return merchantRemark;
    }

    public void setMerchantRemark(String merchantRemark) {
        this.merchantRemark = merchantRemark;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getMerchantShortName() {
        return merchantShortName;
    }

    public void setMerchantShortName(String merchantShortName) {
        this.merchantShortName = merchantShortName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * The detail screens set it, with staffName, from the answer's top-level "acctype" and
     * "staffName".
     */
    public String getAcctype() {
        return acctype;
    }

    public void setAcctype(String acctype) {
        this.acctype = acctype;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it change this order's refunds.
     */
    public List<RefundDetail> getPayOrderRefunds() {
        return payOrderRefunds;
    }

    public void setPayOrderRefunds(List<RefundDetail> payOrderRefunds) {
        this.payOrderRefunds = payOrderRefunds;
    }
}
