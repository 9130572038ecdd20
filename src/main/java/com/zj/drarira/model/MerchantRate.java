package com.zj.drarira.model;

import java.util.List;

/**
 * One rate of the merchant: its channel (payWayCode), card kind (userPaymentType), whether it is a
 * ladder rate ("Y") and its values.
 */
public class MerchantRate {
    private String payWayCode;
    private String userPaymentType;
    private String isLadderRate;
    private List<RateValue> rateValueList;

    public String getPayWayCode() {
        return payWayCode;
    }

    public void setPayWayCode(String payWayCode) {
        this.payWayCode = payWayCode;
    }

    public String getUserPaymentType() {
        return userPaymentType;
    }

    public void setUserPaymentType(String userPaymentType) {
        this.userPaymentType = userPaymentType;
    }

    public String getIsLadderRate() {
        return isLadderRate;
    }

    public void setIsLadderRate(String isLadderRate) {
        this.isLadderRate = isLadderRate;
    }

    public List<RateValue> getRateValueList() {
        return rateValueList;
    }

    public void setRateValueList(List<RateValue> rateValueList) {
        this.rateValueList = rateValueList;
    }

    /** One value of a rate, e.g. "0.38%". */
    public static class RateValue {
        private String rateValue;

        public String getRateValue() {
            return rateValue;
        }

        public void setRateValue(String rateValue) {
            this.rateValue = rateValue;
        }
    }
}
