/*
 * Holds one clerk's announce setting as four strings with plain accessors. Being Serializable, a
 * record, or a PushModel page of records, serializes together.
 */
package com.zj.drarira.model;

import java.io.Serializable;

/** A clerk whose payments the cloud speaker may announce: an item of "records" (cloudSpeakerSetting/playSettingList). playStatus "1" = announced. */
public class PlayToolsModel implements Serializable {
    private String merchantLoginId;
    private String userName;
    private String roleName;
    /**
     * playStatus is text. "1".equals(getPlayStatus()) is false for null, so a record without a
     * status does not count as "1".
     */
    private String playStatus;

    public String getMerchantLoginId() {
        return merchantLoginId;
    }

    public void setMerchantLoginId(String merchantLoginId) {
        this.merchantLoginId = merchantLoginId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }
}
