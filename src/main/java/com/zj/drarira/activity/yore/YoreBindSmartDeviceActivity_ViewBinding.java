/*
 * Wires the activity's twelve view fields to views found under the given root, and clears them
 * again on unbind. The constructor looks up each id as a required view, casts it to the field's
 * type and keeps the activity as target. unbind drops target and then nulls every field, so a
 * second call throws instead of running again.
 */
package com.zj.drarira.activity.yore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

public class YoreBindSmartDeviceActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled; null means the bindings were already cleared.
     */
    private YoreBindSmartDeviceActivity target;

    @UiThread
    public YoreBindSmartDeviceActivity_ViewBinding(YoreBindSmartDeviceActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view has another
        // type, so the layout and the field types must stay in step.
        target.yore_shop_name_textview = Utils.findRequiredViewAsType(source, R.id.yore_shop_name_textview, "field 'yore_shop_name_textview'", TextView.class);
        target.yore_bank_name_textview = Utils.findRequiredViewAsType(source, R.id.yore_bank_name_textview, "field 'yore_bank_name_textview'", TextView.class);
        target.yore_sn_number_textview = Utils.findRequiredViewAsType(source, R.id.yore_sn_number_textview, "field 'yore_sn_number_textview'", TextView.class);
        target.yore_province_layout = Utils.findRequiredViewAsType(source, R.id.yore_province_layout, "field 'yore_province_layout'", RelativeLayout.class);
        target.yore_province_textview = Utils.findRequiredViewAsType(source, R.id.yore_province_textview, "field 'yore_province_textview'", TextView.class);
        target.yore_city_layout = Utils.findRequiredViewAsType(source, R.id.yore_city_layout, "field 'yore_city_layout'", RelativeLayout.class);
        target.yore_city_textview = Utils.findRequiredViewAsType(source, R.id.yore_city_textview, "field 'yore_city_textview'", TextView.class);
        target.yore_area_layout = Utils.findRequiredViewAsType(source, R.id.yore_area_layout, "field 'yore_area_layout'", RelativeLayout.class);
        target.yore_area_textview = Utils.findRequiredViewAsType(source, R.id.yore_area_textview, "field 'yore_area_textview'", TextView.class);
        target.yore_detail_address_edittext = Utils.findRequiredViewAsType(source, R.id.yore_detail_address_edittext, "field 'yore_detail_address_edittext'", EditText.class);
        target.yore_confirm_layout = Utils.findRequiredViewAsType(source, R.id.yore_confirm_layout, "field 'yore_confirm_layout'", RelativeLayout.class);
        target.wholeView = Utils.findRequiredViewAsType(source, R.id.ll_whole, "field 'wholeView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YoreBindSmartDeviceActivity target = this.target;
        // Reading target into a local and nulling the field makes unbind a one-time call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every bound field is null, so the activity must not touch these views once
        // unbind has run.
        target.yore_shop_name_textview = null;
        target.yore_bank_name_textview = null;
        target.yore_sn_number_textview = null;
        target.yore_province_layout = null;
        target.yore_province_textview = null;
        target.yore_city_layout = null;
        target.yore_city_textview = null;
        target.yore_area_layout = null;
        target.yore_area_textview = null;
        target.yore_detail_address_edittext = null;
        target.yore_confirm_layout = null;
        target.wholeView = null;
    }
}
