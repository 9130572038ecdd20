/*
 * Base AppCompatActivity for screens inside layout_base. onCreate stores the R.id.llContent frame,
 * inflates the subclass layout into it, binds ButterKnife there and builds the header. It then
 * sets ready and only afterwards calls initViews. The header's left image and right text are kept
 * in public fields, so the setters here and subclasses can change them later. The loading helpers
 * share one lazily built dialog gated by ready, and showFields fills a label/value list from a
 * string array. startActivity(Intent) and back navigation both apply slide transitions.
 */
package com.zj.drarira.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarira.R;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.DialogHelper;
import com.zj.drarira.view.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * When true, leaving through the back icon or the back key also opens the main screen.
     */
    public boolean backToMain;
    public ImageView leftImage;
    public TextView rightText;
    public ImageView rightIcon;
    /**
     * Set once the header is built; it gates showLoadingMessage and dismissLoading.
     */
    boolean ready;
    private LoadingDialog loadingDialog;
    private Toast toast;
    /** The R.id.llContent frame holding the screen's own layout. */
    public FrameLayout contentLayout;

    protected abstract int getLayoutId();

    protected abstract int getRightIconResId();

    protected abstract int getTitleResId();

    protected abstract void initViews();

    /**
     * Decides whether the left back icon is shown and clickable; the title text is set either way.
     */
    protected abstract boolean isTitleVisible();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_base);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.llContent);
        contentLayout = frameLayout;
        frameLayout.addView(LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) null));
        ButterKnife.bind(this, frameLayout);
        initHeader();
        this.ready = true;
        initViews();
    }

    /**
     * Stores the left image and right text in fields first, since setLeftIcon, setRightText and
     * setRightTextColor use them. A non-zero right icon id becomes the text view's background, not
     * an image.
     */
    public void initHeader() {
        TextView textView = (TextView) findViewById(R.id.header_title);
        this.rightText = (TextView) findViewById(R.id.header_right);
        this.leftImage = (ImageView) findViewById(R.id.header_left);
        if (getTitleResId() != 0) {
            textView.setText(getTitleResId());
        }
        if (isTitleVisible()) {
            this.leftImage.setVisibility(View.VISIBLE);
            this.leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseActivity.this.backToMain) {
                        CommonUtil.gotoMainActivity(BaseActivity.this);
                    }
                    BaseActivity.this.finish();
                    // The transition is applied right after finish so the exit uses the slide
                    // animation.
                    BaseActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);
                }
            });
        } else {
            this.leftImage.setVisibility(View.INVISIBLE);
        }
        if (getRightIconResId() != 0) {
            this.rightText.setVisibility(View.VISIBLE);
            this.rightText.setBackgroundResource(getRightIconResId());
            return;
        }
        this.rightText.setVisibility(View.INVISIBLE);
    }

    /**
     * Adds 10dp of left padding, converted to pixels by CommonUtil.dip2px, before setting the
     * image; it needs initHeader to have filled leftImage.
     */
    public void setLeftIcon(int i) {
        this.leftImage.setPadding(CommonUtil.dip2px(this, 10.0f), 0, 0, 0);
        this.leftImage.setImageResource(i);
    }

    public void setRightText(int i) {
        // Shows the right view even if initHeader hid it because the icon id was 0.
        this.rightText.setVisibility(View.VISIBLE);
        this.rightText.setText(i);
    }

    public void setRightTextColor(int i) {
        this.rightText.setTextColor(i);
    }

    /**
     * Takes a View visibility value and applies it to the whole header container.
     */
    public void setHeaderVisibility(int i) {
        findViewById(R.id.lly_all_header).setVisibility(i);
    }

    public void hideHeader() {
        findViewById(R.id.lly_all_header).setVisibility(View.GONE);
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

    public LoadingDialog showLoadingMessageRes(int i) {
        return showLoadingMessage(getString(i));
    }

    /**
     * Skips show while the activity is finishing, but still returns the dialog with its message
     * set.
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
            if (!isFinishing()) {
                this.loadingDialog.show();
            }
        }
        return this.loadingDialog;
    }

    /**
     * Changes the message only on a dialog that is on screen; otherwise it does nothing.
     */
    public void updateLoadingMessage(String str) {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.setMessage(str);
        }
    }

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
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @SuppressLint({"ShowToast"})
    protected void showToast(String str) {
        if (this.toast == null) {
            this.toast = Toast.makeText(this, str, 0);
        } else {
            this.toast.setText(str);
        }
        this.toast.show();
    }

    /**
     * Fills the layout's R.id.llFields with a row (layout_store_info_row) for each label of the
     * string array labels, beside the value at the same place in values.
     */
    protected void showFields(int labels, String... values) {
        ViewGroup fields = (ViewGroup) findViewById(R.id.llFields);
        // Old rows are removed first, so repeated calls replace the list rather than append to it.
        fields.removeAllViews();
        // The label array sets the row count, and values needs at least that many entries; extra
        // values are ignored. For example, a three-label array with values "a", "b", "c" gives
        // three rows, each label paired with the value at the same index.
        String[] names = getResources().getStringArray(labels);
        for (int i = 0; i < names.length; i++) {
            // Inflated with the parent but not attached, so the row gets the parent's layout
            // params and addView attaches it.
            View row = LayoutInflater.from(this).inflate(R.layout.layout_store_info_row, fields, false);
            ((TextView) row.findViewById(R.id.tvLabel)).setText(names[i]);
            ((TextView) row.findViewById(R.id.tvValue)).setText(values[i]);
            fields.addView(row);
        }
    }

    public void setHeaderTitle(String str) {
        ((TextView) findViewById(R.id.header_title)).setText(str);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);
        if (this.backToMain) {
            CommonUtil.gotoMainActivity(this);
        }
        finish();
    }

    /**
     * Every startActivity(Intent) from this activity or a subclass plays the right-to-left enter
     * animation.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.in_to_right, R.anim.out_to_left);
    }

    /**
     * For a screen that draws its own title bar under a see-through status bar: the shared header
     * is hidden.
     */
    public void initStatusBar() {
        hideHeader();
    }

    /**
     * Passes the color straight to the window's status bar.
     */
    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }
}
