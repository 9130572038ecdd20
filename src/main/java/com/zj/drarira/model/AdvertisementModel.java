/*
 * A plain serializable bean with one getter and setter per field, and no checks or defaults, so
 * any field never set stays null. Being Serializable lets it travel in an Intent or a Bundle.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/** An advert: its picture, and where a tap leads (urlJumpType, url, wxMiniProgramVo); headlines show their title. */
public class AdvertisementModel implements Serializable {
    private String title;
    private String imageUrl;
    private String url;
    private String urlJumpType;
    /**
     * Java serialization writes this field too, so a non-null value whose class is not
     * Serializable makes serializing the whole advert fail.
     */
    private WxMiniProgramVo wxMiniProgramVo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlJumpType() {
        return urlJumpType;
    }

    public void setUrlJumpType(String urlJumpType) {
        this.urlJumpType = urlJumpType;
    }

    public WxMiniProgramVo getWxMiniProgramVo() {
        return wxMiniProgramVo;
    }

    public void setWxMiniProgramVo(WxMiniProgramVo wxMiniProgramVo) {
        this.wxMiniProgramVo = wxMiniProgramVo;
    }
}
