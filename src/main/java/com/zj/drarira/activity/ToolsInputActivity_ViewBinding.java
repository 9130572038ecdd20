/*
 * Binds a ToolsInputActivity's number input and confirm text by id in the constructor, and nulls
 * both in unbind(), which may run only once.
 */
package com.zj.drarira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarira.R;

public class ToolsInputActivity_ViewBinding implements Unbinder {
  private ToolsInputActivity target;

  @UiThread
  public ToolsInputActivity_ViewBinding(ToolsInputActivity target, View source) {
    this.target = target;

    target.inputNumber = Utils.findRequiredViewAsType(source, R.id.input_tools_number, "field 'inputNumber'", EditText.class);
    // Bound from R.id.sure into the field srue; a TextView with that id must exist or the lookup
    // throws.
    target.srue = Utils.findRequiredViewAsType(source, R.id.sure, "field 'srue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat unbind() throws.
    this.target = null;

    target.inputNumber = null;
    target.srue = null;
  }
}
