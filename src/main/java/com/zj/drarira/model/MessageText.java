/*
 * Holds in one flat class every field that any message kind may carry, so a given message fills
 * only some fields and the rest stay null. All values are strings as sent and none is parsed here.
 * It is not Serializable.
 */
package com.zj.drarira.model;

/**
 * The JSON text inside a message's "message_text": trade figures for a settlement, order and
 * refund figures for a refund, the text of other messages, and for a mini-program message the
 * WxMiniProgramVo as JSON text of its own (wxMiniProgramVo).
 */
public class MessageText {
    /**
     * tradeAmount, fee and settleAmount are kept apart. Nothing here checks that settleAmount
     * equals tradeAmount minus fee; for example, 100.00 traded with a 0.38 fee is not forced to
     * give 99.62.
     */
    private String tradeDate;
    private String tradeAmount;
    private String fee;
    private String settleAmount;
    /**
     * orderId, refundOrderId, refundTime and amount stay text; a message of another kind may leave
     * them null, so check before use.
     */
    private String orderId;
    private String refundOrderId;
    private String refundTime;
    private String amount;
    private String content;
    private String remark;
    /**
     * wxMiniProgramVo is a String, unlike the WxMiniProgramVo-typed field of MenuVos and
     * MarketModel, so a reader must parse it as JSON a second time before using it.
     */
    private String wxMiniProgramVo;

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRefundOrderId() {
        return refundOrderId;
    }

    public void setRefundOrderId(String refundOrderId) {
        this.refundOrderId = refundOrderId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWxMiniProgramVo() {
        return wxMiniProgramVo;
    }

    public void setWxMiniProgramVo(String wxMiniProgramVo) {
        this.wxMiniProgramVo = wxMiniProgramVo;
    }
}
