/*
 * Shows the guide layout and waits for a tap on the enter view, which records in the private
 * app_config preferences that the install is no longer new, opens LoginActivity and closes this
 * screen.
 */
package com.zj.drarira.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.drarira.R;
import com.zj.drarira.utils.SharedPrefsUtil;

/** First-run screen: entering ends the first-run state the launch screen reads and opens login. */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtil.putPrefBoolean(GuideActivity.this, "app_config", Context.MODE_PRIVATE, "new_install", false);
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                // Finishing removes the guide from the back stack, so back from login does not
                // return here.
                finish();
            }
        });
    }
}
