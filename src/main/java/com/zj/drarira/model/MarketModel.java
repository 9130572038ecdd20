/*
 * Carries one activity as plain fields that setters fill and getters read, with no checks or
 * conversion. The nested WxMiniProgramVo is held by reference. Java serialization of a MarketModel
 * writes it too, so serializing one with that field set needs WxMiniProgramVo to be Serializable
 * as well.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/**
 * A marketing activity: what the lists show, where a tap leads (urlJumpType, url,
 * wxMiniProgramVo), and the id its application or joining names.
 */
public class MarketModel implements Serializable {
    /**
     * Every field starts null and stays so until its setter is called; nothing here defaults or
     * validates it.
     */
    private String id;
    private String name;
    private String activityProfile;
    private String imageUrl;
    /**
     * merchantNum and merchantNumDisplay are separate strings and neither is derived from the
     * other here, so a caller that changes one must set the other itself.
     */
    private String merchantNum;
    private String merchantNumDisplay;
    /**
     * This class does not tie urlJumpType to url or wxMiniProgramVo: both may be set, or neither,
     * whatever the jump type.
     */
    private String urlJumpType;
    private String url;
    private WxMiniProgramVo wxMiniProgramVo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActivityProfile() {
        return activityProfile;
    }

    public void setActivityProfile(String activityProfile) {
        this.activityProfile = activityProfile;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(String merchantNum) {
        this.merchantNum = merchantNum;
    }

    public String getMerchantNumDisplay() {
        return merchantNumDisplay;
    }

    public void setMerchantNumDisplay(String merchantNumDisplay) {
        this.merchantNumDisplay = merchantNumDisplay;
    }

    public String getUrlJumpType() {
        return urlJumpType;
    }

    public void setUrlJumpType(String urlJumpType) {
        this.urlJumpType = urlJumpType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public WxMiniProgramVo getWxMiniProgramVo() {
        return wxMiniProgramVo;
    }

    /**
     * The getter returns the same object that was set, not a copy, so changes made through it show
     * in this model.
     */
    public void setWxMiniProgramVo(WxMiniProgramVo wxMiniProgramVo) {
        this.wxMiniProgramVo = wxMiniProgramVo;
    }
}
