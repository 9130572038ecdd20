/*
 * Shows a searchable, paged list of play-tool settings for one store, whose serial number comes
 * from the launching intent's "snNo" extra. Pull-to-refresh, typing in the search box and the
 * cancel button each set pageIndex to 1 and call requestList. Reaching the end of the list calls
 * requestList again for the next page after a one-second delay. requestList decrypts and parses
 * each response, replaces or extends items, advances pageIndex and finishes the spinner and the
 * load-more footer. The adapter's removeMerchant callback sends a play-status change for one row's
 * merchant login id.
 */
package com.zj.drarira.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.ApiHttpClient;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.adapter.PlayToolsAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.PlayToolsModel;
import com.zj.drarira.model.PushModel;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.DividerItemDecoration2;
import com.zj.drarira.view.LoadMoreRecyclerView;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolsPushSetting extends BaseActivity implements PlayToolsAdapter.OnItemActionListener,
        LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Set to true only when the server reports more pages than pageIndex, and passed to the list
     * to turn auto load-more on or off. It starts false, so load-more stays off until a response
     * says otherwise.
     */
    boolean hasMore = false;

    PlayToolsAdapter adapter;
    @BindView(R.id.no_data)
    TextView no_data;
    /**
     * Current trimmed search text. It is passed unchanged to every requestList call, including
     * those from refresh and load-more.
     */
    String keyword = "";
    /**
     * pageIndex is the 1-based page the next request asks for. requestList increments it after
     * each response whose code is "00", so once page 1 has loaded it holds 2.
     */
    int pageIndex = 1, pageSize = 20;
    /**
     * Read from the "snNo" intent extra in initViews and sent with both the list request and the
     * status-change request.
     */
    String storeSerialNo;
    @BindView(R.id.et_search)
    EditText search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swipyRefreshLayout;
    @BindView(R.id.title_rel)
    RelativeLayout title_rel;
    //loading状态(0:结束loading 1：下拉刷新)
    int loadState = 0;
    @BindView(R.id.searchStoreList)
    LoadMoreRecyclerView storeManaList;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_push_setting;
    }

    @Override
    protected int getTitleResId() {
        return R.string.push_say_setting;
    }

    @Override
    protected int getRightIconResId() {
        return R.drawable.img_scan_icon;
    }

    /**
     * Rows shown by the adapter. requestList replaces this reference with the records of page 1
     * and appends the records of later pages to it.
     */
    List<PlayToolsModel> items = new ArrayList<>();

    @Override
    protected void initViews() {
        // Removes the base layout's padding so the list reaches the screen edges.
        contentLayout.setPadding(0, 0, 0, 0);
        storeSerialNo = getIntent().getStringExtra("snNo");
        swipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swipyRefreshLayout.setOnRefreshListener(this);
        storeManaList.setHasFixedSize(true);
        storeManaList.setLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        storeManaList.setLayoutManager(manager);
        // hasMore is still false here, so auto load-more stays off until a response reports more
        // pages.
        storeManaList.setAutoLoadMoreEnable(hasMore);
        // The adapter starts with its own empty list and gets items later through setData in
        // requestList.
        adapter = new PlayToolsAdapter(new ArrayList<>());
        adapter.setOnItemActionListener(this);
        storeManaList.setAdapter(adapter);
        DividerItemDecoration2 divider = new DividerItemDecoration2(this, 1, 10, R.color.col_f3f3f3);
        storeManaList.addItemDecoration(divider);
        // Loads the first page at once. loadState is 0 at this point, so onRefresh passes its
        // guard.
        onRefresh();
        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the cancel button. Losing focus hides it and closes the soft
                // keyboard.
                if (hasFocus) {
                    tv_cancel.setVisibility(View.VISIBLE);
                } else {
                    tv_cancel.setVisibility(View.GONE);
                    CommonUtil.hideSoftKeybord(ToolsPushSetting.this);
                }
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. Non-empty text clears the rows, restarts at page 1 with
                // loadState 1 and sends a new request for that text.
                keyword = search.getText().toString().trim();
                if (!StringUtil.isEmpty(keyword)) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                    showRefreshing();
                    pageIndex = 1;
                    loadState = 1;
                    // Drops requests started from this activity before the new one is sent. It
                    // also resets the footer so the response starts from a clean paging state.
                    ApiHttpClient.cancelAll(ToolsPushSetting.this);
                    storeManaList.setLoadingMore(false);
                    requestList(keyword);
                } else {
                    // Empty text clears the rows, turns off pull-to-refresh and auto load-more,
                    // and sends no request. Only the cancel button reloads the unfiltered list.
                    swipyRefreshLayout.setEnabled(false);
                    items.clear();
                    adapter.setData(items);
                    adapter.notifyDataSetChanged();
                    storeManaList.setAutoLoadMoreEnable(false);
                    ApiHttpClient.cancelAll(ToolsPushSetting.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The right header icon opens a guide page in WebViewActivity.
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebViewActivity.createIntent(ToolsPushSetting.this, "https://www.merchant-guide.example/WxO2O/merchant/instruction/guide.html", true, false));
            }
        });
    }

    /**
     * Spinner on and pull gesture off while a request runs. hideRefreshing reverses both.
     */
    private void showRefreshing() {
        if (swipyRefreshLayout != null) {
            swipyRefreshLayout.setRefreshing(true);
            swipyRefreshLayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (swipyRefreshLayout != null) {
            swipyRefreshLayout.setRefreshing(false);
            swipyRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Called by both response handlers of requestList. Setting loadState back to 0 lets the next
     * onRefresh through its guard.
     */
    public void onLoadFinished() {
        hideRefreshing();
        loadState = 0;
    }

    @Override
    public void onLoadMore() {
        // Waits one second on the main thread, then asks for the page in pageIndex with the
        // current keyword. pageIndex was already advanced by the previous response.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestList(keyword);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Does nothing while loadState is 1, so repeated pulls during a load do not stack
        // requests.
        if (loadState != 1) {
            items.clear();
            adapter.notifyDataSetChanged();
            showRefreshing();
            pageIndex = 1;
            loadState = 1;
            requestList(keyword);
        }
    }

    private void requestList(String keyword) {
        // The loading dialog is dismissed in both onSuccess and onFailure.
        showLoading();
        MerchantApi.getPlaySettingList(this, storeSerialNo, keyword, pageIndex, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLoading();
                onLoadFinished();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {
                            // The body is decrypted with a fixed key. If decryption throws, the
                            // raw text goes on to JSON parsing unchanged.
                            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result~~" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // A "code" of "00" means success, and "data" is then parsed with fastjson
                        // into a PushModel page. A missing "code" throws JSONException, which the
                        // outer catch logs.
                        if (jsonObject.getString("code").equals("00")) {
                            PushModel pushModel = JSON.parseObject(jsonObject.getString("data"), PushModel.class);
                            if (pushModel.getRecords() != null && pushModel.getRecords().size() > 0) {
                                // Page 1 replaces the list, and later pages append to it. After a
                                // new search, this drops the old rows.
                                if (pageIndex == 1) {
                                    items = pushModel.getRecords();
                                } else {
                                    items.addAll(pushModel.getRecords());
                                }
                                adapter.setData(items);
                                // getPages is the total page count as a string. For example, on
                                // page 2 of 3 hasMore becomes true, and on page 3 of 3 it becomes
                                // false.
                                if (pageIndex < Integer.parseInt(pushModel.getPages())) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                                if (loadState == 1) {
                                    adapter.notifyDataSetChanged();
                                    storeManaList.setAutoLoadMoreEnable(hasMore);
                                } else {
                                    storeManaList.finishLoadMore(hasMore);
                                }
                                no_data.setVisibility(View.GONE);
                                title_rel.setVisibility(View.VISIBLE);
                            } else if (pageIndex == 1) {
                                title_rel.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                                no_data.setText(getResources().getString(R.string.order_activity_no_data));
                                adapter.setData(new ArrayList<>());
                                storeManaList.setAutoLoadMoreEnable(false);
                                adapter.notifyDataSetChanged();
                            } else {
                                storeManaList.finishLoadMore(false);
                                showToast("没有更多信息了");
                            }
                            // pageIndex advances after every "00" response, including one whose
                            // records are empty.
                            pageIndex++;
                        } else {
                            // The error text comes from "msg" if it is present, otherwise from
                            // "message". A missing "message" throws JSONException into the catch.
                            if (jsonObject.has("msg"))
                                showToast(jsonObject.getString("msg"));
                            else
                                showToast(jsonObject.getString("message"));
                            // During paging, finishLoadMore(true) leaves load-more on. pageIndex
                            // was not advanced, so the same page can be asked for again.
                            if (pageIndex > 1) {
                                storeManaList.finishLoadMore(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoading();
                // On a transport failure pageIndex is unchanged. Closing the footer with true lets
                // the next load-more retry the same page.
                if (pageIndex > 1) {
                    storeManaList.finishLoadMore(true);
                }
                onLoadFinished();
            }
        });
    }

    @Override
    public void removeMerchant(int position) {
        showLoading();
        MerchantApi.changePlayStatus(this, items.get(position).getMerchantLoginId(),
                storeSerialNo, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                        dismissLoading();
                        if (responseBody != null) {
                            try {
                                String result = new String(responseBody);
                                try {
                                    result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogUtil.log("result~~" + result);
                                JSONObject jsonObject = new JSONObject(result);
                                if (!jsonObject.getString("code").equals("00")) {
                                    if (jsonObject.has("msg"))
                                        showToast(jsonObject.getString("msg"));
                                    else
                                        showToast(jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Cancel hides itself, drops focus and clears the text. If the box held text, clearing it runs
     * the watcher's empty-text branch. This method then requests page 1 with an empty keyword, so
     * the response replaces items.
     */
    @OnClick({R.id.tv_cancel, R.id.et_search})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                tv_cancel.setVisibility(View.GONE);
                search.clearFocus();
                search.setText("");
                pageIndex = 1;
                keyword = "";
                requestList(keyword);
                break;
            case R.id.et_search:
                break;
        }
    }
}
