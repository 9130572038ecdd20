/*
 * Connects ScanPayInputActivity's annotated fields and its click handler to the inflated layout,
 * and disconnects them again. The constructor looks up each view in source, writes it into the
 * matching field of target, and for the sixteen clickable ids attaches a DebouncingOnClickListener
 * that forwards to target.onClick, keeping each clickable view in one of view2 to view17. unbind
 * reverses this by clearing the activity's fields, detaching those sixteen listeners and dropping
 * its own references, and it succeeds only once per binding.
 */
package com.zj.drarira.activity.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Implements butterknife's Unbinder so the owner can release these bindings through unbind().
 */
public class ScanPayInputActivity_ViewBinding implements Unbinder {

    /**
     * Must run on the UI thread once the layout exists under source; an id that cannot be found
     * makes the lookup throw, and the quoted description string names the field or method in that
     * error.
     */
    @UiThread
    public ScanPayInputActivity_ViewBinding(final ScanPayInputActivity target, View source) {
        this.target = target;
        // Scratch variable reused for each clickable id; its value is copied into a numbered field
        // before the next lookup overwrites it.
        View view;
        // Views with no click binding are looked up and cast in one step.
        target.numTV = Utils.findRequiredViewAsType(source, R.id.numTV, "field 'numTV'", TextView.class);
        target.linearAmount = Utils.findRequiredViewAsType(source, R.id.rl_amount, "field 'linearAmount'", RelativeLayout.class);
        target.tvPayInputHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_input_hint, "field 'tvPayInputHint'", TextView.class);
        // Views that are both a field and a click source are found once and then cast, so the same
        // instance serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.wechat_ll, "field 'wechatLl' and method 'onClick'");
        target.wechatLl = Utils.castView(view, R.id.wechat_ll, "field 'wechatLl'", LinearLayout.class);
        // Kept so unbind can later remove the listener from this exact view.
        view2 = view;
        // The debouncing wrapper ignores a click that comes too soon after the previous one and
        // otherwise calls doClick; every handler here passes the clicked view to target.onClick,
        // which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
      target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.alipay_ll, "field 'alipayLl' and method 'onClick'");
        target.alipayLl = Utils.castView(view, R.id.alipay_ll, "field 'alipayLl'", LinearLayout.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.wechatIv = Utils.findRequiredViewAsType(source, R.id.wechat_iv, "field 'wechatIv'", ImageView.class);
        target.alipayIv = Utils.findRequiredViewAsType(source, R.id.alipay_iv, "field 'alipayIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onClick'");
        target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.alipayTitleTv = Utils.findRequiredViewAsType(source, R.id.alipay_title_tv, "field 'alipayTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnDel, "field 'btnDel' and method 'onClick'");
        target.btnDel = Utils.castView(view, R.id.btnDel, "field 'btnDel'", RelativeLayout.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // makeCollect also goes to onClick, but the activity's updateButtons later sets its own
        // listener on this view, which replaces this one until unbind clears it.
        view = Utils.findRequiredView(source, R.id.makeCollect, "field 'makeClooect' and method 'onClick'");
        target.makeClooect = Utils.castView(view, R.id.makeCollect, "field 'makeClooect'", RelativeLayout.class);
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The keypad buttons have no fields in the activity; only their listeners are attached,
        // and the views are kept solely for unbind.
        view = Utils.findRequiredView(source, R.id.btn1, "method 'onClick'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn4, "method 'onClick'");
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn7, "method 'onClick'");
        view9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPoint, "method 'onClick'");
        view10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn2, "method 'onClick'");
        view11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn5, "method 'onClick'");
        view12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn8, "method 'onClick'");
        view13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn0, "method 'onClick'");
        view14 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn3, "method 'onClick'");
        view15 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn6, "method 'onClick'");
        view16 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn9, "method 'onClick'");
        view17 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanPayInputActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity holds no references to these views, and any later access to them
        // through these fields gets a NullPointerException.
        target.numTV = null;
        target.linearAmount = null;
        target.tvPayInputHint = null;
        target.wechatLl = null;
        target.alipayLl = null;
        target.wechatIv = null;
        target.alipayIv = null;
        target.ivClean = null;
        target.alipayTitleTv = null;
        target.btnDel = null;
        target.makeClooect = null;

        // setOnClickListener(null) removes whatever listener the view holds at this point,
        // including those that updateButtons installed on the WeChat, Alipay and collect rows.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
        view10.setOnClickListener(null);
        view10 = null;
        view11.setOnClickListener(null);
        view11 = null;
        view12.setOnClickListener(null);
        view12 = null;
        view13.setOnClickListener(null);
        view13 = null;
        view14.setOnClickListener(null);
        view14 = null;
        view15.setOnClickListener(null);
        view15 = null;
        view16.setOnClickListener(null);
        view16 = null;
        view17.setOnClickListener(null);
        view17 = null;
    }

    /**
     * Set in the constructor and cleared at the start of unbind; a null value marks a released
     * binding.
     */
    private ScanPayInputActivity target;
    /**
     * view2 to view17 hold the sixteen clickable views in binding order: wechat_ll, alipay_ll,
     * iv_clean, btnDel, makeCollect, then btn1, btn4, btn7, btnPoint, btn2, btn5, btn8, btn0,
     * btn3, btn6 and btn9.
     */
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
    private View view10;
    private View view11;
    private View view12;
    private View view13;
    private View view14;
    private View view15;
    private View view16;
    private View view17;
}
