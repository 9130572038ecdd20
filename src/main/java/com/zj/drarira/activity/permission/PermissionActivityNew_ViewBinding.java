/*
 * Connects PermissionActivityNew's annotated fields and click handler to views in a given view
 * tree. The constructor looks up each required view by id, failing if one is absent or of the
 * wrong type. It also sends clicks on level_rel and search to target.onClick through debouncing
 * listeners. unbind reverses this by setting every bound field to null and removing both click
 * listeners, and it may be called only once.
 */
package com.zj.drarira.activity.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;
import com.zj.drarira.view.ClearEditText;
import com.zj.drarira.view.LoadMoreRecyclerView;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;

public class PermissionActivityNew_ViewBinding implements Unbinder {
    private PermissionActivityNew target;

    /**
     * The click-bound views are kept so unbind can remove their listeners.
     */
    private View levelRelView;
    private View searchView;

    @UiThread
    public PermissionActivityNew_ViewBinding(final PermissionActivityNew target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", LoadMoreRecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipyRefreshLayout.class);
        target.footerContent = Utils.findRequiredViewAsType(source, R.id.footer_content, "field 'footerContent'", RelativeLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
        target.yb_top = Utils.findRequiredViewAsType(source, R.id.yb_top, "field 'yb_top'", LinearLayout.class);
        target.search_EditText = Utils.findRequiredViewAsType(source, R.id.search_EditText, "field 'search_EditText'", EditText.class);
        target.search_icon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'search_icon'", ImageView.class);
        target.noResult_relative = Utils.findRequiredViewAsType(source, R.id.noResult_relative, "field 'noResult_relative'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.level_rel, "method 'onClick'");
        levelRelView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionActivityNew target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity sees null views, which is why its refresh helpers check
        // swiperefreshlayout for null.
        target.rvList = null;
        target.swiperefreshlayout = null;
        target.footerContent = null;
        target.etSearch = null;
        target.yb_top = null;
        target.search_EditText = null;
        target.search_icon = null;
        target.noResult_relative = null;

        levelRelView.setOnClickListener(null);
        levelRelView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
