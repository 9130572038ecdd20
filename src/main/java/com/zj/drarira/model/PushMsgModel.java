/*
 * Represents one push message: nine message attributes, each reachable through a snake_case and a
 * camelCase accessor pair that both read and write the same camelCase field, plus five plain
 * fields and an unread flag with single accessors. Getters of the nine paired attributes return ""
 * whenever StringUtil.isEmpty judges the stored value empty, while the others return the field as
 * stored. Because both names reach one field, data bound under either naming style ends up in a
 * single place and reads back the same through both.
 */
package com.zj.drarira.model;

import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.StringUtil;

import java.io.Serializable;

public class PushMsgModel implements Serializable {
    private String appMsgType;
    private String app_msg_type;
    private String loginId;
    private String login_id;
    private String clientType;
    private String client_type;
    private String msgType;
    private String msg_type;
    private String keyValue;
    private String key_value;
    private String createTime;
    private String create_time;
    private String readTime;
    private String read_time;
    private String pushStatus;
    private String push_status;
    private String messageText;
    private String message_text;
    private String url;
    /**
     * Starts false and changes only through setUnReadLast; nothing here derives it from readTime
     * or pushStatus.
     */
    private boolean isUnReadLast = false;

    /**
     * Reads appMsgType, the field getAppMsgType also returns; for example, after
     * setAppMsgType("x") both getters return "x".
     */
    public String getApp_msg_type() {
        return !StringUtil.isEmpty(appMsgType) ? appMsgType : "";
    }

    public void setApp_msg_type(String app_msg_type) {
        appMsgType = app_msg_type;
    }

    public String getLogin_id() {
        return !StringUtil.isEmpty(loginId) ? loginId : "";
    }

    public void setLogin_id(String login_id) {
        loginId = login_id;
    }

    public String getClient_type() {
        return !StringUtil.isEmpty(clientType) ? clientType : "";
    }

    public void setClient_type(String client_type) {
        clientType = client_type;
    }

    /**
     * Logs msgType before the empty check, so the log line shows the stored value even when the
     * caller gets "" back; getMsgType writes the identical log text, so the log alone does not
     * reveal which accessor ran.
     */
    public String getMsg_type() {
        LogUtil.log("消息模型里 getMsg_type 里的 msgType:" + msgType);
        return !StringUtil.isEmpty(msgType) ? msgType : "";
    }

    public void setMsg_type(String msg_type) {
        msgType = msg_type;
    }

    public String getKey_value() {
        return !StringUtil.isEmpty(keyValue) ? keyValue : "";
    }

    public void setKey_value(String key_value) {
        keyValue = key_value;
    }

    public String getCreate_time() {
        return !StringUtil.isEmpty(createTime) ? createTime : "";
    }

    public void setCreate_time(String create_time) {
        createTime = create_time;
    }

    public String getRead_time() {
        return !StringUtil.isEmpty(readTime) ? readTime : "";
    }

    public void setRead_time(String read_time) {
        readTime = read_time;
    }

    public String getPush_status() {
        return !StringUtil.isEmpty(pushStatus) ? pushStatus : "";
    }

    public void setPush_status(String push_status) {
        pushStatus = push_status;
    }

    public String getMessage_text() {
        return !StringUtil.isEmpty(messageText) ? messageText : "";
    }

    public void setMessage_text(String message_text) {
        messageText = message_text;
    }

    public String getAppMsgType() {
        return !StringUtil.isEmpty(appMsgType) ? appMsgType : "";
    }

    public void setAppMsgType(String appMsgType) {
        this.appMsgType = appMsgType;
    }

    public String getLoginId() {
        return !StringUtil.isEmpty(loginId) ? loginId : "";
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getClientType() {
        return !StringUtil.isEmpty(clientType) ? clientType : "";
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /**
     * Logs on every call, one line per read, before applying the same "" fallback.
     */
    public String getMsgType() {
        LogUtil.log("消息模型里 getMsg_type 里的 msgType:" + msgType);
        return !StringUtil.isEmpty(msgType) ? msgType : "";
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getKeyValue() {
        return !StringUtil.isEmpty(keyValue) ? keyValue : "";
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getCreateTime() {
        return !StringUtil.isEmpty(createTime) ? createTime : "";
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReadTime() {
        return !StringUtil.isEmpty(readTime) ? readTime : "";
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getPushStatus() {
        return !StringUtil.isEmpty(pushStatus) ? pushStatus : "";
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getMessageText() {
        return !StringUtil.isEmpty(messageText) ? messageText : "";
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    /**
     * From here on the getters return their fields as stored, with no "" fallback, so url, id,
     * title, text and status read as null until set.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUnReadLast() {
        return isUnReadLast;
    }

    public void setUnReadLast(boolean unReadLast) {
        isUnReadLast = unReadLast;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * id is declared after its accessors; field order within the class body does not affect
     * access.
     */
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * text is a separate field from messageText; setText leaves getMessageText unchanged and vice
     * versa.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * status is separate from pushStatus; setting one never changes what the other getter returns.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String title;
    private String text;
    private String status;
}
