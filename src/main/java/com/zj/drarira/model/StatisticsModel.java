package com.zj.drarira.model;

import java.io.Serializable;

/**
 * The conditions chosen on a filter or statistics screen, sent as the Serializable extra
 * "model" to DataStatisticsActicity. Dates are yyyyMMdd; ids end with a comma ("a,b,").
 */
public class StatisticsModel implements Serializable {
    private String payWayCode;//"" all, else codes such as "0," or "1"
    private String payWay;//支付方式 label
    private String beginTime;
    private String endTime;
    private boolean all;//a part of the accounts was chosen
    private String ids;//账号 ids
    private String state;//"" all, "P" paid, "R" refunded
    private String time;//时间 label
    private String role;
    private String name;//账号名称

    public String getPayWayCode() {
        return payWayCode;
    }

    public void setPayWayCode(String payWayCode) {
        this.payWayCode = payWayCode;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
