/*
 * Stores how one swipe-menu button looks; each setter sets one field and returns the same item, so
 * calls chain, for example new SwipeMenuItem(context).setText("Delete").setWidth(200).
 */
package com.zj.drarira.view.recycleview;

import android.content.Context;

/** One button of a row's swipe menu, built by chained setters. */
public class SwipeMenuItem {
    private final Context context;
    private int background;
    private String text;
    private int textColor;
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /**
     * Takes a drawable resource id and stores it as is; it is not resolved here.
     */
    public SwipeMenuItem setBackground(int drawableRes) {
        this.background = drawableRes;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Width and height are kept as the given ints, with no unit conversion.
     */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
