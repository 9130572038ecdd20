/*
 * Holds one category as two strings with plain getters and setters. It is not Serializable, so
 * Java serialization cannot write it.
 */
package com.zj.drarira.model;

/** A goods category; typeId is its id. */
public class MenuInfo {
    private String typeId;
    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
