package com.zj.drarira.model;

/**
 * A province, city or district of the region lists ("codeAreas"; least form, written by issue 6 so
 * that YoreBindSmartDeviceActivity compiles; issue 7 owns it).
 */
public class Address {
    private String areaCode;
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
