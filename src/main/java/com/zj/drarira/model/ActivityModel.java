package com.zj.drarira.model;

import java.util.List;

/** One page of the activity list. */
public class ActivityModel {
    private List<MarketModel> records;

    public List<MarketModel> getRecords() {
        return records;
    }

    public void setRecords(List<MarketModel> records) {
        this.records = records;
    }
}
