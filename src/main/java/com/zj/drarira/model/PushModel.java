package com.zj.drarira.model;

import java.io.Serializable;
import java.util.List;

/** The "data" page of cloudSpeakerSetting/playSettingList: its records and the total page count. */
public class PushModel implements Serializable {
    private List<PlayToolsModel> records;
    private String pages;

    public List<PlayToolsModel> getRecords() {
        return records;
    }

    public void setRecords(List<PlayToolsModel> records) {
        this.records = records;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }
}
