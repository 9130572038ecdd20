package com.zj.drarira.view.indicator.animation;

/** How the page indicator moves from one dot to the next. */
public enum AnimationType {
    NONE, THIN_WORM
}
