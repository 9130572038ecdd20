/*
 * View binding for the filter screen: the constructor finds each required view in the source,
 * casts it to the field's type and assigns it to the activity, and attaches a debouncing click
 * listener that forwards to the activity's OnClick. The clickable views are kept in fields so
 * unbind can detach their listeners, and unbind nulls every bound field on the activity. Binding
 * happens once per constructor call, and unbind may run only once after it.
 */
package com.zj.drarira.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;
import com.zj.drarira.view.FlowLayout;
import com.zj.drarira.view.MyCheckBox;

/**
 * 筛选
 */

public class NewFilterSortActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private NewFilterSortActivity target;

    /**
     * Kept only so unbind can remove the listeners set here.
     */
    private View resetView;
    private View chooseImgView;
    private View endTimeView;
    private View treeActivityView;
    private View sureView;
    private View beginTimeView;

    @UiThread
    public NewFilterSortActivity_ViewBinding(final NewFilterSortActivity target, View source) {
        this.target = target;

        View view;
        // A missing view makes binding fail with the given description, which names the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.begin_time, "field 'tvBeginTime' and method 'OnClick'");
        target.tvBeginTime = Utils.castView(view, R.id.begin_time, "field 'tvBeginTime'", TextView.class);
        beginTimeView = view;
        // The debouncing listener drops rapid repeat clicks so, for example, the picker is not
        // opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.end_time, "field 'tvEndTime' and method 'OnClick'");
        target.tvEndTime = Utils.castView(view, R.id.end_time, "field 'tvEndTime'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // These views only fill fields and get no listener.
        target.flPosition = Utils.findRequiredViewAsType(source, R.id.flPosition, "field 'flPosition'", FlowLayout.class);
        target.payTargetLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_target, "field 'payTargetLayout'", LinearLayout.class);
        target.wxCheck = Utils.findRequiredViewAsType(source, R.id.wx_check, "field 'wxCheck'", MyCheckBox.class);
        target.alipayCheck = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'alipayCheck'", MyCheckBox.class);
        target.unionpayCheck = Utils.findRequiredViewAsType(source, R.id.unionpay_check, "field 'unionpayCheck'", MyCheckBox.class);
        target.cashCheck = Utils.findRequiredViewAsType(source, R.id.cash_check, "field 'cashCheck'", MyCheckBox.class);
        target.cashCheck2 = Utils.findRequiredViewAsType(source, R.id.cash_check2, "field 'cashCheck2'", MyCheckBox.class);
        target.lin_check = Utils.findRequiredViewAsType(source, R.id.lin_check, "field 'lin_check'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.to_tree_acticity, "field 'toTreeActivity' and method 'OnClick'");
        target.toTreeActivity = Utils.castView(view, R.id.to_tree_acticity, "field 'toTreeActivity'", TextView.class);
        treeActivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_img, "field 'chooseImg' and method 'OnClick'");
        target.chooseImg = Utils.castView(view, R.id.choose_img, "field 'chooseImg'", ImageView.class);
        chooseImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Reset and tv_sure are bound for clicks only, with no field on the activity.
        view = Utils.findRequiredView(source, R.id.reset, "method 'OnClick'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'OnClick'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after target is set to null.
        NewFilterSortActivity t = target;
        if (t == null) {
            // A second unbind throws instead of clearing again.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;

            t.tvBeginTime = null;
            t.tvEndTime = null;
            t.flPosition = null;
            t.payTargetLayout = null;
            t.wxCheck = null;
            t.alipayCheck = null;
            t.unionpayCheck = null;
            t.cashCheck = null;
            t.cashCheck2 = null;
            t.lin_check = null;
            t.toTreeActivity = null;
            t.chooseImg = null;

            // Removing the listeners drops their reference to the activity, so views that outlive
            // the binding do not keep it alive.
            beginTimeView.setOnClickListener(null);
            beginTimeView = null;
            endTimeView.setOnClickListener(null);
            endTimeView = null;
            treeActivityView.setOnClickListener(null);
            treeActivityView = null;
            chooseImgView.setOnClickListener(null);
            chooseImgView = null;
            resetView.setOnClickListener(null);
            resetView = null;
            sureView.setOnClickListener(null);
            sureView = null;
        }
    }
}
