/*
 * Pairs a group name with its list of MenuVos. Both are Serializable, so a whole group, entries
 * included, serializes in one go, provided the list object itself is Serializable.
 */
package com.zj.drarira.model;

import java.io.Serializable;
import java.util.List;

/** A named group of function menu entries. */
public class Menu implements Serializable {
    private String name;
    private List<MenuVos> appMenuVos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MenuVos> getAppMenuVos() {
        return appMenuVos;
    }

    public void setAppMenuVos(List<MenuVos> appMenuVos) {
        this.appMenuVos = appMenuVos;
    }
}
