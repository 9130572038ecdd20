package com.zj.drarira.view.recycleview;

/** Fills the left and right swipe menus of the row at position. */
public interface OnSwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
