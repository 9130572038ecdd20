package com.zj.drarira.model;

/**
 * One entry of "datalist" in the merchant message list (jf/api/msgpush/listMerchant): its kind
 * (msg_type, decimal text), the key it refers to (key_value), and where it leads (url, urlJumpType,
 * wxMiniProgramVo), with its title, text and time.
 */
public class PushMessageModel {
    private String msg_type;
    private String key_value;
    private String urlJumpType;
    private WxMiniProgramVo wxMiniProgramVo;
    private String url;
    private String title;
    private String text;
    private String create_time;

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getKey_value() {
        return key_value;
    }

    public void setKey_value(String key_value) {
        this.key_value = key_value;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
