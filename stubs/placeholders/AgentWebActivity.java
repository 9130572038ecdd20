package com.zj.drarira.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * TEMPORARY PLACEHOLDER (issue 9 branch only): the real AgentWebActivity is a first-commit file
 * that issue 4 brings into the build with createIntent; delete this file when issue 4 is merged.
 * It exists so the mine tab compiles and opens the same intent.
 */
public class AgentWebActivity extends Activity {

    public static Intent createIntent(Context context, String url, boolean isHeader, String type) {
        return new Intent(context, AgentWebActivity.class).putExtra("strUrl", url)
                .putExtra("isHead", isHeader).putExtra("type", type);
    }
}
