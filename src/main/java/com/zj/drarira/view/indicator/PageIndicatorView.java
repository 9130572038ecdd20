/*
 * Holds the dot settings for drawing. The size and colour setters invalidate so the view redraws,
 * while the animation setters only store their value.
 */
package com.zj.drarira.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zj.drarira.view.indicator.animation.AnimationType;

/** The dots under a pager: their radius, the space between them, colours and animation. */
public class PageIndicatorView extends View {
    /**
     * Fields start at zero, with animation NONE and interactive animation off.
     */
    private int radius;
    private int dotPadding;
    private AnimationType animationType = AnimationType.NONE;
    private boolean interactiveAnimation;
    private int selectedColor;
    private int unselectedColor;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    /** The space between two dots. */
    public void setPadding(int padding) {
        this.dotPadding = padding;
        invalidate();
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
    }

    public void setInteractiveAnimation(boolean interactiveAnimation) {
        this.interactiveAnimation = interactiveAnimation;
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        this.unselectedColor = color;
        invalidate();
    }
}
