/*
 * Shows a paged list of per-day income records for a merchant, with pull-down refresh at the top
 * and automatic load-more at the bottom. initViews reads the launching intent's extras and the
 * stored user info, wires up the list, the adapter and the header button, and then calls
 * onRefresh. onRefresh resets pageNo to 1 and calls loadSettleList; onLoadMore fetches later pages
 * after a one-second delay. loadSettleList picks the digital or the regular income endpoint from
 * type, decrypts and parses the reply, and either replaces or extends dayIncomes. refreshState is
 * set in onRefresh and cleared in onRequestFinished, so a second refresh cannot start while one is
 * still in flight.
 */
package com.zj.drarira.activity.income;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.adapter.DayIncomeAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.DayIncome;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.view.DividerItemDecoration2;
import com.zj.drarira.view.LoadMoreRecyclerView;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入列表
 */
public class IncomeListActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener,SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.day_income_list)
    LoadMoreRecyclerView dayIncomeList;
    @BindView(R.id.no_data)
    TextView noDataView;

    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;

    /**
     * Page number sent with the next request. It starts at 1, onRefresh resets it to 1, and it
     * only advances after a page that returned at least one row.
     */
    int pageNo=1;
    /**
     * Rows requested per page. A reply holding exactly this many rows is read as "more pages
     * exist": 20 rows sets hasMore to true, while 13 rows sets it to false.
     */
    int pageSize=20;

    /**
     * Rows shown by the adapter. A refresh clears it, the first page replaces it, and later pages
     * are appended to it.
     */
    private List<DayIncome> dayIncomes=new ArrayList<>();

    /**
     * True when the last page came back full. It controls whether the list fires onLoadMore again.
     */
    private boolean hasMore;
    private DayIncomeAdapter adapter;
    /**
     * Posts the delayed load-more requests. onRefresh removes its pending callbacks, so a delayed
     * page load cannot run against a list that was just reset.
     */
    private final Handler loadMoreHandler = new Handler();
    /**
     * Branch id taken from the intent and sent to both income endpoints. When it is non-null, rows
     * opened from this screen also carry the come_from_manager flag.
     */
    private String merchantBranchId=null;
    /**
     * merchant_id read from the user_info preferences, or null if absent. It is compared with each
     * row's merchant_ids when a row is clicked.
     */
    String merchantId;
    /**
     * "1" selects the digital income endpoint. The value is also passed to the adapter, the order
     * list and the old filter screen. It stays empty when the intent has no type extra.
     */
    String type="";
    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_list;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_merchant_come_in;
    }
    /**
     * 1 while a refresh request is outstanding and 0 otherwise. onRefresh does nothing while it is
     * 1.
     */
    int refreshState = 0;
    @Override
    protected void initViews() {
        LogUtil.log("来到 商户收入 界面");
        setRightText(R.string.shop_statistics);
        setRightTextColor(getResources().getColor(R.color.bg_eb8c24));
        // Each extra is optional; fields keep their defaults when it is absent. Any isShow extra,
        // whatever its value, hides the back icon.
        if (getIntent().hasExtra("merchant_branch_id")){
            merchantBranchId=getIntent().getStringExtra("merchant_branch_id");
        }
        if (getIntent().hasExtra("isShow")){
            leftImage.setVisibility(View.GONE);
        }
        if (getIntent().hasExtra("type")){
            type=getIntent().getStringExtra("type");
        }
        merchantId=SharedPrefsUtil.getPrefString(this,"user_info",0,"merchant_id",null);
        setLeftIcon(R.drawable.analysis_arrow_left);

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Only the top edge triggers onRefresh; bottom-edge paging is handled by
        // LoadMoreRecyclerView through onLoadMore.
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);

        dayIncomeList.setHasFixedSize(true);
        //线性显示 启动 刷新，加载
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        dayIncomeList.setLayoutManager(linearLayoutManager);
        dayIncomeList.setLoadMoreListener(this);
        // hasMore is still false at this point, so auto load-more starts disabled and is switched
        // on once a full first page arrives.
        dayIncomeList.setAutoLoadMoreEnable(hasMore);
        adapter = new DayIncomeAdapter(this,dayIncomes,type);
        //监听item的点击
        adapter.setOnItemClickListener(new DayIncomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // postion indexes dayIncomes, the same list the adapter is given on each load.
                DayIncome dayIncome = dayIncomes.get(postion);
                String merchant_ids=dayIncome.getMerchant_ids();
                String date=dayIncome.getSettle_date();
                Intent intent=new Intent(IncomeListActivity.this,OrderListActivity.class);
                // The branch id is passed only when the row belongs to a merchant other than the
                // logged-in one, so a row for the user's own merchant opens the order list without
                // it.
                if (!merchant_ids.equals(merchantId)){
                    intent.putExtra("merchant_branch_id",merchant_ids);
                }
                intent.putExtra("date",date);
                if (merchantBranchId!=null){
                    intent.putExtra("come_from_manager",true);
                }
                intent.putExtra("type",type);
                LogUtil.log("传给 收入流水 界面的 type:"+type);
                startActivity(intent);
            }
        });
        dayIncomeList.setAdapter(adapter);
        //添加分割线
        dayIncomeList.addItemDecoration(new DividerItemDecoration2(this, 1, 1,R.color.ui_base_gray));
        dayIncomeList.setLayoutManager(new LinearLayoutManager(this));

        // Read once here and captured for the click listener. Its default is "" when the
        // preference is missing.
        final String isDeposit=SharedPrefsUtil.getPrefString(this,"user_info",0,"isDeposit","");

        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact string "true" opens NewFilterSortActivity with type "1". Any
                // other value, including the empty default, opens OldFilterSortActivity with this
                // screen's type as isDigital.
                if (isDeposit!=null&&isDeposit.equals("true")){
                    LogUtil.log("isDeposit 不为null:"+isDeposit);
                    IncomeListActivity.this.startActivity(new Intent(IncomeListActivity.this,NewFilterSortActivity.class).putExtra("type","1"));
                }else {
                    LogUtil.log("isDeposit 为null:"+isDeposit);
                    IncomeListActivity.this.startActivity(new Intent(IncomeListActivity.this,OldFilterSortActivity.class).putExtra("isDigital",type));
                }
            }
        });
        // The first load goes through onRefresh, so it uses the same reset of pageNo, the list and
        // refreshState as a manual pull.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // The request runs 1000 ms later and reads pageNo when it runs, not when it is posted.
        loadMoreHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSettleList();
            }
        },1000);
    }

    /**
     * 调用商户收入列表
     */
    private void loadSettleList() {
        // type "1" calls the digital endpoint and any other value calls the regular one. Both
        // branches treat the reply the same way.
        if (type.equals("1")){
            //传过来的类型为数码，数码则调用数码的接口获取数码商户的收入
            if (!isFinishing())
                showLoading();
            MerchantApi.getDigitalMerIncomeList(this, merchantBranchId, pageNo, pageSize, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    dismissLoading();
                    // Hides the refresh spinner, re-enables swiping and resets refreshState before
                    // the body is examined, even when the body is null.
                    onRequestFinished();
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        try {
                            // The body is decrypted with a fixed key. If decryption throws, the
                            // undecrypted text is parsed instead.
                            result = CryptoUtil.decrypt(result, "RESPONSE_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----", result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only resultCode "00" counts as success; otherwise msg is toasted if
                            // present. A missing resultCode or settleList makes getString throw
                            // JSONException, which is caught below and leaves the list untouched.
                            if ("00".equals(jsonObject.getString("resultCode"))) {
                                List<DayIncome> list = JSON.parseArray(jsonObject.getString("settleList"), DayIncome.class);
                                // A null list counts as a short page, so hasMore becomes false.
                                if (list != null && list.size() == pageSize) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                                // First page: a non-empty result replaces the rows and hides the
                                // no-data view. An empty or null result clears the rows and shows
                                // that view.
                                if (pageNo == 1) {
                                    if(list!= null&&list.size()>0){
                                        dayIncomes = list;
                                        adapter.updateData(dayIncomes);
                                        adapter.notifyDataSetChanged();
                                        dayIncomeList.setAutoLoadMoreEnable(hasMore);
                                        // pageNo moves to 2 only when the first page had rows.
                                        // After an empty first page it stays at 1, so a later
                                        // refresh asks for page 1 again.
                                        pageNo++;
                                        noDataView.setVisibility(View.GONE);
                                    }else{
                                        noDataView.setVisibility(View.VISIBLE);
                                        dayIncomes.clear();
                                        adapter.updateData(dayIncomes);
                                        adapter.notifyDataSetChanged();
                                        dayIncomeList.setAutoLoadMoreEnable(hasMore);
                                    }
                                } else {
                                    // Later page: rows are appended. finishLoadMore(hasMore) ends
                                    // the footer loading and decides whether further loads may
                                    // fire.
                                    if (list!=null&&list.size() > 0) {
                                        dayIncomes.addAll(list);
                                        if (refreshState == 1) {
                                            adapter.updateData(dayIncomes);
                                            dayIncomeList.setAutoLoadMoreEnable(hasMore);
                                        } else {
                                            dayIncomeList.finishLoadMore(hasMore);
                                        }
                                        pageNo++;
                                    } else {
                                        // An empty later page leaves pageNo unchanged, ends
                                        // loading with hasMore false and tells the user there is
                                        // no more data.
                                        dayIncomeList.finishLoadMore(hasMore);
                                        IncomeListActivity.this.showToast("没有更多数据了");
                                    }
                                }
                            }else if (jsonObject.has("msg")){
                                IncomeListActivity.this.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    dismissLoading();
                    onRequestFinished();
                    // Because pageNo was not advanced, closing a pending load-more with true lets
                    // the same page be requested again.
                    if (pageNo > 1) {
                        dayIncomeList.finishLoadMore(true);
                    }
                    if (responseBody != null) {
                        // Error bodies are parsed as plain JSON without decryption, and msg is
                        // shown if present.
                        String result = new String(responseBody);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("msg")){
                                IncomeListActivity.this.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else {
            if (!isFinishing())
                showLoading();
            // Same flow as the digital branch, against the regular income endpoint.
            MerchantApi.getMerIncomeList(this,merchantBranchId, pageNo, pageSize, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    dismissLoading();
                    onRequestFinished();
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        try {
                            result = CryptoUtil.decrypt(result, "RESPONSE_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Logs the decrypted (or raw, if decryption failed) reply at error level.
                        LogUtil.error("getMerchantComeInList result----");
                        LogUtil.error(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Same success rule as above: only "00" updates the list.
                            if ("00".equals(jsonObject.getString("resultCode"))) {
                                List<DayIncome> list = JSON.parseArray(jsonObject.getString("settleList"), DayIncome.class);
                                if (list != null && list.size() == pageSize) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                                if (pageNo == 1) {
                                    if(list!= null&&list.size()>0){
                                        dayIncomes = list;
                                        adapter.updateData(dayIncomes);
                                        adapter.notifyDataSetChanged();
                                        dayIncomeList.setAutoLoadMoreEnable(hasMore);
                                        pageNo++;
                                        noDataView.setVisibility(View.GONE);
                                    }else{
                                        noDataView.setVisibility(View.VISIBLE);
                                        dayIncomes.clear();
                                        adapter.updateData(dayIncomes);
                                        adapter.notifyDataSetChanged();
                                        dayIncomeList.setAutoLoadMoreEnable(hasMore);
                                    }
                                } else {
                                    // Same append rule as the digital branch: pageNo advances only
                                    // when rows arrive.
                                    if(list!=null&&list.size()>0) {
                                        dayIncomes.addAll(list);
                                        if (refreshState == 1) {
                                            adapter.updateData(dayIncomes);
                                            dayIncomeList.setAutoLoadMoreEnable(hasMore);
                                        } else {
                                            dayIncomeList.finishLoadMore(hasMore);
                                        }
                                        pageNo++;
                                    } else {
                                        dayIncomeList.finishLoadMore(hasMore);
                                        IncomeListActivity.this.showToast("没有更多数据了");
                                    }
                                }
                            }else if (jsonObject.has("msg")){
                                IncomeListActivity.this.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    dismissLoading();
                    onRequestFinished();
                    // Same retry rule as above for a failed later page.
                    if (pageNo > 1) {
                        dayIncomeList.finishLoadMore(true);
                    }
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("msg")){
                                IncomeListActivity.this.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a refresh request is still outstanding is ignored.
        if (refreshState != 1) {
            // Old rows are cleared and the adapter is notified before the request, so stale rows
            // disappear at once.
            dayIncomes.clear();
            adapter.updateData(dayIncomes);
            adapter.notifyDataSetChanged();
            showRefreshing();//显示刷新的图标
            // Drops any load-more posted by onLoadMore that has not run yet, and resets the footer
            // so it is not left in the loading state.
            loadMoreHandler.removeCallbacksAndMessages(null);
            dayIncomeList.setLoadingMore(false);
            // pageNo and refreshState must be set before loadSettleList reads them, so the request
            // asks for page 1.
            pageNo = 1;
            refreshState = 1;
            loadSettleList();
        }
    }
    /**
     * 网络请求结束
     */
    public void onRequestFinished() {
        // Called at the start of both success and failure handlers for every request, including
        // load-more pages.
        hideRefreshing();
        refreshState = 0;
    }

    /**
     * 显示刷新的动画
     */
    private void showRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            // Swiping is disabled while the spinner shows, so the user cannot start another pull
            // until hideRefreshing re-enables it.
            swiperefreshlayout.setEnabled(false);
        }
    }

    /**
     * 隐藏刷新动画
     */
    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }

}
