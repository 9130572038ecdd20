package com.zj.drarira.activity.yore;

import android.app.Activity;

/**
 * TEMPORARY PLACEHOLDER (issue 9 branch only): the real YoreBindSmartDeviceActivity is a
 * first-commit file that issue 7 brings into the build; delete this file when issue 7 is merged.
 * The scanner and manual entry open it with the extras "ids" and "type".
 */
public class YoreBindSmartDeviceActivity extends Activity {
}
