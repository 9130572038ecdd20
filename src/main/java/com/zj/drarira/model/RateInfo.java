package com.zj.drarira.model;

import java.io.Serializable;

/**
 * The "spRateIndusVoMap" object of the rate-application answer, handed on to the rate detail
 * screen: the industry the preferential rate is for, the rate, and the material (pictures) an
 * application must bring.
 */
public class RateInfo implements Serializable {
    private String industryName;
    private String rate;
    private String applyMaterial;

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getApplyMaterial() {
        return applyMaterial;
    }

    public void setApplyMaterial(String applyMaterial) {
        this.applyMaterial = applyMaterial;
    }
}
