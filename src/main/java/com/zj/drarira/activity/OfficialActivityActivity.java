/*
 * Shows a paged list of official activities from MerchantApi, with pull-to-refresh at the top and
 * load-more at the bottom of a LoadMoreRecyclerView. initViews wires the list, the adapter and the
 * listeners, then calls onRefresh. onRefresh resets page to 1 and calls loadActivityList, whose
 * handler decrypts and parses the response and then either replaces or extends marketList. The
 * page field is the state shared by the refresh, load-more and response paths. Tapping an item
 * opens a WeChat mini program, starts the points-mall login in queryTzInfo, or opens the activity
 * detail screen.
 */
package com.zj.drarira.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.adapter.MarketListAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.ActivityModel;
import com.zj.drarira.model.MarketModel;
import com.zj.drarira.model.TzModel;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.WxShareUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.LoadMoreRecyclerView;
import com.zj.drarira.view.DividerItemDecoration2;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方活动
 */
public class OfficialActivityActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.officialList)
    LoadMoreRecyclerView officialList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.layout_no_data)
    RelativeLayout noDataView;

    MarketListAdapter adapter;

    /**
     * Reset to 0 by finishRefresh after every list response, whether it succeeds or fails.
     */
    int offset = 0;

    /**
     * Sent as the page size with every list request, so each page asks for up to 20 records.
     */
    int pageSize = 20;

    /**
     * 1-based number of the next page to request. onRefresh sets it to 1, and each non-empty
     * response adds 1. After a first page of 20 records it is 2.
     */
    int page = 1;

    /**
     * Shared with the adapter through setData and read by position in the item click handler. It
     * is replaced on page 1 and appended to on later pages.
     */
    List<MarketModel> marketList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.official_activity;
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
        final LinearLayoutManager layoutManager = new LinearLayoutManager(OfficialActivityActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        officialList.setLayoutManager(layoutManager);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        officialList.setLoadMoreListener(this);
        officialList.setHasFixedSize(true);
        // Auto load-more stays off until page 1 returns records, so an empty or failed first load
        // never triggers onLoadMore.
        officialList.setAutoLoadMoreEnable(false);
        adapter = new MarketListAdapter(OfficialActivityActivity.this, marketList);
        adapter.setOnItemClickListener(new MarketListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position indexes marketList, the same list the adapter was last given through
                // setData, so adapter positions match entries here.
                MarketModel mm = marketList.get(position);
                String jumpType = mm.getUrlJumpType();
                // The jump type picks the target. "third_mini_program_wx" opens a mini program,
                // "third_integral_mall" starts the points login, and anything else, including an
                // empty type, opens the detail screen with isOfficial set.
                if(!StringUtil.isEmpty(jumpType) && jumpType.equals("third_mini_program_wx")) {
                    WxShareUtil.launchMiniProgram(OfficialActivityActivity.this, mm.getWxMiniProgramVo(), mm.getUrl());
                } else if(!StringUtil.isEmpty(jumpType) && jumpType.equals("third_integral_mall")) {
                    queryTzInfo(mm.getUrl());
                } else {
                    startActivity(new Intent(OfficialActivityActivity.this, ActivityInfoActivity.class)
                            .putExtra("MarketModel", marketList.get(position))
                            .putExtra("isOfficial", true));
                }
            }
        });
        officialList.setAdapter(adapter);
        officialList.addItemDecoration(new DividerItemDecoration2(OfficialActivityActivity.this,
                1, 1, R.color.ui_base_gray));
        // Starts the first load with the refresh indicator showing.
        onRefresh();
    }

    /**
     * Reads the stored phone (null when absent), shows a loading view and calls accessPointsLogin.
     * The loading view is dismissed on success and on failure. A "00" resultCode with non-empty
     * data is parsed into a TzModel; otherwise any "msg" field is shown as a toast.
     */
    private void queryTzInfo(final String url) {
        String phone = SharedPrefsUtil.getPrefString(OfficialActivityActivity.this, "user_info", 0, "loan_anyang_phone", null);
        showLoading();
        MerchantApi.accessPointsLogin(OfficialActivityActivity.this, phone, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                OfficialActivityActivity.this.dismissLoading();
                if(responseBody != null){
                    try {
                        String result = new String(responseBody);
                        JSONObject responseObject = new JSONObject(result);
                        LogUtil.error("data~" + result);
                        // This response carries resultCode and msg, whereas the list response uses
                        // code and message.
                        if ("00".equals(responseObject.getString("resultCode"))) {
                            String json = responseObject.getString("data");
                            if(!TextUtils.isEmpty(json)) {
                                TzModel tzModel = JSON.parseObject(json, TzModel.class);
                            } else if(responseObject.has("msg")) {
                                showToast(responseObject.getString("msg"));
                            }
                        } else if(responseObject.has("msg")) {
                            showToast(responseObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                OfficialActivityActivity.this.dismissLoading();
            }
        });
    }

    /**
     * Requests page number page with pageSize records. It is reached from onRefresh with page 1
     * and from onLoadMore with the current page.
     */
    private void loadActivityList() {
        MerchantApi.listOfficialActivities(OfficialActivityActivity.this, page, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                // The swipe indicator is ended before parsing, so it stops even when the body is
                // null or the JSON is malformed.
                finishRefresh();
                if(responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        // If decryption throws, result keeps the raw body text and is parsed as it
                        // is.
                        try {
                            result = CryptoUtil.decrypt(result, "RESPONSE_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);
                        JSONObject responseObj = new JSONObject(result);
                        if("00".equals(responseObj.getString("code"))) {
                            ActivityModel model = JSON.parseObject(responseObj.getString("data"), ActivityModel.class);
                            List<MarketModel> list = model.getRecords();
                            // Example: a refresh sets page to 1, 20 records replace the list, page
                            // becomes 2 and auto load-more turns on. The next load appends its
                            // records and page becomes 3.
                            if (page == 1) {
                                if (null != list && list.size() > 0) {
                                    // This reassigns the field, so the click handler and, through
                                    // setData, the adapter both use the new list.
                                    marketList = list;
                                    adapter.setData(marketList);
                                    page++;
                                    adapter.notifyDataSetChanged();
                                    officialList.setAutoLoadMoreEnable(true);
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (null != list && list.size() > 0) {
                                    marketList.addAll(list);
                                    adapter.setData(marketList);
                                    page++;
                                    officialList.finishLoadMore(true);
                                } else {
                                    // An empty later page leaves page unchanged and passes false
                                    // to finishLoadMore.
                                    showToast(getString(R.string.no_data));
                                    officialList.finishLoadMore(false);
                                }
                            }
                        } else {
                            // Only a load-more request (page above 1) has a load-more state to
                            // close. Page 1 uses the swipe indicator, which is already closed
                            // above.
                            if (page > 1) {
                                officialList.finishLoadMore(true);
                            }
                            showToast(responseObj.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                finishRefresh();
                if (page > 1) {
                    officialList.finishLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe layout is disabled while loading, so a second pull cannot start an overlapping
        // page-1 request.
        showRefreshing();
        // Resetting page here makes the response handler take the replace branch instead of the
        // append branch.
        page = 1;
        loadActivityList();
    }

    public void finishRefresh() {
        hideRefreshing();
        this.offset = 0;
    }

    private void showRefreshing() {
        if(swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            swiperefreshlayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if(swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }

    @Override
    public void onLoadMore() {
        // The Handler is bound to the calling thread's looper and runs the load after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadActivityList();
            }
        }, 1000);
    }
}
