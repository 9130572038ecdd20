/*
 * Base activity that wraps each subclass's layout in a shared screen with a header bar and sets up
 * the header from abstract hooks. onCreate fixes the order: set the base layout, inflate the
 * subclass layout into the llContent container, bind views with ButterKnife, build the header, set
 * contentReady, then call initData. Because of that order, subclasses can use bound views and the
 * loading dialog inside initData. The class also keeps one reusable loading dialog and one toast,
 * tracks the visible fragment for adding and switching, pins the font scale to 1.0, and routes
 * back navigation through the backToMain and exitToHome flags.
 */
package com.zj.drarira.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.drarira.R;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.DialogHelper;
import com.zj.drarira.view.LoadingDialog;

public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * 屏幕加载对话框
     */
    private LoadingDialog loadingDialog;
    /**
     * The Current fragment.
     */
    private Fragment currentFragment;
    /**
     * The toast.
     */
    private Toast toast;
    /**
     * The Header left image.
     */
    private ImageView headerLeftImage;

    /**
     * true 返回主页面。
     */
    public boolean backToMain = false;

    /**
     * 是否是点击返回键直接退出
     */

    public boolean exitToHome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base);
        FrameLayout llContent = (FrameLayout) findViewById(R.id.llContent);
        // Inflating with a null root means the subclass layout's root layout params are not
        // applied; addView gives it the FrameLayout defaults instead.
        View v = LayoutInflater.from(this).inflate(
                getContentLayoutId(), null);
        llContent.addView(v);
        // Only views inside llContent are bound, so @BindView ids must come from the subclass
        // layout; header views are looked up separately in initHeader.
        ButterKnife.bind(this,llContent);
        initHeader();
        // Set before initData so subclasses can show the loading dialog there; before this point
        // showLoadingDialog returns null and dismissLoadingDialog does nothing.
        contentReady = true;
        initData();
    }

    /**
     * 设置activity的资源id。
     * @return the content layout id
     */
    protected abstract int getContentLayoutId();



    /**
     * 初始化数据。
     */
    protected abstract void initData();

    /**
     * Forces fontScale back to 1.0 so the system font-size setting does not resize text. For
     * example, with a user setting of 1.3, the first call rewrites the shared configuration to
     * 1.0; later calls see 1.0 and skip the update.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            if (resources.getConfiguration().fontScale != 1.0f) {
                Configuration configuration = resources.getConfiguration();
                configuration.fontScale = 1.0f;//system font size
                resources.updateConfiguration(configuration,
                        resources.getDisplayMetrics());
            }

        }
        return resources;
    }

    /**
     * Init header.
     */
    public void initHeader() {

        TextView title = ((TextView) findViewById(R.id.header_title));
        TextView rightImg = ((TextView) findViewById(R.id.header_right));
        headerLeftImage = ((ImageView) findViewById(R.id.header_left));
        // A zero id keeps whatever title text the base layout already holds.
        if(getTitleResId() != 0){
            title.setText(getTitleResId());
        }

        if (hasBackButton()) {
            headerLeftImage.setVisibility(View.VISIBLE);
            headerLeftImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opening the main activity does not replace finishing: this activity is
                    // finished in both cases.
                    if (backToMain) {
                        CommonUtil.gotoMainActivity(BaseFragmentActivity.this);
                    }
                    finish();
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);
                }
            });
        } else {
            // INVISIBLE rather than GONE, so the button's space in the header is kept.
            headerLeftImage.setVisibility(View.INVISIBLE);

        }
        // The right icon is a TextView whose background is set; a zero id hides it.
        if (getRightIconResId() != 0) {
            rightImg.setVisibility(View.VISIBLE);
            rightImg.setBackgroundResource(getRightIconResId());
        } else {
            rightImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets header left icon.
     *
     * @param id the id
     */
    public void setHeaderLeftIcon(int id) {
        // Needs initHeader to have run, since headerLeftImage is only assigned there; 10 dp is
        // converted to pixels for the left padding.
        headerLeftImage.setPadding(CommonUtil.dip2px(this, 10), 0, 0, 0);
        headerLeftImage.setImageResource(id);
    }

    /**
     * 设置标题中的左边图片。
     * @return true,有返回键
     */
    protected abstract boolean hasBackButton();

    /**
     * 设置activity的标题id。
     * @return the title res id
     */
    protected abstract int getTitleResId();

    /**
     * 标题右边的图标图片id。
     * @return the right icon res id
     */
    protected abstract int getRightIconResId();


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
        // The dialog is dismissed before super.onDestroy while the activity window still exists.
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * 显示默认的加载对话框。
     *
     * @return the loading dialog
     */
    public LoadingDialog showDefaultLoadingDialog() {
        return showLoadingDialog("");
    }

    /**
     * Show loading dialog loading dialog.
     *
     * @param msg 正在加载的提示信息
     * @return the loading dialog
     */
    public LoadingDialog showLoadingDialog(String msg) {

        // Returns null until onCreate has finished setting up the content.
        if (contentReady) {
            if (loadingDialog == null) {
                loadingDialog = DialogHelper.createLoadingDialog(this, msg);
            }
            // setMessage runs on every call, so a reused dialog shows the new message, not the one
            // it was created with.
            if (loadingDialog != null) {
                loadingDialog.setMessage(msg);
                loadingDialog.show();
            }
            return loadingDialog;
        }

        return null;
    }

    /**
     * Dismiss loading dialog.
     */
    public void dismissLoadingDialog() {
        // If dismiss throws, the exception is printed and loadingDialog keeps its reference,
        // because the null assignment comes after dismiss.
        if (contentReady && loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Package-private flag, written only in onCreate, that gates the loading dialog methods.
     */
    boolean contentReady;

    /**
     * Add fragment.
     *
     * @param fragment the fragment
     * @param containerId the container id
     */
    protected void addFragment(Fragment fragment, int containerId) {
        if (fragment == null)
            return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(containerId, fragment).commit();
        currentFragment = fragment;
    }

    /**
     * Switch fragment.
     *
     * @param fragment the fragment
     * @param containerId the container id
     * @param isAdd the is add
     */
    protected void switchFragment(Fragment fragment, int containerId,
                                  boolean isAdd) {
        // Needs a fragment from an earlier addFragment; containerId is used only when the target
        // fragment has not been added yet, otherwise it is just shown.
        if (currentFragment == null || fragment == null)
            return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            ft.hide(currentFragment).add(containerId, fragment).commit();
        } else {
            ft.hide(currentFragment).show(fragment).commit();
        }
        currentFragment = fragment;
    }

    /**
     * 显示toast Tip.
     *
     * @param text toast文本
     */
    protected void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * 设置标题栏的显示状态。
     *
     * @param hide true 时隐藏标题栏
     */
    public void setHeaderVisible(boolean hide) {
        // A true argument hides the header with GONE, so the content can take its space.
        RelativeLayout lly = (RelativeLayout) findViewById(R.id.lly_all_header);
        lly.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * 处理返回键：exitToHome 为 true 时回到桌面，否则关闭当前界面
     */
    public void onBackPressed() {
        if (exitToHome) {
            // Sends the user to the home screen without finishing this activity.
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        } else {
            if (backToMain) {
                CommonUtil.gotoMainActivity(BaseFragmentActivity.this);
            }
            // Same path as the header back button: optionally open the main activity, then finish
            // with the slide animation.
            finish();
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);
        }
    }
}
