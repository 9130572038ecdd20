package com.zj.drarira.view.recycleview;

import java.util.ArrayList;
import java.util.List;

/** The buttons on one side of a row's swipe menu. */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
