/*
 * Describes one merchant menu entry by id, number and name, with snake_case accessors alongside
 * camelCase ones so either naming style maps onto the same data. Getters return "" in place of any
 * value StringUtil.isEmpty judges empty.
 */
package com.zj.drarira.model;

import com.zj.drarira.utils.StringUtil;

public class MerchantMenuModel {
    private String id;
    private String menuNum;
    private String menu_num;

    private String menuName;
    private String menu_name;

    public String getId() {
        return !StringUtil.isEmpty(id) ? id : "";
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads menuNum, the same field getMenuNum returns, so both names always give the same result;
     * getMenu_name and getMenuName likewise share menuName.
     */
    public String getMenu_num() {
        return !StringUtil.isEmpty(menuNum) ? menuNum : "";
    }

    public void setMenu_num(String menu_num) {
        this.menuNum = menu_num;
    }

    public String getMenu_name() {
        return !StringUtil.isEmpty(menuName) ? menuName : "";
    }

    public void setMenu_name(String menu_name) {
        this.menuName = menu_name;
    }

    public String getMenuNum() {
        return !StringUtil.isEmpty(menuNum) ? menuNum : "";
    }

    public void setMenuNum(String menuNum) {
        this.menuNum = menuNum;
    }

    public String getMenuName() {
        return !StringUtil.isEmpty(menuName) ? menuName : "";
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
