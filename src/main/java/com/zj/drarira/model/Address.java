package com.zj.drarira.model;

import java.io.Serializable;

/** A province, city or area: an item of "codeAreas" (getCodeAreas); its code is the parent of the next level. */
public class Address implements Serializable {
    private String areaName;
    private String areaCode;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
