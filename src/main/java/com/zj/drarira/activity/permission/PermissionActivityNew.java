/*
 * Shows a paged list of staff accounts fetched from MerchantApi.searchAccounts, with
 * pull-to-refresh, scroll-to-end paging, two search inputs, a tree-picker filter and swipe
 * deletion. Every full reload goes through the same reset: clear merchants, set pageIndex to 1 and
 * loadingState to 1, then call loadPage. Scrolling to the end instead raises pageIndex and sets
 * loadingState to 2. loadingState is the shared gate: reloads and page fetches start only while it
 * is 0, and stopRefresh puts it back to 0 when a list response finishes. Results from the add and
 * detail screens (request codes 1 and 2) change merchants in place instead of reloading.
 */
package com.zj.drarira.activity.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.TreeCashierActivityJava;
import com.zj.drarira.activity.yore.YoreAddCashierActivity;
import com.zj.drarira.activity.yore.YoreDetailCashierActivity;
import com.zj.drarira.adapter.MerchantAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.McerchAccountModel;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.DialogHelper;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.view.ClearEditText;
import com.zj.drarira.view.DividerItemDecoration2;
import com.zj.drarira.view.LoadMoreRecyclerView;
import com.zj.drarira.view.recycleview.OnSwipeMenuCreator;
import com.zj.drarira.view.recycleview.OnSwipeMenuItemClickListener;
import com.zj.drarira.view.recycleview.SwipeMenu;
import com.zj.drarira.view.recycleview.SwipeMenuBridge;
import com.zj.drarira.view.recycleview.SwipeMenuItem;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MerchantAdapterListener so the adapter's onItemClick lands here, and
 * OnRefreshListener so a pull from the top calls onRefresh.
 */
