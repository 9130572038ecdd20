/*
 * Shows the merchant's push messages in a paged list with pull-to-refresh and scroll-to-load-more,
 * and opens a screen for a tapped message chosen by its numeric type. initView sets up the views
 * and calls onRefresh, which resets to page 1 and calls loadNotifications. onLoadMore waits one
 * second, then calls the same loader with the current pageNumber. Every response, success or
 * failure, calls onLoadFinished. On success the body is decrypted and parsed, pageNumber advances,
 * and items is replaced (page 1) or extended (later pages); the adapter and onItemClick both read
 * items. loadState stops a load-more or a second refresh from starting while a refresh is in
 * flight.
 */
package com.zj.drarira.fragment.home;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.MerchantManageActivity;
import com.zj.drarira.activity.WebViewActivity;
import com.zj.drarira.activity.branch.BranchBindDetailActivity;
import com.zj.drarira.activity.suggestion.SuggestionDetailActivity;
import com.zj.drarira.adapter.PushMessageAdapter;
import com.zj.drarira.base.BaseFragment;
import com.zj.drarira.model.PushMessageModel;
import com.zj.drarira.model.TzModel;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.utils.WxShareUtil;
import com.zj.drarira.view.DividerItemDecoration2;
import com.zj.drarira.view.LoadMoreRecyclerView;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends BaseFragment implements PushMessageAdapter.OnItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {
    int pageSize = 20;
    /**
     * pageNumber is the next page to request. onRefresh resets it to 1 and each "00" response adds
     * one. For example, after the first page arrives it is 2, so the next onLoadMore asks for page
     * 2.
     */
    int pageNumber = 1;
    /**
     * 1 while a refresh is in flight, 0 otherwise. onRefresh() does nothing while it is 1.
     */
    int loadState = 0;
    /**
     * hasMore becomes true when the page just loaded is below totalPage. It decides whether
     * automatic load-more stays on.
     */
    boolean hasMore = false;
    /**
     * items is the list the adapter displays and that onItemClick indexes by position. Page 1
     * replaces it with the parsed list, and later pages append to it.
     */
    List<PushMessageModel> items = new ArrayList<>();
    @BindView(R.id.rvList)
    LoadMoreRecyclerView rvList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.no_data)
    TextView noDataView;
    private PushMessageAdapter adapter;
    private final String tag = "NotificationFragment";
    String type;
    /**
     * Used for tabBadgeCounter in both request callbacks. The cast below requires the host to be a
     * MerchantManageActivity, otherwise it throws ClassCastException.
     */
    MerchantManageActivity activity;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_main;
    }

    @Override
    protected void initView(View view) {
        type = getArguments().getString("type");
        activity = (MerchantManageActivity) getActivity();

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Only a pull from the top triggers onRefresh. Loading further pages comes from rvList's
        // own load-more listener.
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);

        rvList.setHasFixedSize(true);
        rvList.setLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(manager);
        // hasMore is still false here, so automatic load-more stays off until the first page
        // reports more pages.
        rvList.setAutoLoadMoreEnable(hasMore);
        // The adapter starts with its own empty list. Responses later hand it items through
        // setData.
        adapter = new PushMessageAdapter(new ArrayList<PushMessageModel>());
        adapter.setOnItemClickListener(this);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerItemDecoration2(getActivity(), 1, 1, R.color.ui_base_gray));

        // Starts the first load of page 1 with the spinner showing.
        onRefresh();

    }

    @Override
    public void onLoadMore() {
        // The loadState check runs when the delayed runnable fires, not when it is posted. A
        // refresh started during the 1000 ms delay therefore cancels this load-more instead of
        // running alongside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadState != 1) {
                    loadNotifications(pageNumber, pageSize);
                } else {
                    // A refresh is reloading page 1, so the load-more indicator is just stopped.
                    rvList.setLoadingMore(false);
                }
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Clearing items and notifying first empties the list on screen before the request goes
        // out. The adapter null check guards calls made before initView creates it.
        if (loadState != 1) {
            items.clear();
            rvList.setAutoLoadMoreEnable(false);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            showRefreshing();
            pageNumber = 1;
            // Set before the request so that onLoadMore and further onRefresh calls skip until
            // onLoadFinished resets it to 0.
            loadState = 1;
            loadNotifications(pageNumber, pageSize);
        }
    }

    @Override
    public void onItemClick(int position) {
        // position must be valid in items, which stays in step with the adapter's data. msg_type
        // must be numeric text, since Integer.parseInt throws otherwise. Types other than 11, 9
        // and 3 do nothing.
        PushMessageModel item = items.get(position);
        if (item != null && !StringUtil.isEmpty(item.getMsg_type())) {
            switch (Integer.parseInt(item.getMsg_type())) {
                case 11:
                    Intent intent = new Intent(getActivity(),SuggestionDetailActivity.class);
                    intent.putExtra("suggestionsId",item.getKey_value());
                    startActivity(intent);
                    break;
                case 9:
                    // For type 9, urlJumpType picks between a WeChat mini program, the points
                    // mall, or otherwise a web page. The web page opens only when url is
                    // non-empty.
                    if (item.getUrlJumpType() != null && item.getUrlJumpType().equals("third_mini_program_wx")) {
                        //唤起第三方小程序
                        WxShareUtil.launchMiniProgram(getActivity(),item.getWxMiniProgramVo(),item.getUrl());
                    }else if(item.getUrlJumpType() != null && item.getUrlJumpType().equals("third_integral_mall")){//跳转积分商城
                        openIntegralMall(item.getUrl());
                    }else{
                        if (!StringUtil.isEmpty(item.getUrl())) {
                            startActivity(WebViewActivity.createIntent(getContext(), item.getUrl(), true, false));
                        }
                    }
                    break;
                case 3:
                    // For type 3, the message's key_value is passed under the extra name "Ids".
                    startActivity(new Intent(getActivity(), BranchBindDetailActivity.class)
                            .putExtra("Ids", item.getKey_value()));
                    break;
            }
        }
    }

    private void openIntegralMall(String url) {
        // Requires activity.tabBadgeCounter.getMerchant() to be non-null. Unlike the list request,
        // this response body is parsed without decryption. Both callbacks call dismissLoading. A
        // "00" result with non-empty data is parsed into TzModel, and in other cases msg is
        // toasted when present.
        MerchantApi.accessPointsLogin(getActivity(), activity.tabBadgeCounter.getMerchant().getTellphone(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLoading();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        JSONObject jo = new JSONObject(result);

                        LogUtil.error("data~" + result);

                        if ("00".equals(jo.getString("resultCode"))) {
                            String data = jo.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                TzModel mdel = JSON.parseObject(data, TzModel.class);
                            } else if (jo.has("msg")) {
                                showToast(jo.getString("msg"));
                            }
                        } else if (jo.has("msg")) {
                            showToast(jo.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoading();
            }
        });
    }


    /**
     * Runs first on every response, so the spinner stops and onRefresh() is allowed again even when
     * parsing later fails.
     */
    public void onLoadFinished() {
        hideRefreshing();
        loadState = 0;
    }

    private void showRefreshing() {
        // The null check covers calls made while the views are unbound.
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            // Disabling the layout blocks another pull while one load runs. hideRefreshing enables
            // it again.
            swiperefreshlayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }

    private void loadNotifications(final int page, int pageSize) {
        // page is final so both callbacks can compare it. It is the page this request asked for,
        // not the current pageNumber.
        MerchantApi.listMerchantMessages(getActivity(), page, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    onLoadFinished();
                    String result;
                    // With a null body, only the spinner and loadState reset from onLoadFinished
                    // take effect.
                    if (null != responseBody) {
                        result = new String(responseBody);

                        try {
                            // If decryption throws, result keeps the raw response text, and that
                            // text is parsed as JSON.
                            result = CryptoUtil.decrypt(result, "DECRYPT_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);
                        JSONObject jo = new JSONObject(result);
                        String resultCode = jo.getString("resultCode");
                        // getString throws JSONException when resultCode or msg is missing. It is
                        // caught at the bottom, so such a response changes nothing further.
                        String msg = jo.getString("msg");
                        // 检查成功
                        if ("00".equals(resultCode)) {
                            // Advances on every "00" response, even one whose datalist is empty.
                            pageNumber++;
                            if (getActivity() != null) {
                                // Marks notifications read through the host's badge counter, but
                                // only while the fragment is still attached.
                                activity.tabBadgeCounter.markNotificationRead(getActivity(), "");
                            }
                            String datalist = jo.getString("datalist");
                            // When datalist is empty, neither items nor any view changes.
                            if (!CommonUtil.isEmpty(datalist)) {
                                List<PushMessageModel> data = JSON.parseArray(datalist, PushMessageModel.class);

                                // totalPage must be numeric text. For example, page 2 with
                                // totalPage 3 gives 2 < 3, so hasMore is true; page 3 gives false.
                                if (page < Integer.parseInt(jo.getString("totalPage"))) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }

                                // Pages after the first append to items.
                                if (page != 1) {
                                    if (data != null && data.size() > 0) {
                                        items.addAll(data);
                                        adapter.setData(items);

                                        // If a refresh is flagged, the list is redrawn and
                                        // auto-load is reset. Otherwise finishLoadMore ends the
                                        // load-more and passes hasMore.
                                        if (loadState == 1) {
                                            adapter.notifyDataSetChanged();
                                            rvList.setAutoLoadMoreEnable(hasMore);
                                        } else {
                                            rvList.finishLoadMore(hasMore);
                                        }
                                    } else {
                                        // An empty later page ends the load-more and shows a
                                        // toast.
                                        rvList.finishLoadMore(hasMore);
                                        showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                                    }
                                } else {
                                    if (data != null && data.size() > 0) {
                                        // Page 1 replaces items with the parsed list, which the
                                        // adapter and onItemClick then share, and hides the
                                        // empty-state text.
                                        items = data;
                                        adapter.setData(items);
                                        adapter.notifyDataSetChanged();
                                        rvList.setAutoLoadMoreEnable(hasMore);
                                        noDataView.setVisibility(View.GONE);
                                    } else {
                                        // An empty first page shows noDataView and empties the
                                        // list.
                                        noDataView.setVisibility(View.VISIBLE);
                                        items.clear();
                                        adapter.setData(items);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            }
                        } else { // 检查失败、错误
                            showToast(msg);
                            // A failed later page passes true, so load-more stays available.
                            // pageNumber was not advanced, so the retry asks for the same page.
                            if (page > 1) {
                                rvList.finishLoadMore(true);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure ends the refresh and any load-more. pageNumber is unchanged, so the next
                // load asks for the same page again.
                if (page > 1) {
                    rvList.finishLoadMore(true);
                }
                onLoadFinished();
            }
        });
    }


}
