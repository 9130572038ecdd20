/*
 * Holds the detail of one sign-in: the sign-in itself as a SignModel, the per-channel PaySummary,
 * and the shift's pay and refund totals. Every class in this tree is Serializable, so the whole
 * object can go into an Intent extra or a Bundle. Adding a nested field of a non-Serializable type
 * would break that.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/**
 * The "data" of pay/machine/signInfo: the device's sign-in and the totals of its shift. Amounts and
 * counts are text, as the screen shows them.
 */
public class SignDetailModel implements Serializable {
    /** The sign-in itself, in the form the sign-in list gives it. */
    private SignModel machineSignInfo;
    /**
     * Stays null when it was never set, so check it before calling its getters.
     */
    private PaySummary paySummary;
    /**
     * The totals across all channels are text, so any sum or comparison must parse them first. A
     * null or blank value would then throw, so check it before parsing.
     */
    private String totalPayAmount;
    private String totalPayCount;
    /**
     * The refund figures are kept apart from the pay figures, and nothing here nets one against
     * the other.
     */
    private String totalRefundAmount;
    private String totalRefundCount;

    public SignModel getMachineSignInfo() {
        return machineSignInfo;
    }

    public void setMachineSignInfo(SignModel machineSignInfo) {
        this.machineSignInfo = machineSignInfo;
    }

    public PaySummary getPaySummary() {
        return paySummary;
    }

    public void setPaySummary(PaySummary paySummary) {
        this.paySummary = paySummary;
    }

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public String getTotalPayCount() {
        return totalPayCount;
    }

    public void setTotalPayCount(String totalPayCount) {
        this.totalPayCount = totalPayCount;
    }

    public String getTotalRefundAmount() {
        return totalRefundAmount;
    }

    public void setTotalRefundAmount(String totalRefundAmount) {
        this.totalRefundAmount = totalRefundAmount;
    }

    public String getTotalRefundCount() {
        return totalRefundCount;
    }

    public void setTotalRefundCount(String totalRefundCount) {
        this.totalRefundCount = totalRefundCount;
    }

    /** Amounts and counts per channel; the UnionPay ones may be absent. */
    public static class PaySummary implements Serializable {
        /**
         * Each channel has a pair of fields, an amount and a count: WeChat, then Alipay, then
         * UnionPay.
         */
        private String wxPayAmount;
        private String wxPayCount;
        private String alipayAmount;
        private String alipayCount;
        /**
         * When the UnionPay pair is absent these two stay null rather than holding zero, so test
         * them before showing or parsing them.
         */
        private String unionPayAmount;
        private String unionPayCount;

        public String getWxPayAmount() {
            return wxPayAmount;
        }

        public void setWxPayAmount(String wxPayAmount) {
            this.wxPayAmount = wxPayAmount;
        }

        public String getWxPayCount() {
            return wxPayCount;
        }

        public void setWxPayCount(String wxPayCount) {
            this.wxPayCount = wxPayCount;
        }

        public String getAlipayAmount() {
            return alipayAmount;
        }

        public void setAlipayAmount(String alipayAmount) {
            this.alipayAmount = alipayAmount;
        }

        public String getAlipayCount() {
            return alipayCount;
        }

        public void setAlipayCount(String alipayCount) {
            this.alipayCount = alipayCount;
        }

        public String getUnionPayAmount() {
            return unionPayAmount;
        }

        public void setUnionPayAmount(String unionPayAmount) {
            this.unionPayAmount = unionPayAmount;
        }

        public String getUnionPayCount() {
            return unionPayCount;
        }

        public void setUnionPayCount(String unionPayCount) {
            this.unionPayCount = unionPayCount;
        }
    }
}
