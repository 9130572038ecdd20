package com.zj.drarira.activity.income;

import android.app.Activity;

/**
 * TEMPORARY PLACEHOLDER (issue 9 branch only): the real OrderDetailActivity is a first-commit file
 * that issue 5 brings into the build; delete this file when issue 5 is merged. The refund screens
 * open it with the extras "orderId" and "date".
 */
public class OrderDetailActivity extends Activity {
}
