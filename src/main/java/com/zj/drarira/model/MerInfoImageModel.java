package com.zj.drarira.model;

/**
 * A merchant picture: caption, address (relative to the image host) and the drawable shown while
 * it is missing.
 */
public class MerInfoImageModel {
    private String text;
    private String imgUrl;
    private int imgdf;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgdf() {
        return imgdf;
    }

    public void setImgdf(int imgdf) {
        this.imgdf = imgdf;
    }
}
