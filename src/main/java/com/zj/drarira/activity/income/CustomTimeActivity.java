package com.zj.drarira.activity.income;

/**
 * The custom range of the statistics chooser: TimeSelectActivity's two days and rules, returned
 * as "beginTime" and "endTime" ("yyyy-MM-dd"), the keys StatisticsActivity reads.
 */
public class CustomTimeActivity extends TimeSelectActivity {
}
