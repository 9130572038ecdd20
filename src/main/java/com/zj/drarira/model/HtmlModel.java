package com.zj.drarira.model;

import java.io.Serializable;

/** The H5 page configured for a menu code. */
public class HtmlModel implements Serializable {
    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
