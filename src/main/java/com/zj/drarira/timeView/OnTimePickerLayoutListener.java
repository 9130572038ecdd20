package com.zj.drarira.timeView;

import android.view.View;

/** Gets the picker's own layout once it is inflated, to wire its finish and cancel buttons. */
public interface OnTimePickerLayoutListener {
    void customLayout(View v);
}
