package com.zj.drarira.view.recycleview;

/** Handed to a swipe-menu click: closes the open menu. */
public interface SwipeMenuBridge {
    void closeMenu();
}