public class PermissionActivityNew extends BaseActivity implements MerchantAdapter.MerchantAdapterListener, SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.rvList)
    LoadMoreRecyclerView rvList;
    /**
     * Fetches the next page when the list cannot scroll further down, more pages exist and nothing
     * is loading. Setting loadingState to 2 before the request stops later scroll events from
     * sending duplicate fetches. For example, on page 1 of 3 the first event at the bottom moves
     * pageIndex to 2, and later events are ignored until stopRefresh resets the state.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int i, int j) {
            if (!recyclerView.canScrollVertically(1) && hasMore && loadingState == 0) {
                footerContent.setVisibility(View.VISIBLE);
                pageIndex++;
                loadingState = 2;
                loadPage(pageIndex, pageSize);
            }
        }
    };
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.footer_content)
    RelativeLayout footerContent;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    /**
     * Each request asks for 5 rows. pageIndex is the last page requested, and every full reload
     * sets it back to 1.
     */
    int pageSize = 5;
    int pageIndex = 1;
    //列表加载状态 0：未加载或加载结束 1：加载中 2：加载更多中
    int loadingState = 0;
    int pendingFlag = 0;

    @BindView(R.id.yb_top)
    LinearLayout yb_top;
    @BindView(R.id.search_EditText)
    EditText search_EditText;
    @BindView(R.id.search_icon)
    ImageView search_icon;
    @BindView(R.id.noResult_relative)
    RelativeLayout noResult_relative;

    /**
     * 是否显示顶部栏的标志（"true"时显示）
     */
    String depositFlag;

    /**
     * 适配器
     */
    private MerchantAdapter merchantAdapter;

    /**
     * 侧滑菜单项创建者
     */
    OnSwipeMenuCreator swipeMenuCreator = new OnSwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Each row gets one right-side delete item, 60dp wide and as tall as the row, so that
            // item's index is 0.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_60dp);
            rightMenu.addMenuItem(new SwipeMenuItem(PermissionActivityNew.this) // Delete button.
                    .setBackground(R.drawable.selector_red) // Background.
                    .setText("删除") // Text.
                    .setTextColor(Color.WHITE) // Text color.
                    .setWidth(width) // Width.
                    .setHeight(LinearLayout.LayoutParams.MATCH_PARENT)); // Height.
        }
    };
    /**
     * 侧滑菜单项点击监听
     */
    private OnSwipeMenuItemClickListener swipeMenuItemListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onMenuItemClick(SwipeMenuBridge bridge, final int position, int index, int direction) {
            // The menu is closed first in every case. Only a click with direction -1 on item index
            // 0 goes on to ask for confirmation.
            bridge.closeMenu();
            if (direction == -1) {
                switch (index) {
                    case 0: {
                        confirmDelete(position);
                    }
                    break;
                }
            }
        }
    };
    /**
     * Set in confirmDelete before the request is sent. The delete callback removes the row captured
     * when its request was sent, not this index.
     */
    int deletePosition = -1;
    /**
     * Set from totalPage after each successful list response. It gates the scroll listener and the
     * list's auto load-more.
     */
    boolean hasMore = false;

    /**
     * Backing list for the adapter. A page 1 response replaces this reference with the parsed
     * list, so code must read the field each time rather than keep an older reference.
     */
    List<McerchAccountModel> merchants = new ArrayList<>();
    /**
     * Index of the row opened in the detail screen. Request code 2 with result 0 overwrites the
     * row at this index with the returned model.
     */
    int clickedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_new;
    }

    @Override
    protected int getTitleResId() {
        return R.string.permission_manage_title;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    /**
     * searchIds holds the etSearch text, taken when the search button is pressed. selectedIds
     * holds the ids returned by the tree picker. Both start empty and are sent with every list
     * request.
     */
    String searchIds = "";
    String selectedIds = "";

    @OnClick({R.id.search, R.id.level_rel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.level_rel:
                // Opens the tree picker with type "1"; its result arrives as request code 3.
                startActivityForResult(new Intent(this, TreeCashierActivityJava.class).putExtra("type", "1"), 3);
                break;
            case R.id.search:
                // The text is stored even while a load is running, so the next request that does
                // start sends it. The reload itself is skipped unless loadingState is 0.
                searchIds = etSearch.getText().toString();
                if (loadingState == 0) {
                    merchants.clear();
                    rvList.setAutoLoadMoreEnable(false);
                    merchantAdapter.notifyDataSetChanged();
                    showRefreshing();
                    pageIndex = 1;
                    loadingState = 1;
                    loadPage(pageIndex, pageSize);
                }
                break;
        }
    }


    /**
     * Text from search_EditText, set by search() and sent with every list request.
     */
    String keyword = "";

    @Override
    protected void initViews() {
        LogUtil.log("来到 店员管理 界面");
        // yb_top is shown only when the stored isDeposit value is exactly "true". A missing value
        // falls back to the empty string and leaves the bar hidden.
        depositFlag = SharedPrefsUtil.getPrefString(this, "user_info", 0, "isDeposit", "");
        if (depositFlag.equals("true")) {
            yb_top.setVisibility(View.VISIBLE);
        }
        setRightText(R.string.add);
        setRightTextColor(getResources().getColor(R.color.col_666666));
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results from the add screen arrive as request code 1.
                startActivityForResult(new Intent(PermissionActivityNew.this, YoreAddCashierActivity.class), 1);
            }
        });

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Only the pull from the top is enabled; paging past page 1 is driven by scrollListener.
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);

        rvList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAutoLoadMoreEnable(hasMore);
        rvList.addItemDecoration(new DividerItemDecoration2(this, 1, 1, R.color.ui_base_gray));
        rvList.addOnScrollListener(scrollListener);

        String ids = SharedPrefsUtil.getPrefString(this, "user_info", 0, "ids", null);
        // The adapter is created and attached before onRefresh, because onRefresh calls
        // notifyDataSetChanged on it. It starts with an empty list and the stored "ids" value,
        // which is null if absent.
        merchantAdapter = new MerchantAdapter(new ArrayList<>(), ids);
        merchantAdapter.setListener(this);
        rvList.setAdapter(merchantAdapter);
        // The first load always starts here, since loadingState is still 0.
        onRefresh();
        //查询条件监听事件
        initSearchListeners();

    }

    /**
     * 查询条件监听事件
     */
    private void initSearchListeners() {
        /**
         * 搜索输入框监听
         */
        search_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 1000);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /**
         * 搜索输入框焦点监听
         */
        search_EditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus hides the soft keyboard for this field.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        /**
         * 搜索按钮点击监听
         */
        search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("搜索点击 输入关键字：" + search_EditText.getText().toString());
                PermissionActivityNew.this.search();
            }
        });

    }

    /**
     * 搜索按钮点击
     */
    public void search() {
        LogUtil.log("搜索请求 输入关键字：" + search_EditText.getText().toString());
        //keyword:输入关键字字符串
        keyword = search_EditText.getText().toString();
        // onRefresh ignores the call while a load is running, so the new keyword is used only by
        // the next request that does start.
        onRefresh();

    }

    /**
     * 查询店员列表。
     * pageIndex：当前页数
     * pageSize：每页显示数量
     */
    private void loadPage(int pageIndex, int pageSize) {
        // The blocking loading indicator is shown only for page 1; later pages rely on
        // footerContent, which the scroll listener shows.
        if (pageIndex == 1) {
            showLoading();
        }
        LogUtil.log("getMcerchAccountList 666");
        // Sends all three filters together: the etSearch text, the picker ids and the
        // search_EditText keyword.
        MerchantApi.searchAccounts(this, pageIndex, pageSize, -1, searchIds, selectedIds, keyword, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Dismissed first, so the indicator goes away whatever the response contains.
                dismissLoading();
                if (bytes != null) {
                    try {
                        // The body is decoded with the platform default charset and then
                        // decrypted. If decryption throws, the undecrypted text is parsed as JSON
                        // unchanged.
                        String result = new String(bytes);
                        try {
                            result = CryptoUtil.decrypt(result, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("resultCode");
                        String respMsg = jsonObject.getString("msg");
                        // Only resultCode "00" counts as success. Any other code shows msg and
                        // closes the screen.
                        if ("00".equals(resultCode)) {
                            String merListJson = jsonObject.getString("merList");
                            // An empty merList leaves the current rows and hasMore unchanged.
                            if (!CommonUtil.isEmpty(merListJson)) {
                                List<McerchAccountModel> list = JSON.parseArray(merListJson, McerchAccountModel.class);
                                if (list != null && list.size() > 0
                                ) {

                                    // hasMore is true while the requested page is below totalPage:
                                    // page 2 of 3 gives true, page 3 of 3 gives false.
                                    int total = Integer.parseInt(jsonObject.getString("totalPage"));
                                    if (pageIndex < total) {
                                        hasMore = true;
                                    } else {
                                        hasMore = false;
                                    }

                                    // Later pages are appended to merchants. After a full reload
                                    // (loadingState 1), the whole list is redrawn and auto
                                    // load-more is re-enabled. After a load-more (loadingState 2),
                                    // finishLoadMore is told whether more pages exist.
                                    if (pageIndex != 1) {
                                        if (list != null && list.size() > 0) {
                                            merchants.addAll(list);
                                            merchantAdapter.setData(merchants);
                                            if (loadingState == 1) {
                                                merchantAdapter.notifyDataSetChanged();
                                                rvList.setAutoLoadMoreEnable(hasMore);
                                            } else {
                                                rvList.finishLoadMore(hasMore);
                                            }
                                        } else {
                                            showToast("没有更多数据了");
                                        }

                                    } else {
                                        if (list != null && list.size() > 0) {
                                            // Page 1 replaces the list object outright instead of
                                            // appending to it.
                                            merchants = list;
                                            merchantAdapter.setData(merchants);
                                            merchantAdapter.notifyDataSetChanged();
                                            rvList.setAutoLoadMoreEnable(hasMore);
                                        } else {
                                            //列表没有数据
                                            merchants.clear();
                                            merchantAdapter.setData(merchants);
                                            merchantAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    //列表没有数据
                                    showToast("暂无数据记录");
                                }
                            }
                        } else {
                            CommonUtil.showToastMessage(PermissionActivityNew.this, respMsg);
                            // Closes this screen on any non-success resultCode, whether the
                            // request came from a refresh, a search or paging.
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body shows a load-failure toast, and stopRefresh below still
                        // runs.
                        showToast("数据加载失败");
                    }
                }
                // Runs for null and non-null bodies alike. It puts loadingState back to 0 and
                // hides the spinner and footer so the next refresh or page can start.
                stopRefresh();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request must also clear loadingState, or every later refresh and search
                // would be ignored. A failed load-more asks for the same page next time.
                if (loadingState == 2) {
                    PermissionActivityNew.this.pageIndex--;
                }
                stopRefresh();
                dismissLoading();
            }
        });
    }

    /**
     * 店员删除
     *
     * @param position 项位置
     */
    public void deleteMerchant(int position) {
        // A delete request is sent only when the row exists and has a non-empty login account.
        // position must be a valid index, since List.get throws otherwise.
        if (merchants != null &&
                merchants.get(position) != null &&
                !CommonUtil.isEmpty(merchants.get(position).getLogin_account())
        ) {

            // Captured for the callback; the request itself carries only the row's ids.
            final McerchAccountModel target = merchants.get(position);
            MerchantApi.deleteAccount(this, merchants.get(position).getIds(), new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (bytes != null) {
                        try {
                            String result = new String(bytes);
                            try {
                                result = CryptoUtil.decrypt(result, "AES_KEY_PLACEHOLDER");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("result----" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String resultCode = jsonObject.getString("resultCode");
                            String respMsg = jsonObject.getString("msg");
                            // Only resultCode "00" removes the row. Any other code shows msg and
                            // leaves the list as it is.
                            if ("00".equals(resultCode)) {
                                // The row captured when the request was sent is removed, wherever
                                // it now is.
                                merchants.remove(target);
                                merchantAdapter.setData(merchants);
                                merchantAdapter.notifyDataSetChanged();
                                CommonUtil.showToastMessage(PermissionActivityNew.this, "删除成功");
                            } else {
                                CommonUtil.showToastMessage(PermissionActivityNew.this, respMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Skipped while a list load is running, so that load keeps its loadingState.
                    if (loadingState == 0) {
                        stopRefresh();
                    }

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Ignored unless idle, so a pull, a search or a picker result during a running load starts
        // nothing. Otherwise the rows are cleared, and auto load-more stays off until page 1
        // reports hasMore.
        if (loadingState == 0) {
            merchants.clear();
            rvList.setAutoLoadMoreEnable(false);
            merchantAdapter.notifyDataSetChanged();
            showRefreshing();
            pageIndex = 1;
            loadingState = 1;
            loadPage(pageIndex, pageSize);
        }
    }

    /**
     * 重置加载状态和停止刷新
     */
    public void stopRefresh() {
        // Called when a list response finishes, and by the delete callback only when idle.
        hideRefreshing();
        loadingState = 0;
        footerContent.setVisibility(View.GONE);
    }

    /**
     * 弹窗确认 是否删除项
     *
     * @param position 项位置
     */
    public void confirmDelete(final int position) {
        // Logs the row's ids, username and login account before asking; position must index
        // merchants.
        LogUtil.log("----onItemDeleteClick----" + position + " " + merchants.get(position).getIds() + " " + merchants.get(position).getUsername() + " " + merchants.get(position).getLogin_account());
        // Only the positive button deletes; the negative button's listener does nothing.
        DialogHelper.showConfirmDialog(PermissionActivityNew.this, "确定删除该店员？", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The position is stored before the request is sent.
                deletePosition = position;
                deleteMerchant(position);

            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * 页面列表项点击监听
     *
     * @param position 位置
     */
    @Override
    public void onItemClick(int position) {
        LogUtil.log("跳转到 店员详情 页面");
        clickedPosition = position;
        // The detail screen gets the row and its index. Its result comes back as request code 2,
        // where clickedPosition picks the row to replace.
        startActivityForResult(new Intent(this, YoreDetailCashierActivity.class)
                .putExtra("bean", merchants.get(position))
                .putExtra("position", position), 2);
    }

    /**
     * 显示刷新
     */
    private void showRefreshing() {
        // Pulling is disabled while the spinner shows, so a second pull cannot start a load;
        // hideRefreshing re-enables it. The null check matters because the view binding's unbind
        // sets swiperefreshlayout to null.
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            swiperefreshlayout.setEnabled(false);
        }
    }

    /**
     * 隐藏刷新
     */
    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Hands merchants to the adapter again and redraws on every resume, including the return
        // from the add, detail and picker screens.
        merchantAdapter.setData(merchants);
        merchantAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A new account from the add screen is built from its extras and inserted at the
                // top without reloading. data is read without a null check, so RESULT_OK must
                // arrive with an intent.
                if (resultCode == RESULT_OK) {
                    McerchAccountModel model = new McerchAccountModel();
                    model.setCompanyId(data.getStringExtra("companyId"));
                    model.setCompanyName(data.getStringExtra("companyName"));
                    model.setRole_name(data.getStringExtra("role_name"));
                    model.setIds(data.getStringExtra("ids"));
                    model.setUsername(data.getStringExtra("username"));
                    model.setLogin_account(data.getStringExtra("login_account"));
                    model.setRole(data.getStringExtra("role"));
                    model.setPhone(data.getStringExtra("phone"));
                    model.setCanRefund(data.getStringExtra("canRefund"));
                    LogUtil.error("data" + data.getStringExtra("role"));
                    merchants.add(0, model);
                    merchantAdapter.setData(merchants);
                    merchantAdapter.notifyDataSetChanged();
                }
                break;
            case 2://从店员详情页面返回时进行操作
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        // RESULT_OK removes the row at the returned index, which arrives as a
                        // string extra. For example, "3" removes merchants[3] and shifts the later
                        // rows up by one.
                        deletePosition = Integer.parseInt(data.getStringExtra("position"));
                        merchants.remove(deletePosition);
                        merchantAdapter.setData(merchants);
                        merchantAdapter.notifyDataSetChanged();
                    }
                    // Result code 0 replaces the row at clickedPosition with the returned model,
                    // so changes show without a reload.
                    if (resultCode == 0) {
                        McerchAccountModel model = (McerchAccountModel) data.getSerializableExtra("model");
                        merchants.set(clickedPosition, model);
                        merchantAdapter.setData(merchants);
                        merchantAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 3://按选择的商户或部门id查询
                if (resultCode == RESULT_OK) {
                    // The picked ids become a filter for all later requests; the reload runs only
                    // when idle.
                    selectedIds = data.getStringExtra("ids");
                    if (loadingState == 0) {
                        merchants.clear();
                        rvList.setAutoLoadMoreEnable(false);
                        merchantAdapter.notifyDataSetChanged();
                        showRefreshing();
                        pageIndex = 1;
                        loadingState = 1;
                        loadPage(pageIndex, pageSize);
                    }
                }
                break;
        }
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }
}
