package com.zj.drarira.view.swiperefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container around one scrolling child. Pulling it down shows the spinner and calls
 * the listener's onRefresh(); the screen stops the spinner with setRefreshing(false). The colour
 * scheme, setRefreshing, isRefreshing, setEnabled and setOnRefreshListener are SwipeRefreshLayout's.
 */
public class SwipyRefreshLayout extends SwipeRefreshLayout {

    public SwipyRefreshLayout(Context context) {
        super(context);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only TOP exists, and pulling down from the top is what SwipeRefreshLayout already does, so
     * there is nothing to change.
     */
    public void setDirection(SwipyRefreshLayoutDirection direction) {
    }

    /**
     * Screens implement this one; it is a SwipeRefreshLayout listener, so the inherited
     * setOnRefreshListener takes it. onRefresh() gets no argument: the direction is always TOP.
     */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
        @Override
        void onRefresh();
    }
}
