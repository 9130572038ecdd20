package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's AMapLocation (see AMapLocationClient): a Location with the
 * obfuscated getters the app calls. d() is the error code (0 = located), e() the error text,
 * b() the location type, a() the GPS quality; the address parts are h() address, f() country,
 * i() province, j() city, k() district, o() street, p() number, l() city code, m() area code,
 * r() AOI name, s() building and t() floor ("" when unknown).
 */
public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    int locationType;
    String address = "";
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";
    String cityCode = "";
    String adCode = "";

    AMapLocation(Location location) {
        super(location);
        locationType = "gps".equals(location.getProvider()) ? 1 : 5;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int a() {
        return errorCode == 0 && locationType == 1 ? 1 : 0;
    }

    public int b() {
        return locationType;
    }

    public int d() {
        return errorCode;
    }

    public String e() {
        return errorInfo;
    }

    public String f() {
        return country;
    }

    public String h() {
        return address;
    }

    public String i() {
        return province;
    }

    public String j() {
        return city;
    }

    public String k() {
        return district;
    }

    public String l() {
        return cityCode;
    }

    public String m() {
        return adCode;
    }

    public String o() {
        return street;
    }

    public String p() {
        return streetNum;
    }

    public String r() {
        return "";
    }

    public String s() {
        return "";
    }

    public String t() {
        return "";
    }
}
