package com.zj.drarira.model;

/** A goods category. */
public class MenuInfo {
    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
