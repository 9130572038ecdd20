package com.zj.drarira.model;

import java.io.Serializable;

/** A store or operator account under a company of the company tree. */
public class RoleChildList implements Serializable {
    private String id;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
