/*
 * Runs the paging loop for a subclass's list screen. initViews sets up the list and calls reload;
 * reload resets the state and asks for the first page through onLoadMore; each answer appends its
 * items and tells the list whether more pages remain. Subclasses supply the request, the item
 * class used to parse "dataList", and the two row texts. The count of loaded pages lives in page
 * and grows only when an answer is handled.
 */
package com.zj.drarira.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.base.PageHandler;
import com.zj.drarira.view.DividerItemDecoration2;
import com.zj.drarira.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen that lists what one paged MerchantApi call answers, a row of a title and a detail line
 * per item. A page answers {"resultCode": "00", "dataList": [...], "totalPage": n}; the next page
 * is asked for when the last row is reached while totalPage says there is one.
 */
public abstract class PagedListActivity<T> extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener {
    /**
     * Page length that subclasses pass to their request; the loop itself stops on totalPage, not
     * on this size.
     */
    protected static final int PAGE_SIZE = 20;
    protected final List<T> items = new ArrayList<>();
    private LoadMoreRecyclerView list;
    private TextView noData;
    /**
     * Number of pages answered since the last reload; 0 before the first answer, so page + 1 is
     * the page to ask for next.
     */
    private int page;

    protected abstract Class<T> itemType();

    /** Asks for page number page (the first is 1) of PAGE_SIZE items. */
    protected abstract void requestPage(int page, AsyncHttpResponseHandler handler);

    protected abstract String rowTitle(T item);

    protected abstract String rowDetail(T item);

    /** A tap on the row of item; nothing by default. */
    protected void onRowClick(T item) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paged_list;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        noData = (TextView) findViewById(R.id.no_data);
        list = (LoadMoreRecyclerView) findViewById(R.id.rvList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration2(this, 1, 1, R.color.ui_base_gray));
        // The adapter has to be set before reload, which notifies list.getAdapter().
        list.setAdapter(new Rows());
        list.setLoadMoreListener(this);
        reload();
    }

    /** Lists again from the first page. */
    protected void reload() {
        items.clear();
        page = 0;
        list.getAdapter().notifyDataSetChanged();
        // Auto load-more is off during the first request; the answer's finishLoadMore call passes
        // whether more pages remain.
        list.setAutoLoadMoreEnable(false);
        showLoading();
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        requestPage(page + 1, new PageHandler(this, list) {
            @Override
            protected void onAnswer(JSONObject json) throws JSONException {
                // page grows only on a handled answer, so after a failed request the next call
                // asks for the same page again.
                page++;
                items.addAll(JSON.parseArray(json.optString("dataList", "[]"), itemType()));
                // E.g. with totalPage 3: after the first answer 1 < 3 keeps loading on, and after
                // the third 3 < 3 stops; a missing totalPage reads as 0 and stops at once.
                list.finishLoadMore(page < json.optInt("totalPage"));
                noData.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paged_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The item is captured at bind time, so a click reports the item that was shown, not
            // whatever sits at that position later.
            final T item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.row_title)).setText(rowTitle(item));
            ((TextView) holder.itemView.findViewById(R.id.row_detail)).setText(rowDetail(item));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRowClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
