package com.zj.drarira.model;

import java.io.Serializable;

/** A WeChat mini program: its app id and its original id (the user name WeChat launches). */
public class WxMiniProgramVo implements Serializable {
    private String appId;
    private String originId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }
}
