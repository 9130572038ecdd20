/*
 * Connects RateApplyActivity to its layout through Butter Knife: three TextViews go into the
 * activity's fields. The type row and the next-step button are both fields and click sources, so
 * they also stay in this binder. That way unbind() can remove their listeners after nulling the
 * fields.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarira.R;

/**
 * Binds the rate type, its description and the next-step button; the type and the button click
 * go to OnClick.
 */
public class RateApplyActivity_ViewBinding implements Unbinder {
  private RateApplyActivity target;

  private View typeNameView;
  private View tvNextStepView;

  @UiThread
  public RateApplyActivity_ViewBinding(final RateApplyActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing id reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.type_name, "field 'typeName' and method 'OnClick'");
    // The view just found is cast, not looked up again; a non-TextView under this id throws
    // IllegalStateException.
    target.typeName = Utils.castView(view, R.id.type_name, "field 'typeName'", TextView.class);
    typeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clicks reach the same OnClick with the clicked view, so the activity has to tell
        // them apart by its id.
        target.OnClick(p0);
      }
    });
    target.applyAsk = Utils.findRequiredViewAsType(source, R.id.apply_ask, "field 'applyAsk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNextStep, "field 'tvNextStep' and method 'OnClick'");
    target.tvNextStep = Utils.castView(view, R.id.tvNextStep, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RateApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeName = null;
    target.applyAsk = null;
    target.tvNextStep = null;

    typeNameView.setOnClickListener(null);
    typeNameView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
  }
}
