/*
 * Base Fragment that inflates getLayoutId into the container without attaching it, binds
 * ButterKnife to the new view and passes it to initView before returning it. Toasts and the
 * loading dialog each reuse a single instance built against the hosting activity. startActivity
 * adds the slide transition on that activity. ready starts true and nothing here changes it, so
 * the loading helpers work as soon as the fragment has an activity.
 */
package com.zj.drarira.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarira.R;
import com.zj.drarira.utils.DialogHelper;
import com.zj.drarira.view.LoadingDialog;

public abstract class BaseFragment extends Fragment {
    private LoadingDialog loadingDialog;
    boolean ready = true;
    private Toast toast;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment's host adds the returned view to the
        // container.
        View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        ButterKnife.bind(this, inflate);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void showToast(String str) {
        if (this.toast == null) {
            this.toast = Toast.makeText(getActivity(), str, 0);
        } else {
            this.toast.setText(str);
        }
        this.toast.show();
    }

    public LoadingDialog showLoading() {
        return showLoadingMessage("");
    }

    /**
     * Builds the dialog with getActivity() as its context, so the fragment must be attached when
     * this first runs.
     */
    public LoadingDialog showLoadingMessage(String str) {
        if (!this.ready) {
            return null;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = DialogHelper.createLoadingDialog(getActivity(), str);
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
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Plays the same transition as BaseActivity.startActivity, applied to the hosting
        // activity.
        getActivity().overridePendingTransition(R.anim.in_to_right, R.anim.out_to_left);
    }
}
