/*
 * Base AppCompatActivity for screens inside layout_base_new, whose header has a title, a back icon
 * and two right-hand text buttons. onCreate adds the subclass layout to R.id.llContent, binds
 * ButterKnife to that frame and builds the header from the abstract hooks. It then sets ready and
 * only afterwards calls init. The ready flag gates the lazily created loading dialog, which
 * onDestroy dismisses. The header back icon finishes with no animation, while system back and the
 * home menu item go through onBackPressed and its slide animation.
 */
package com.zj.drarira.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarira.R;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.DialogHelper;
import com.zj.drarira.view.LoadingDialog;

public abstract class Base3Activity extends AppCompatActivity {
    /**
     * When true, each exit path here opens the main screen before finishing.
     */
    public boolean backToMain;
    boolean ready;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    /**
     * Text resource for the second right header button; 0 hides it.
     */
    protected abstract int getRight2ResId();

    /**
     * Text resource for the first right header button; 0 hides it.
     */
    protected abstract int getRightResId();

    protected abstract int getTitleResId();

    protected abstract void init();

    protected abstract boolean isBackEnabled();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_base_new);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.llContent);
        frameLayout.addView(LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) null));
        ButterKnife.bind(this, frameLayout);
        // The header is built before ready is set, so the loading dialog stays blocked until the
        // header views are configured.
        initHeader();
        this.ready = true;
        init();
    }

    /**
     * Hidden right buttons and a disabled back icon use INVISIBLE, so they keep their space in the
     * header.
     */
    public void initHeader() {
        TextView textView = (TextView) findViewById(R.id.header_title);
        TextView textView2 = (TextView) findViewById(R.id.header_right);
        TextView textView3 = (TextView) findViewById(R.id.header_right2);
        ImageView imageView = (ImageView) findViewById(R.id.header_left);
        if (getTitleResId() != 0) {
            textView.setText(getTitleResId());
        }
        if (isBackEnabled()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(R.drawable.ic_menu_back);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike onBackPressed, this path plays no transition animation.
                    if (Base3Activity.this.backToMain) {
                        CommonUtil.gotoMainActivity(Base3Activity.this);
                    }
                    Base3Activity.this.finish();
                }
            });
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        if (getRightResId() != 0) {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(getRightResId());
        } else {
            textView2.setVisibility(View.INVISIBLE);
        }
        if (getRight2ResId() != 0) {
            textView3.setVisibility(View.VISIBLE);
            textView3.setText(getRight2ResId());
            return;
        }
        textView3.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    public LoadingDialog showLoading() {
        return showLoadingMessage("");
    }

    /**
     * Returns null until onCreate has set ready; after that it reuses one dialog and replaces its
     * message on each call.
     */
    public LoadingDialog showLoadingMessage(String str) {
        if (!this.ready) {
            return null;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = DialogHelper.createLoadingDialog(this, str);
        }
        if (this.loadingDialog != null) {
            this.loadingDialog.setMessage(str);
            this.loadingDialog.show();
        }
        return this.loadingDialog;
    }

    /**
     * Exceptions from dismiss are printed and swallowed, and in that case the field keeps the old
     * dialog.
     */
    public void dismissLoading() {
        if (this.ready && this.loadingDialog != null) {
            try {
                this.loadingDialog.dismiss();
                this.loadingDialog = null;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items with any other id get the default handling; this one id goes through
        // onBackPressed, so it gets the same animation and backToMain behavior.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The main screen is started before finish, so this screen leaves the stack after
        // launching it.
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);
        if (this.backToMain) {
            CommonUtil.gotoMainActivity(this);
        }
        finish();
    }
}
