/*
 * Butter Knife view binding for PClinkActivity: the constructor looks up the back icon and the
 * copy text view in source and assigns them to the activity's fields, and unbind clears them once.
 * findRequiredViewAsType throws if a view is missing or is of the wrong type.
 */
package com.zj.drarira.activity.yore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

public class PClinkActivity_ViewBinding implements Unbinder {
  private PClinkActivity target;

  @UiThread
  public PClinkActivity_ViewBinding(PClinkActivity target, View source) {
    this.target = target;

    target.back_icon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'back_icon'", ImageView.class);
    target.PClink_Copy_TextView = Utils.findRequiredViewAsType(source, R.id.PClink_Copy_TextView, "field 'PClink_Copy_TextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PClinkActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_icon = null;
    target.PClink_Copy_TextView = null;
  }
}
