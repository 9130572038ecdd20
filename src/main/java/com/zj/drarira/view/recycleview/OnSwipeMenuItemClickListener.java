package com.zj.drarira.view.recycleview;

/** A tap on a swipe-menu button: row position, button index, and side (-1 = right menu). */
public interface OnSwipeMenuItemClickListener {
    void onMenuItemClick(SwipeMenuBridge bridge, int position, int menuIndex, int direction);
}
