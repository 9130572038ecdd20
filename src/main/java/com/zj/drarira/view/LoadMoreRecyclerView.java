package com.zj.drarira.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that asks for the next page: when the user scrolls down to the last row while
 * auto load-more is on (the screen turns it on when more pages exist) and no load-more is running,
 * it calls onLoadMore() once. The screen appends the page to its list and ends the load with
 * finishLoadMore(hasMore), which redraws the rows and arms the next load only if hasMore.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private OnLoadMoreListener loadMoreListener;
    /**
     * On while more pages exist. Off at first, so nothing loads before the first page says so.
     */
    private boolean autoLoadMore;
    /**
     * On from the onLoadMore() call until finishLoadMore or setLoadingMore(false); no second
     * onLoadMore() is made meanwhile.
     */
    private boolean loadingMore;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Whether reaching the last row loads the next page. It does not end a load-more that is
     * running.
     */
    public void setAutoLoadMoreEnable(boolean enable) {
        this.autoLoadMore = enable;
    }

    /**
     * Marks a load-more as running or not. A full reload calls setLoadingMore(false) so that a
     * load-more it cut short does not keep the next one from starting.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /**
     * Ends the running load-more: the adapter redraws its rows, which now include the appended
     * page, and the next page is asked for only if hasMore.
     */
    public void finishLoadMore(boolean hasMore) {
        loadingMore = false;
        autoLoadMore = hasMore;
        Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only a scroll downwards counts; the (0, 0) report after a layout does not.
        if (dy <= 0 || !autoLoadMore || loadingMore || loadMoreListener == null) {
            return;
        }
        Adapter adapter = getAdapter();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        View lastChild = getChildAt(getChildCount() - 1);
        if (getChildAdapterPosition(lastChild) == adapter.getItemCount() - 1) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
