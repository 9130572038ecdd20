package com.zj.drarira.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The search box of the clerk and tree screens: an EditText as the layouts name it. */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
