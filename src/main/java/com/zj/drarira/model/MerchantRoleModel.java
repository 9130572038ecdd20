/*
 * Holds one role's name and number. Being Serializable, a role can be passed as one object.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/** A clerk role: an item of "roleList" (merchantrole/list). */
public class MerchantRoleModel implements Serializable {
    private String role_name;
    /**
     * role_num is a boxed Integer, so it is null when absent, and unboxing it to int then throws a
     * NullPointerException.
     */
    private Integer role_num;

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public Integer getRole_num() {
        return role_num;
    }

    public void setRole_num(Integer role_num) {
        this.role_num = role_num;
    }
}
