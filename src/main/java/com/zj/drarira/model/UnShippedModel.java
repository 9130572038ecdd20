package com.zj.drarira.model;

import java.io.Serializable;

/** The mall's orders waiting to be shipped: how many, and the page that lists them. */
public class UnShippedModel implements Serializable {
    private String unShippedQuantity;
    private String url;

    public String getUnShippedQuantity() {
        return unShippedQuantity;
    }

    public void setUnShippedQuantity(String unShippedQuantity) {
        this.unShippedQuantity = unShippedQuantity;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
