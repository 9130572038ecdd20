/*
 * Subclasses AppCompatEditText, and both constructors only pass their arguments on, so it behaves
 * exactly like its superclass.
 */
package com.zj.drarira.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** The search box of the account trees. */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor, so the XML attributes reach the superclass.
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
