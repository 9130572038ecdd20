/*
 * Stores one menu entry as text fields plus an optional WxMiniProgramVo. It only holds values, and
 * the code that reads it gives meaning to type, url and newHere. Being Serializable, entries
 * travel inside a serialized Menu.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/** One entry of a function menu: type 1 H5 page, 2 native screen (url is its code, e.g. M100), 3 points mall, 4 mini program; newHere "red_point" marks it new. */
public class MenuVos implements Serializable {
    private String id;
    private String name;
    /**
     * type is text, not an int, so test it with "1".equals(getType()) rather than a number; a null
     * type matches no case.
     */
    private String type;
    private String url;
    /**
     * iconUri and iconUriNew are two separate addresses; nothing here picks between them.
     */
    private String iconUri;
    private String iconUriNew;
    private String newHere;
    private String remark;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getIconUriNew() {
        return iconUriNew;
    }

    public void setIconUriNew(String iconUriNew) {
        this.iconUriNew = iconUriNew;
    }

    public String getNewHere() {
        return newHere;
    }

    public void setNewHere(String newHere) {
        this.newHere = newHere;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public WxMiniProgramVo getWxMiniProgramVo() {
        return wxMiniProgramVo;
    }

    /**
     * The same reference is stored and returned, with no copy. It stays null until set, since
     * nothing defaults it.
     */
    public void setWxMiniProgramVo(WxMiniProgramVo wxMiniProgramVo) {
        this.wxMiniProgramVo = wxMiniProgramVo;
    }
}
