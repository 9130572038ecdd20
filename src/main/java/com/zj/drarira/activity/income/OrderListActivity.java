/*
 * Shows one day's orders for a merchant branch as a paged list, with income, count, fee and
 * clearing totals above it, and opens order or refund details when a row is tapped. A swipe-down
 * refresh, the new-income push receiver and a filter result each restart at page 1 through
 * loadOrderList, while onLoadMore asks for the next page after moving endTime to the first listed
 * order's time. loadOrderList picks one of four endpoints from isToday and type. Each success
 * handler decrypts the body, parses the JSON, replaces or extends the shared orderList, refreshes
 * the summary views and advances pageNo, and finishLoading then clears requestInProgress. The
 * fields requestInProgress, pageNo, endTime and lastTotalRow are shared by all of these paths, so
 * a refresh is dropped while a refresh-started load is running, and a changed server total queues
 * one more full reload.
 */
package com.zj.drarira.activity.income;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.adapter.OrderListAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.OrderModel;
import com.zj.drarira.model.RefundDetail;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.DateUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.LoadMoreRecyclerView;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both list callback: the recycler calls onLoadMore when it wants another page, and the
 * swipe layout calls onRefresh after a pull from the top, because the direction is set to TOP in
 * initViews.
 */
public class OrderListActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Made visible when the first page comes back empty, so the header stays on screen above the
     * no-data message.
     */
    @BindView(R.id.rl_head)
    LinearLayout headLayout;

    /**
     * Made visible only in the empty first-page case. No path shown here hides it again.
     */
    @BindView(R.id.ll)
    LinearLayout ll;

    @BindView(R.id.topSearch_layout)
    RelativeLayout topSearch_layout;

    @BindView(R.id.search_icon)
    ImageView search_icon;

    @BindView(R.id.search_EditText)
    EditText search_EditText; //搜索框

    /**
     * Receives its adapter, layout manager and load-more listener in initViews. Every load path
     * later toggles auto load-more on this view using hasMore.
     */
    @BindView(R.id.day_income_detail_list)
    LoadMoreRecyclerView dayIncomeDetailList;
    @BindView(R.id.date)
    TextView tradeDate;
    /**
     * ll_01 is hidden and ll_02 is shown at start. ll_02 is hidden again once a first page with at
     * least one order arrives, and it is shown again when a first page is empty.
     */
    @BindView(R.id.ll_01)
    LinearLayout ll_01;
    @BindView(R.id.ll_02)
    LinearLayout ll_02;
    /**
     * Set to INVISIBLE rather than GONE when orders exist, so it keeps its space in the layout.
     */
    @BindView(R.id.no_data)
    TextView noDataView;
    /**
     * Filled with a yuan sign and the formatted real_income value after every successful page, not
     * only after the first one.
     */
    @BindView(R.id.sum)
    TextView sum;
    /**
     * Filled with the server's num value wrapped in the count wording, for example num "12"
     * becomes 共12笔.
     */
    @BindView(R.id.num)
    TextView num;
    /**
     * For the non-digital endpoints this shows the formatted clear_amt from the response.
     */
    @BindView(R.id.clearAll)
    TextView clearAll;
    @BindView(R.id.pay)
    TextView pay;
    /**
     * Hidden when a non-empty type extra arrives or when state is "R". Nothing shown here makes it
     * visible again.
     */
    @BindView(R.id.freeLin)
    LinearLayout freeLin;
    /**
     * When state is "R", its label is switched to the trade amount string.
     */
    @BindView(R.id.refund_money)
    TextView refund_money;

    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    /**
     * Sent as the page size with every list request. hasMore depends on the server's totalPage,
     * not on this value.
     */
    int pageSize = 20;
    /**
     * Holds the next page to ask for. It is reset to 1 by onRefresh, by the push receiver and by a
     * filter result. Each successful parse increments it, so after the first page it is 2.
     */
    int pageNo = 1;
    private OrderListAdapter adapter;
    /**
     * On page 1 with data, this field is replaced by the parsed list that is also handed to the
     * adapter. Later pages addAll into that same list. The click listener and updateEndTime always
     * read the current reference.
     */
    private List<OrderModel> orderList = new ArrayList<OrderModel>();
    /**
     * Carries the delayed load-more runnable and the refresh posted by checkTotalRowChanged.
     * onRefresh and onDestroy clear it, which cancels both kinds of pending work.
     */
    private final Handler loadHandler = new Handler();
    /**
     * Set to 1 only by onRefresh and by the push receiver, and set back to 0 by finishLoading.
     * Load-more and filter-result loads leave it alone, so onRefresh can still start while one of
     * those is running.
     */
    int requestInProgress = 0; //正在请求，0、1
    TextView titleView;
    String shopName;
    /**
     * Empty by default. When it equals "1", loadOrderList and the refund tap use the digital
     * endpoints. It is also forwarded to the filter, detail and refund screens.
     */
    String type = "";
    /**
     * Sent with every list request. searchOrders changes it only to an empty value or to an input
     * of 4 or 6 characters.
     */
    String keyword = "";
    /**
     * The totalRow seen on the previous successful page, where 0 means no baseline yet.
     * checkTotalRowChanged compares each new total with it.
     */
    private int lastTotalRow = 0;

    /**
     * When either of these is empty, loadOrderList sets them to the whole day: orderDate plus
     * "000000" and orderDate plus "235959". A filter result replaces both, and onLoadMore moves
     * endTime.
     */
    String beginTime = "";
    String endTime = "";
    /**
     * This is the end time last returned by the filter screen. onRefresh uses it to undo the
     * narrowing done by onLoadMore.
     */
    String endTimeOriginal = "";

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_income_list;
    }

    @Override
    protected int getTitleResId() {
        return R.string.trade_record;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    /**
     * Read from come_from_manager. When true the filter button is hidden, and the value is
     * forwarded to the detail and refund screens.
     */
    boolean fromManager;
    String merchantBranchId;
    private String orderDate;

    /**
     * Set to true when a "today" extra is present, whatever its value. It selects the today
     * endpoints in loadOrderList and is passed to the filter screen as the text "true" or "false".
     */
    boolean isToday;
    /**
     * Recomputed on each successful page as pageNo < totalPage, read before pageNo is incremented.
     * It starts false, so auto load-more stays off until a first page says otherwise.
     */
    boolean hasMore;

    /**
     * Sent with every list request. When it is "R", the fee block is hidden in initViews.
     */
    private String stateCode;
    /**
     * Starts from the paywayCode extra. A filter result replaces it with its "way" value, and it
     * goes out with every list request and into adapter.setData.
     */
    private String payway;
    /**
     * Starts from the ids extra, which also supplies shopName. A filter result replaces it with
     * its targetId.
     */
    private String targetIds;

    @Override
    protected void initViews() {
        LogUtil.log("来到 收入流水 界面");

        // A type extra that is present but empty leaves type as "" and keeps the fee block
        // visible. Only a non-empty value is stored and hides freeLin.
        if (getIntent().hasExtra("type")) {
            if (getIntent().getStringExtra("type").length() > 0) {
                type = getIntent().getStringExtra("type");
                LogUtil.log("type有值 隐藏 清算总额 手续费 显示");
                freeLin.setVisibility(View.GONE);
            } else {
                LogUtil.log("type有值但是长度为0 不隐藏 清算总额 手续费 显示");
            }
        }
        if (getIntent().hasExtra("paywayCode")) {
            payway = getIntent().getStringExtra("paywayCode");
        }
        fromManager = getIntent().getBooleanExtra("come_from_manager", false);
        if (getIntent().hasExtra("today")) isToday = true;
        if (getIntent().hasExtra("ids")) {
            targetIds = getIntent().getStringExtra("ids");
            shopName = getIntent().getStringExtra("name");
        }

        // On API 19 and above the status bar becomes translucent, so the content would slide under
        // it. The header's top margin set below pushes it back down by the status bar height.
        if (Build.VERSION.SDK_INT >= 19)
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initStatusBar();
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);

        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.headerRel);
        // The cast requires the header's parent to be a LinearLayout. Any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout
                .getLayoutParams();
        params.topMargin = CommonUtil.getStatusBarHeight(this);
        titleLayout.setLayoutParams(params);

        titleView = (TextView) findViewById(R.id.header_title1);
        TextView rightBtn = (TextView) findViewById(R.id.header_right1);
        ImageView backBtn = (ImageView) findViewById(R.id.header_left1);
        rightBtn.setText(R.string.select);

        // Managers get no filter button. A "choose" extra hides it as well.
        if (fromManager) {
            rightBtn.setVisibility(View.GONE);
        }

        titleView.setText(R.string.trade_record);
        if (getIntent().hasExtra("choose")) {
            rightBtn.setVisibility(View.GONE);
        }

        if (getIntent().hasExtra("state")) {
            stateCode = getIntent().getStringExtra("state");
            // stateCode must not be null here, because equals is called on it directly.
            if (stateCode.equals("R")) {
                LogUtil.log("state为R 隐藏 清算总额 手续费 显示");
                freeLin.setVisibility(View.GONE);
                refund_money.setText(R.string.trade_amt);
            }
        }

        setLeftIcon(R.drawable.analysis_arrow_left);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_leftx);
            }
        });
        setStatusBarColor(getResources().getColor(R.color.bg_rset));
        SharedPrefsUtil.getPrefInt(this, "user_info", 0, "role", 0);

        // Starting layout: ll_01 hidden and ll_02 shown. Both are adjusted again once the first
        // page arrives.
        ll_01.setVisibility(View.GONE);
        ll_02.setVisibility(View.VISIBLE);
        orderDate = getIntent().getStringExtra("date");
        // Read once when the screen opens. Later changes to the preference do not affect which
        // filter screen the button opens.
        final String isDeposit = SharedPrefsUtil.getPrefString(this,
                "user_info", 0, "isDeposit", "");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is the only code onActivityResult accepts. Only the exact text
                // "true" opens the new filter screen. Anything else, including a missing value,
                // opens the old one, which also gets type as isDigital.
                if (isDeposit != null && isDeposit.equals("true"))
                    startActivityForResult(new Intent(OrderListActivity.this, NewFilterSortActivity.class)
                            .putExtra("type", "today")
                            .putExtra("date", orderDate)
                            .putExtra("isToday", "" + isToday), 0);
                else
                    startActivityForResult(new Intent(OrderListActivity.this, OldFilterSortActivity.class)
                            .putExtra("type", "today")
                            .putExtra("date", orderDate)
                            .putExtra("isToday", "" + isToday)
                            .putExtra("isDigital", type), 0);
            }
        });

        merchantBranchId = getIntent().getStringExtra("merchant_branch_id");

        // Turns the yyyyMMdd date extra into yyyy-MM-dd. The first insert makes "yyyy-MMdd" and
        // the second, at index 7 of the longer string, makes "yyyy-MM-dd". A null date throws
        // NullPointerException, and a date shorter than six characters makes the second insert
        // throw.
        StringBuilder sb = new StringBuilder(orderDate);
        sb.insert(4, "-");
        sb.insert(7, "-");
        String t = sb.toString();
        tradeDate.setText(t);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        dayIncomeDetailList.setLayoutManager(layoutManager);
        dayIncomeDetailList.setLoadMoreListener(this);
        // hasMore is still false at this point, so load-more stays disabled until a successful
        // first page enables it.
        dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
        adapter = new OrderListAdapter(this, orderList, "0", t, "0", null, "0", "0");
        adapter.setClickListener(new OrderListAdapter.OnOrderClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the field orderList at click time. Because page 1 replaces that field with
                // the adapter's list, positions line up with what the adapter shows.
                OrderModel model = orderList.get(position);
                String orderId = model.getIds();

                String orderDate = "";
                // Rows with display type "DL" open refund details through a new request keyed by
                // refundOrderId and the order date. type "1" selects the digital refund endpoint.
                // All other rows open the order detail screen directly.
                if (orderList.get(position).getDisplayType().equals("DL")) {//如果是退款订单 重新调用接口
                    if (type.equals("1")) {

                        requestRefundAlt(model.getRefundOrderId(), model.getOrder_date());
                    } else {
                        requestRefund(model.getRefundOrderId(), model.getOrder_date());
                    }
                } else {
                    // The local orderDate hides the field of the same name. It holds this row's
                    // order date re-formatted as yyyyMMdd for the detail screen.
                    orderDate = DateUtil.formatDate("yyyyMMdd", model.getOrder_date());
                    Intent i = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                    i.putExtra("orderId", orderId)
                            .putExtra("come_from_manger", fromManager)
                            .putExtra("merchant_branch_id", merchantBranchId)
                            .putExtra("date", orderDate)
                            .putExtra("type", type);
                    startActivity(i);
                }
            }
        });
        // The adapter must be attached and the receiver registered before onRefresh. onRefresh and
        // the receiver both call adapter.notifyDataSetChanged, and the first load starts right
        // away.
        dayIncomeDetailList.setAdapter(adapter);
        registerPushReceiver();
        onRefresh();

        setListeners();
    }

    /**
     * 搜索实现
     */

    public void setListeners() {

        // Only the search icon starts a search. Typing alone does not change keyword or trigger a
        // load.
        search_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1000);


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // When the search box loses focus, the soft keyboard is hidden using the window token of
        // the view that lost focus.
        search_EditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    //失去焦点时隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 输入框点击搜索按钮请求接口

                LogUtil.log("搜索点击 输入关键字：" + search_EditText.getText().toString());
                searchOrders();

            }
        });

    }

    public void searchOrders() {
        // keyword is stored only after the length check passes. A rejected value keeps the
        // previous keyword.
        String input = search_EditText.getText().toString();
        LogUtil.log("searchPost 搜索请求 输入关键字：" + search_EditText.getText().toString());

        if (input.length() > 0) {

            // Only 4 or 6 characters are accepted, for example the last four digits of an order or
            // a six-character payment code. A 5-character input only shows a toast and keeps both
            // the list and keyword unchanged.
            if (input.length() == 4 || input.length() == 6) {
                keyword = input;
                onRefresh();
            } else {
                showToast("请输入订单后4位或6位支付码查询");
            }
        } else {
            // An empty box clears keyword and reloads, which removes an earlier search filter.
            keyword = input;
            onRefresh();
        }
    }


    private void requestRefund(String refundId, String placeOrderDate) {
        showLoading();
        // Sends the refund order id and the order date. On success the decrypted refundDetail JSON
        // is parsed into a RefundDetail and handed to RefundActivity, and on failure a generic
        // retry toast is shown.
        MerchantApi.getRefundDetail(this, refundId, placeOrderDate, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLoading();
                if (responseBody != null) {
                    String result = new String(responseBody);
                    try {
                        // If decryption throws, the raw body is kept and parsed as JSON anyway. A
                        // body that is not JSON then ends in the JSONException catch with no
                        // toast.
                        result = CryptoUtil.decrypt(result, "DECRYPT_KEY_HERE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("refund~~" + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Only resultCode "00" opens the refund screen. Any other code shows the
                        // server's msg when one is present, and otherwise nothing visible happens.
                        if ("00".equals(obj.getString("resultCode"))) {
                            RefundDetail rd = JSON.parseObject(obj.getString("refundDetail"), RefundDetail.class);
                            Intent i = new Intent(OrderListActivity.this, RefundActivity.class);
                            i.putExtra("type", type);
                            LogUtil.log("传值给下个界面 111 type：" + type);
                            i.putExtra("refundDetail", rd);
                            i.putExtra("come_from_manger", fromManager)
                                    .putExtra("merchant_branch_id", merchantBranchId)
                                    .putExtra("date", placeOrderDate);
                            startActivity(i);
                        } else {
                            if (obj.has("msg")) {
                                showToast(obj.getString("msg"));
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
                showToast("请求失败，请稍后重试");
            }
        });
    }

    private void requestRefundAlt(String refundId, String placeOrderDate) {
        showLoading();
        // Same flow as requestRefund, but it calls the digital refund endpoint and puts the type
        // extra again.
        MerchantApi.getDigitalRefundDetail(this, refundId, placeOrderDate, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLoading();
                if (responseBody != null) {
                    String result = new String(responseBody);
                    try {
                        result = CryptoUtil.decrypt(result, "DECRYPT_KEY_HERE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("refund~~" + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        if ("00".equals(obj.getString("resultCode"))) {
                            RefundDetail rd = JSON.parseObject(obj.getString("refundDetail"), RefundDetail.class);
                            Intent i = new Intent(OrderListActivity.this, RefundActivity.class);
                            i.putExtra("type", type);
                            LogUtil.log("传值给下个界面 222 type：" + type);
                            i.putExtra("refundDetail", rd);
                            i.putExtra("come_from_manger", fromManager)
                                    .putExtra("merchant_branch_id", merchantBranchId)
                                    .putExtra("date", placeOrderDate)
                                    .putExtra("type", type);
                            startActivity(i);
                        } else {
                            if (obj.has("msg")) {
                                showToast(obj.getString("msg"));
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
                showToast("请求失败，请稍后重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        // A second pull or push while a refresh-started load runs is dropped. The flag is cleared
        // in finishLoading when the response arrives.
        if (requestInProgress == 1)
            return;
        // Cancels any delayed load-more and any reload queued by checkTotalRowChanged, so a stale
        // page cannot be appended to the list cleared next.
        loadHandler.removeCallbacksAndMessages(null);
        orderList.clear();
        adapter.notifyDataSetChanged();
        showRefreshing();
        // Stops any load-more footer state before the list restarts at page 1.
        dayIncomeDetailList.setLoadingMore(false);
        pageNo = 1;
        requestInProgress = 1;
        LogUtil.log("今日收入 接口请求 111");

        // onLoadMore narrows endTime to the newest loaded order's time. A full reload must go back
        // to the filter's end time, or to empty so the whole-day default applies again.
        endTime = endTimeOriginal;// 加载一次后 变化 刷新时 需要重新初始化
        LogUtil.log("dev 初始化起始时间：endTime" + endTime);
        // Runs with the current payway, targetIds, stateCode and shopName. beginTime is left as it
        // is, so a filter's start time outlives a refresh.
        loadOrderList(payway, targetIds, stateCode, shopName);
    }

    /**
     * Called at the end of every handled response, on success and on failure. Clearing the flag
     * here lets the next refresh or push start.
     */
    public void finishLoading() {
        //恢复上啦加载状态
        hideRefreshing();
        requestInProgress = 0;
    }


    /**
     * Also disables the swipe layout, so no new pull can begin until hideRefreshing turns it back
     * on. Both methods do nothing if the view was not bound.
     */
    private void showRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            swiperefreshlayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }

    /**
     * Compares the server's totalRow with the one stored from the previous page. If both are known
     * and differ, it forgets the stored value and posts onRefresh. The post runs after the current
     * handler has called finishLoading, so the refresh is not blocked by requestInProgress.
     * Callers only log the returned value.
     */
    private Boolean checkTotalRowChanged(int currentTotalRow) {
        Boolean totalRowChanged = false;
        LogUtil.log("判断总条数 上次的总条数 lastTotalRow：" + lastTotalRow);
        LogUtil.log("判断总条数 当前的总条数 currentTotalRow：" + currentTotalRow);
        // Example: stored 40 and new 41, so the stored value drops to 0 and a reload is queued.
        // That reload sees stored 0, keeps 41 and goes no further. So a refresh after a new order
        // usually reloads twice. A stored value of 0 never triggers a reload.
        if ((lastTotalRow != currentTotalRow) && (lastTotalRow != 0)) {
            LogUtil.log("总条数 变了 清空数组 重新从第一页开始请求");
            lastTotalRow = 0;
            loadHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });

        } else {
            lastTotalRow = currentTotalRow;
            LogUtil.log("总条数 没变 ");
        }
        return totalRowChanged;
    }


    /**
     * Sends one page request and handles its response. There are four near-identical handlers, one
     * per endpoint. The today endpoints are used when isToday is set, and the digital ones when
     * type is "1". Only the non-digital handlers read fee and clear_amt. The page number, window
     * and filters all come from fields at call time.
     */
    private void loadOrderList(String payway, final String targetIds, final String stateCode, final String shopName) {
        LogUtil.log("dev getOrderList beginTime:" + beginTime);
        LogUtil.log("dev getOrderList endTime:" + endTime);

        // Falls back to the whole day from orderDate. For yyyyMMdd this gives a 14-character start
        // ending in 000000 and an end ending in 235959. An onRefresh before any filter hits this
        // path, because endTimeOriginal is still empty.
        if (StringUtil.isEmpty(beginTime) || StringUtil.isEmpty(endTime)) {
            beginTime = orderDate + "000000";
            endTime = orderDate + "235959";
        }


        if (isToday) {
            if (type.equals("1")) {
                showLoading();
                // Digital, today. The handler below fills the list, sum and count, and passes
                // empty fee and clearing values to the adapter.
                MerchantApi.getDigitalTodayRevenuesList(OrderListActivity.this, merchantBranchId, beginTime, endTime,
                        pageNo, pageSize, payway, targetIds, stateCode, shopName, keyword, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                dismissLoading();
                                if (responseBody != null) {
                                    String result = new String(responseBody);
                                    try {
                                        // If decryption fails, the raw body continues to the JSON
                                        // parse. A parse failure is caught below, and
                                        // finishLoading still runs.
                                        result = CryptoUtil.decrypt(result, "DECRYPT_KEY_HERE");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    LogUtil.log("dev getDigitalTodayOrderList 222:", result);
                                    try {
                                        JSONObject obj = new JSONObject(result);
                                        // Anything other than "00" only shows msg when it is
                                        // present. The list, pageNo and lastTotalRow stay
                                        // unchanged.
                                        if ("00".equals(obj.getString("resultCode"))) {
                                            // Sent after every successful page, not only the
                                            // first. Only receivers holding the named permission
                                            // get it.
                                            sendBroadcast(new Intent("action.yesterday_amt_read"), "com.android.permission.RECV_ZJKJ");
                                            List<OrderModel> orderModelList = JSON.parseArray(obj.getString("data"), OrderModel.class);

                                            // Example: with totalPage "3", pages 1 and 2 set
                                            // hasMore true and page 3 sets it false. The
                                            // comparison runs before pageNo++.
                                            if (pageNo < Integer.parseInt(obj.getString("totalPage"))) {
                                                hasMore = true;

                                            } else {
                                                hasMore = false;
                                            }
                                            String sumStr = obj.getString("real_income");
                                            String numStr = obj.getString("num");
                                            // pageNo is still the page that was just requested
                                            // here, so 1 means a fresh list and any higher value
                                            // means an append.
                                            if (pageNo != 1) {
                                                // An empty later page appends nothing and leaves the
                                                // adapter data as it was. The flag check below still
                                                // updates the load-more state.
                                                if (orderModelList != null && orderModelList.size() > 0) {
                                                    orderList.addAll(orderModelList);
                                                    if (sumStr != null && numStr != null) {
                                                        adapter.setData(orderList, sumStr, numStr, payway, "", "");
                                                        dayIncomeDetailList.finishLoadMore(hasMore);
                                                    }
                                                }
                                                // The flag is 1 only for loads started by
                                                // onRefresh or the push receiver. For those, auto
                                                // load-more is re-armed. Otherwise the pending
                                                // load-more is finished with the new hasMore.
                                                if (requestInProgress == 1) {
                                                    adapter.notifyDataSetChanged();
                                                    dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                                } else {
                                                    dayIncomeDetailList.finishLoadMore(hasMore);
                                                }
                                            } else {//第一次加载界面相关的显示
                                                // The first page replaces the field with the parsed
                                                // list instead of copying it. From here on,
                                                // orderList and the adapter share one list.
                                                if (orderModelList != null && orderModelList.size() != 0) {
                                                    orderList = orderModelList;
                                                    if (sumStr != null && numStr != null) {
                                                        adapter.setData(orderModelList, sumStr, numStr, payway, "", "");
                                                        adapter.notifyDataSetChanged();
                                                        dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                                    }
                                                    noDataView.setVisibility(View.INVISIBLE);
                                                    ll_02.setVisibility(View.GONE);
                                                } else {
                                                    noDataView.setVisibility(View.VISIBLE);
                                                    ll.setVisibility(View.VISIBLE);
                                                    ll_02.setVisibility(View.VISIBLE);
                                                    if (sumStr != null && numStr != null) {
                                                        adapter.setData(new ArrayList<OrderModel>(), sumStr, numStr, payway, "", "");
                                                        adapter.notifyDataSetChanged();
                                                        dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                                    }
                                                    headLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            // Summary views are rewritten from every successful
                                            // page, so totals follow the latest response even
                                            // while appending.
                                            sum.setText("￥" + StringUtil.formatMoney(sumStr));
                                            num.setText("共" + numStr + "笔");
                                            clearAll.setText(StringUtil.formatMoney(""));
                                            if (StringUtil.toDouble("") >= 0)
                                                pay.setText("-￥" + StringUtil.formatMoney(""));
                                            else
                                                pay.setText("+￥" + Math.abs(StringUtil.toDouble("")));
                                            // Advances only after a successful parse. A failed or
                                            // non-"00" page is requested again with the same
                                            // number next time.
                                            pageNo++;

                                            // 若总条数变了 清空数组 从头开始
                                            int totalRow = obj.getInt("totalRow");
                                            // Must come after pageNo++ and the list update. Any
                                            // reload it queues runs on loadHandler after this
                                            // handler ends.
                                            if (checkTotalRowChanged(totalRow)) {
                                                LogUtil.log("判断总条数发生了变化 不再往下执行");
                                            } else {
                                                LogUtil.log("判断总条数没有发生变化 继续往下执行");
                                            }
                                        } else if (obj.has("msg")) {
                                            showToast(obj.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Inside the responseBody null check, so it runs only when a
                                    // body arrived, whether or not the parse succeeded.
                                    finishLoading();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                // The failure body is parsed as plain JSON without decryption, and
                                // only its msg is shown. pageNo and the list are left as they
                                // were.
                                dismissLoading();
                                finishLoading();
                                if (responseBody != null) {
                                    String result = new String(responseBody);
                                    try {
                                        JSONObject obj = new JSONObject(result);
                                        if (obj.has("msg")) {
                                            showToast(obj.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            } else {
                showLoading();
                // Non-digital, today. Unlike the digital handler, this one also reads fee and
                // clear_amt and shows them.
                MerchantApi.getTodayRevenuesList(OrderListActivity.this, merchantBranchId, beginTime, endTime,
                        pageNo, pageSize, payway, targetIds, stateCode, shopName, keyword, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                dismissLoading();
                                if (responseBody != null) {
                                    String result = new String(responseBody);
                                    try {
                                        result = CryptoUtil.decrypt(result, "DECRYPT_KEY_HERE");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    LogUtil.log("OrderListGetOrderList 444", result);
                                    try {
                                        JSONObject obj = new JSONObject(result);
                                        if ("00".equals(obj.getString("resultCode"))) {

                                            sendBroadcast(new Intent("action.yesterday_amt_read"), "com.android.permission.RECV_ZJKJ");
                                            List<OrderModel> orderModelList = JSON.parseArray(obj.getString("data"), OrderModel.class);

                                            if (pageNo < Integer.parseInt(obj.getString("totalPage"))) {
                                                hasMore = true;

                                            } else {
                                                hasMore = false;
                                            }
                                            String sumStr = obj.getString("real_income");
                                            String numStr = obj.getString("num");


                                            // getString throws when fee or clear_amt is missing.
                                            // The catch then skips the list update, the summary
                                            // and pageNo++ for this page, but finishLoading still
                                            // runs.
                                            String feeStr = obj.getString("fee");
                                            String clearAmtStr = obj.getString("clear_amt");


                                            if (pageNo != 1) {
                                                if (orderModelList != null && orderModelList.size() > 0) {
                                                    orderList.addAll(orderModelList);
                                                    if (sumStr != null && numStr != null) {
                                                        adapter.setData(orderList, sumStr, numStr, payway, feeStr, clearAmtStr);
                                                        dayIncomeDetailList.finishLoadMore(hasMore);
                                                    }
                                                }
                                                if (requestInProgress == 1) {
                                                    adapter.notifyDataSetChanged();
                                                    dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                                } else {
                                                    dayIncomeDetailList.finishLoadMore(hasMore);
                                                }
                                            } else {//第一次加载界面相关的显示
                                                if (orderModelList != null && orderModelList.size() != 0) {
                                                    orderList = orderModelList;
                                                    if (sumStr != null && numStr != null) {
                                                        adapter.setData(orderModelList, sumStr, numStr, payway, feeStr, clearAmtStr);
                                                        adapter.notifyDataSetChanged();
                                                        dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                                    }
                                                    noDataView.setVisibility(View.INVISIBLE);
                                                    ll_02.setVisibility(View.GONE);
                                                } else {
                                                    noDataView.setVisibility(View.VISIBLE);
                                                    ll.setVisibility(View.VISIBLE);
                                                    ll_02.setVisibility(View.VISIBLE);
                                                    if (sumStr != null && numStr != null) {
                                                        adapter.setData(new ArrayList<OrderModel>(), sumStr, numStr, payway, feeStr, clearAmtStr);
                                                        adapter.notifyDataSetChanged();
                                                        dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                                    }
                                                    headLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            sum.setText("￥" + StringUtil.formatMoney(sumStr));
                                            num.setText("共" + numStr + "笔");
                                            clearAll.setText(StringUtil.formatMoney(clearAmtStr));
                                            // The fee's sign picks the prefix: zero or positive
                                            // becomes -￥ with formatMoney, negative becomes +￥
                                            // with the absolute value.
                                            if (StringUtil.toDouble(feeStr) >= 0)
                                                pay.setText("-￥" + StringUtil.formatMoney(feeStr));
                                            else
                                                pay.setText("+￥" + Math.abs(StringUtil.toDouble(feeStr)));
                                            pageNo++;


                                            // 若总条数变了 清空数组 从头开始
                                            int totalRow = obj.getInt("totalRow");
                                            if (checkTotalRowChanged(totalRow)) {
                                                LogUtil.log("判断总条数发生了变化 不再往下执行");
                                            } else {
                                                LogUtil.log("判断总条数没有发生变化 继续往下执行");
                                            }
                                        } else if (obj.has("msg")) {
                                            showToast(obj.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    finishLoading();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                dismissLoading();
                                finishLoading();
                                if (responseBody != null) {
                                    String result = new String(responseBody);
                                    try {
                                        JSONObject obj = new JSONObject(result);
                                        if (obj.has("msg")) {
                                            showToast(obj.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        } else {
            if (type.equals("1")) {
                showLoading();
                // Digital, not today. The handling matches the digital today branch, so fee and
                // clearing stay empty.
                MerchantApi.getDigitalOrderList(OrderListActivity.this, merchantBranchId, beginTime, endTime,
                        pageNo, pageSize, payway, targetIds, stateCode, shopName, keyword, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                dismissLoading();
                                if (responseBody != null) {
                                    String result = new String(responseBody);
                                    try {
                                        result = CryptoUtil.decrypt(result, "DECRYPT_KEY_HERE");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    LogUtil.log("OrderListGetOrderList 555", result);
                                    try {
                                        JSONObject obj = new JSONObject(result);
                                        if ("00".equals(obj.getString("resultCode"))) {

                                            sendBroadcast(new Intent("action.yesterday_amt_read"), "com.android.permission.RECV_ZJKJ");
                                            List<OrderModel> orderModelList = JSON.parseArray(obj.getString("data"), OrderModel.class);

                                            if (pageNo < Integer.parseInt(obj.getString("totalPage"))) {
                                                hasMore = true;

                                            } else {
                                                hasMore = false;
                                            }
                                            String sumStr = obj.getString("real_income");
                                            String numStr = obj.getString("num");
                                            if (pageNo != 1) {
                                                if (orderModelList != null && orderModelList.size() > 0) {
                                                    orderList.addAll(orderModelList);
                                                    if (sumStr != null && numStr != null) {
                                                        adapter.setData(orderList, sumStr, numStr, payway, "", "");
                                                        dayIncomeDetailList.finishLoadMore(hasMore);
                                                    }
                                                }
                                                if (requestInProgress == 1) {
                                                    adapter.notifyDataSetChanged();
                                                    dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                                } else {
                                                    dayIncomeDetailList.finishLoadMore(hasMore);
                                                }
                                            } else {//第一次加载界面相关的显示
                                                if (orderModelList != null && orderModelList.size() != 0) {
                                                    orderList = orderModelList;
                                                    if (sumStr != null && numStr != null) {
                                                        adapter.setData(orderModelList, sumStr, numStr, payway, "", "");
                                                        adapter.notifyDataSetChanged();
                                                        dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                                    }
                                                    noDataView.setVisibility(View.INVISIBLE);
                                                    ll_02.setVisibility(View.GONE);
                                                } else {
                                                    noDataView.setVisibility(View.VISIBLE);
                                                    ll.setVisibility(View.VISIBLE);
                                                    ll_02.setVisibility(View.VISIBLE);
                                                    if (sumStr != null && numStr != null) {
                                                        adapter.setData(new ArrayList<OrderModel>(), sumStr, numStr, payway, "", "");
                                                        adapter.notifyDataSetChanged();
                                                        dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                                    }
                                                    headLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            sum.setText("￥" + StringUtil.formatMoney(sumStr));
                                            num.setText("共" + numStr + "笔");
                                            clearAll.setText(StringUtil.formatMoney(""));
                                            if (StringUtil.toDouble("") >= 0)
                                                pay.setText("-￥" + StringUtil.formatMoney(""));
                                            else
                                                pay.setText("+￥" + Math.abs(StringUtil.toDouble("")));
                                            pageNo++;
                                            // 若总条数变了 清空数组 从头开始
                                            int totalRow = obj.getInt("totalRow");
                                            if (checkTotalRowChanged(totalRow)) {
                                                LogUtil.log("判断总条数发生了变化 不再往下执行");
                                            } else {
                                                LogUtil.log("判断总条数没有发生变化 继续往下执行");
                                            }
                                        } else if (obj.has("msg")) {
                                            showToast(obj.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    finishLoading();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                dismissLoading();
                                finishLoading();
                                if (responseBody != null) {
                                    String result = new String(responseBody);
                                    try {
                                        JSONObject obj = new JSONObject(result);
                                        if (obj.has("msg")) {
                                            showToast(obj.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            } else {
                showLoading();
                // Not digital, not today. The handling matches the non-digital today branch,
                // including fee and clear_amt.
                MerchantApi.listOrders(OrderListActivity.this, merchantBranchId, beginTime, endTime,
                        pageNo, pageSize, payway, targetIds, stateCode, shopName, keyword, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                dismissLoading();
                                if (responseBody != null) {
                                    String result = new String(responseBody);
                                    try {
                                        result = CryptoUtil.decrypt(result, "DECRYPT_KEY_HERE");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Logs the full decrypted response through LogUtil.e instead
                                    // of LogUtil.log, as the other branches use.
                                    LogUtil.e("完整打印收入流水 列表 OrderListGetOrderList222：", result);
                                    try {
                                        JSONObject obj = new JSONObject(result);
                                        if ("00".equals(obj.getString("resultCode"))) {

                                            sendBroadcast(new Intent("action.yesterday_amt_read"), "com.android.permission.RECV_ZJKJ");
                                            List<OrderModel> orderModelList = JSON.parseArray(obj.getString("data"), OrderModel.class);

                                            if (pageNo < Integer.parseInt(obj.getString("totalPage"))) {
                                                hasMore = true;

                                            } else {
                                                hasMore = false;
                                            }
                                            String sumStr = obj.getString("real_income");
                                            String numStr = obj.getString("num");


                                            String feeStr = obj.getString("fee");
                                            String clearAmtStr = obj.getString("clear_amt");


                                            if (pageNo != 1) {
                                                if (orderModelList != null && orderModelList.size() > 0) {
                                                    orderList.addAll(orderModelList);
                                                    if (sumStr != null && numStr != null) {
                                                        adapter.setData(orderList, sumStr, numStr, payway, feeStr, clearAmtStr);
                                                        dayIncomeDetailList.finishLoadMore(hasMore);
                                                    }
                                                }
                                                if (requestInProgress == 1) {
                                                    adapter.notifyDataSetChanged();
                                                    dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                                } else {
                                                    dayIncomeDetailList.finishLoadMore(hasMore);
                                                }
                                            } else {//第一次加载界面相关的显示
                                                if (orderModelList != null && orderModelList.size() != 0) {
                                                    orderList = orderModelList;
                                                    if (sumStr != null && numStr != null) {
                                                        adapter.setData(orderModelList, sumStr, numStr, payway, feeStr, clearAmtStr);
                                                        adapter.notifyDataSetChanged();
                                                        dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                                    }
                                                    noDataView.setVisibility(View.INVISIBLE);
                                                    ll_02.setVisibility(View.GONE);
                                                } else {
                                                    noDataView.setVisibility(View.VISIBLE);
                                                    ll.setVisibility(View.VISIBLE);
                                                    ll_02.setVisibility(View.VISIBLE);
                                                    if (sumStr != null && numStr != null) {
                                                        adapter.setData(new ArrayList<OrderModel>(), sumStr, numStr, payway, feeStr, clearAmtStr);
                                                        adapter.notifyDataSetChanged();
                                                        dayIncomeDetailList.setAutoLoadMoreEnable(hasMore);
                                                    }
                                                    headLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            sum.setText("￥" + StringUtil.formatMoney(sumStr));
                                            num.setText("共" + numStr + "笔");
                                            clearAll.setText(StringUtil.formatMoney(clearAmtStr));
                                            if (StringUtil.toDouble(feeStr) >= 0)
                                                pay.setText("-￥" + StringUtil.formatMoney(feeStr));
                                            else
                                                pay.setText("+￥" + Math.abs(StringUtil.toDouble(feeStr)));
                                            pageNo++;


                                            // 若总条数变了 清空数组 从头开始
                                            int totalRow = obj.getInt("totalRow");
                                            if (checkTotalRowChanged(totalRow)) {
                                                LogUtil.log("判断总条数发生了变化 不再往下执行");
                                            } else {
                                                LogUtil.log("判断总条数没有发生变化 继续往下执行");
                                            }
                                        } else if (obj.has("msg")) {
                                            showToast(obj.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    finishLoading();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                dismissLoading();
                                finishLoading();
                                if (responseBody != null) {
                                    String result = new String(responseBody);
                                    try {
                                        JSONObject obj = new JSONObject(result);
                                        if (obj.has("msg")) {
                                            showToast(obj.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("dev onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK and a data intent is handled. Cancelling the filter
        // changes nothing.
        if (requestCode == 0 && resultCode == RESULT_OK && null != data) {

            String targetId = data.getStringExtra("targetId");
            String way = data.getStringExtra("way");
            beginTime = data.getStringExtra("beginTime");
            endTime = data.getStringExtra("endTime");
            // Saves the filter's end time so onRefresh and the push receiver can restore it after
            // onLoadMore has moved endTime.
            endTimeOriginal = endTime;
            LogUtil.log("dev onActivityResult endTimeOriginal:" + endTimeOriginal);


            LogUtil.log("dev onActivityResult targetId:" + targetId);
            LogUtil.log("dev onActivityResult way:" + way);
            LogUtil.log("dev onActivityResult beginTime:" + beginTime);
            LogUtil.log("dev onActivityResul endTime:t" + endTime);


            payway = way;
            targetIds = targetId;
            // Restarts at page 1 without clearing the list, showing the spinner or setting
            // requestInProgress. The first-page branch then swaps in the new results. lastTotalRow
            // is kept, so a filtered total that differs from the previous one queues a follow-up
            // refresh.
            pageNo = 1;
            LogUtil.log("今日收入 接口请求 222");
            loadOrderList(payway, targetIds, stateCode, shopName);
        }
    }

    /**
     * Loads the next page after a one-second delay. pageNo, the list and requestInProgress are left
     * as they are, so the result goes through the append branch.
     */
    @Override
    public void onLoadMore() {
        loadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.log("今日收入 接口请求 333");
                // Runs just before the request, so the new end bound comes from the list as it is
                // when the delay ends. It does not use the list from when onLoadMore was called.
                updateEndTime();
                loadOrderList(payway, targetIds, stateCode, shopName);
            }
        }, 1000);
    }

    /**
     * Sets endTime to the order date of the first item in orderList. That value is the upper bound
     * of the next request, and pageNo keeps counting from where it was.
     */
    public void updateEndTime() {
        // An empty list keeps the current endTime, so the request uses the filter's end time or
        // the whole-day default.
        if (orderList.size() > 0)
            endTime = orderList.get(0).getOrder_date();
        LogUtil.log("dev 今日订单流水重复优化改造 上拉刷新时获取的 endTime:" + endTime);
    }

    /**
     * New-income push: clears the list and reloads from page 1 like onRefresh. Like
     * onRefresh, endTime is restored from endTimeOriginal, so any narrowed end time is
     * dropped.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String receivedAction = intent.getAction();
            // This has the same guard as onRefresh. A push that arrives during a load is
            // ignored, not queued.
            if ("action.umeng.push.transcation".equals(receivedAction) && requestInProgress != 1) {
                //有新的收入
                orderList.clear();
                // These steps mirror onRefresh, except that loadHandler is not cleared. A delayed
                // load-more that was already scheduled can still run after this reload starts.
                adapter.notifyDataSetChanged();
                showRefreshing();
                dayIncomeDetailList.setLoadingMore(false);
                pageNo = 1;
                requestInProgress = 1;
                endTime = endTimeOriginal;
                LogUtil.log("今日收入 接口请求 444");
                loadOrderList(payway, targetIds, stateCode, shopName);
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any delayed load-more or queued reload, so neither touches the views after the
        // activity is gone.
        loadHandler.removeCallbacksAndMessages(null);
        // Balances the registration in initViews. Registration happens there before the first
        // load.
        unregisterReceiver(pushReceiver);
    }

    private void registerPushReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.umeng.push.transcation");
        // Registered with a broadcaster permission, so only senders holding it can deliver the
        // new-income action. The null scheduler means onReceive runs on the main thread.
        registerReceiver(pushReceiver, filter, "com.android.permission.RECV_ZJKJ", null);
    }

}
