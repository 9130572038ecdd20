/*
 * Binds the four @BindView fields of PreviewTicketActivity by looking up each id under the given
 * root view with ButterKnife's Utils, which fails on a missing or wrongly typed view. unbind nulls
 * those fields and the stored target, and a second call throws IllegalStateException.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

public class PreviewTicketActivity_ViewBinding implements Unbinder {
	private PreviewTicketActivity target;

	@UiThread
	public PreviewTicketActivity_ViewBinding(PreviewTicketActivity target, View source) {
		this.target = target;

		// The activity's other TextViews are looked up with findViewById in initText.
		target.acctype = Utils.findRequiredViewAsType(source, R.id.acctype_text, "field 'acctype'", TextView.class);
		target.payway_text = Utils.findRequiredViewAsType(source, R.id.payway_text, "field 'payway_text'", TextView.class);
		target.merchantRemark_bz_text = Utils.findRequiredViewAsType(source, R.id.merchantRemark_bz_text, "field 'merchantRemark_bz_text'", TextView.class);
		target.loginName = Utils.findRequiredViewAsType(source, R.id.loginName, "field 'loginName'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PreviewTicketActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.acctype = null;
		target.payway_text = null;
		target.merchantRemark_bz_text = null;
		target.loginName = null;
	}
}
