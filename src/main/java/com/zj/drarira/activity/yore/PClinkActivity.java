/*
 * Screen with a back icon that closes it and a text view that copies a fixed link to the clipboard
 * and confirms with a long toast. initViews looks up both views with findViewById after
 * setContentView and attaches their click listeners.
 */
package com.zj.drarira.activity.yore;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.drarira.R;

public class PClinkActivity extends AppCompatActivity {

    //返回按钮
    @BindView(R.id.back_icon)
    ImageView back_icon;
    //复制链接按钮
    @BindView(R.id.PClink_Copy_TextView)
    TextView PClink_Copy_TextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pclink);
        initViews();
    }

    //加载视图
    public void initViews() {
        // Has to run after setContentView in onCreate, or findViewById finds no view.
        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PClink_Copy_TextView = findViewById(R.id.PClink_Copy_TextView);
        PClink_Copy_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyLink();
            }
        });
    }

    //复制链接
    public void copyLink(){
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // setText puts the link on the clipboard as plain text, replacing whatever was there.
        clipboardManager.setText("https://portal.example/login");
        // The toast is shown after every copy, using getBaseContext and LENGTH_LONG.
        Toast.makeText(getBaseContext(),"复制成功", Toast.LENGTH_LONG).show();
    }
}
