/*
 * Base FragmentActivity whose screens sit inside the shared layout_base2 frame under a header bar.
 * onCreate inflates the subclass layout into R.id.llContent, binds ButterKnife to that frame and
 * builds the header from the abstract title, back and right-icon hooks. It then sets ready and
 * only afterwards calls initView. The ready flag gates the loading-dialog helpers, and onDestroy
 * dismisses any dialog still showing. Back navigation plays a slide animation and, when backToMain
 * is set, opens the main screen before finishing.
 */
package com.zj.drarira.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarira.R;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.DialogHelper;
import com.zj.drarira.view.LoadingDialog;

public abstract class Base2Activity extends FragmentActivity {
    /**
     * When true, leaving by back also opens the main screen through CommonUtil.
     */
    public boolean backToMain;
    /**
     * Set once the header is built; before that, showLoadingMessage returns null and
     * dismissLoading does nothing.
     */
    boolean ready;
    /**
     * Created on the first show and cleared on dismiss, so the next show builds a new dialog.
     */
    private LoadingDialog loadingDialog;
    private Toast toast;

    /**
     * Layout placed in the content frame; the title and right-icon hooks may return 0 to leave
     * those parts unset or hidden.
     */
    protected abstract int getLayoutId();

    protected abstract int getRightIconResId();

    protected abstract int getTitleResId();

    protected abstract void initView();

    protected abstract boolean isBackEnabled();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_base2);
        if (Build.VERSION.SDK_INT >= 19) {
            // Translucent status bar
            getWindow().addFlags(67108864);
        }
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.llContent);
        // The layout is added to the frame and ButterKnife binds against that frame, so subclass
        // fields resolve within their own layout.
        frameLayout.addView(LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) null));
        ButterKnife.bind(this, frameLayout);
        initHeader();
        // Set before initView so a subclass can show the loading dialog from initView.
        this.ready = true;
        initView();
    }

    /**
     * Pushes the header down by the status bar height so it sits below the status bar on API 19
     * and up, where the content draws under it. A zero title id keeps the layout's title. A
     * disabled back icon or a zero right icon uses INVISIBLE, so the icon keeps its space.
     */
    public void initHeader() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.header);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.topMargin = CommonUtil.getStatusBarHeight(this);
        relativeLayout.setLayoutParams(layoutParams);
        TextView textView = (TextView) findViewById(R.id.header_title);
        ImageView imageView = (ImageView) findViewById(R.id.header_right);
        ImageView imageView2 = (ImageView) findViewById(R.id.header_left);
        if (getTitleResId() != 0) {
            textView.setText(getTitleResId());
        }
        if (isBackEnabled()) {
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Base2Activity.this.onBackPressed();
                }
            });
        } else {
            imageView2.setVisibility(View.INVISIBLE);
        }
        if (getRightIconResId() != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(getRightIconResId());
            return;
        }
        imageView.setVisibility(View.INVISIBLE);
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
     * Reuses one dialog and replaces its message on each call; returns null until onCreate has set
     * ready.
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

    /**
     * Reuses one Toast, so a new message replaces the current text instead of queuing another
     * toast.
     */
    protected void showToast(String str) {
        if (this.toast == null) {
            this.toast = Toast.makeText(this, str, 0);
        } else {
            this.toast.setText(str);
        }
        this.toast.show();
    }

    public void setHeaderTitle(String str) {
        ((TextView) findViewById(R.id.header_title)).setText(str);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);
        // The main screen is started before finish, so this screen leaves the stack after
        // launching it.
        if (this.backToMain) {
            CommonUtil.gotoMainActivity(this);
        }
        finish();
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view has a window
     * token; otherwise it does nothing.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        if (inputMethodManager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
    }
}
