/*
 * Holds one member row as three strings with plain accessors. It is not Serializable, unlike most
 * models here, so Java serialization cannot write it.
 */
package com.zj.drarira.model;

/** A member of the merchant: an item of "dataList" (merchantUser/list). */
public class MemberModel {
    private String nick_name;
    private String phone;
    /**
     * create_time stays the text the server sent; nothing here parses or formats it.
     */
    private String create_time;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
