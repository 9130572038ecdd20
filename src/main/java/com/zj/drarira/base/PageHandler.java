package com.zj.drarira.base;

import com.zj.drarira.view.LoadMoreRecyclerView;

import cz.msebera.android.httpclient.Header;

/**
 * The answer to a page of a LoadMoreRecyclerView's list: a page refused or failed ends the list's
 * load, so the page is asked for again.
 */
public abstract class PageHandler extends ResultHandler {
    private final LoadMoreRecyclerView list;

    public PageHandler(BaseActivity activity, LoadMoreRecyclerView list) {
        super(activity);
        this.list = list;
    }

    @Override
    protected void onRefused(String msg) {
        super.onRefused(msg);
        list.setLoadingMore(false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        super.onFailure(statusCode, headers, body, error);
        list.setLoadingMore(false);
    }
}
