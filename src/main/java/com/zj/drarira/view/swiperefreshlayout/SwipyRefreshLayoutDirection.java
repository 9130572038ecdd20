package com.zj.drarira.view.swiperefreshlayout;

/**
 * The edge a SwipyRefreshLayout is pulled from. Every screen pulls from the top, the edge the
 * underlying SwipeRefreshLayout refreshes from.
 */
public enum SwipyRefreshLayoutDirection {
    TOP
}
