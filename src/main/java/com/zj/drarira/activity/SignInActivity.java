/*
 * Paged sign-in list with pull-to-refresh and load-more. onRefresh clears the rows and fetches
 * page 1, and onLoadMore fetches the next page after a short delay; both go through loadSignList,
 * which decrypts and parses the reply and appends rows to signList. loadState is set to 1 only by
 * a refresh and reset by onLoadFinished, so it blocks overlapping refreshes and also tells
 * loadSignList how to finish the list. Tapping a row opens its detail screen, and the header
 * button opens the scanner.
 */
package com.zj.drarira.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.R;
import com.zj.drarira.adapter.SignInAdapter;
import com.zj.drarira.base.BaseActivity;
import com.drarira.MerchantApi;
import com.zj.drarira.model.SignModel;
import com.zj.drarira.qrcode.toolsQrcode.ScanCaptureActivity;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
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
 * detail: 签到列表页
 */

public class SignInActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener, SwipyRefreshLayout.OnRefreshListener {


    /**
     * Rows requested per page; sent with the page number in each list request.
     */
    int pageSize = 10;//每页显示多少条数据
    /**
     * Page counter starting at 1; a refresh resets it to 1, load-more increments it, and a failed
     * later page rolls it back.
     */
    int currentPage = 1;//当前第几页
    int loadState = 0;//0:加载完毕  1:正在加载数据
    int pendingCount = 0;
    public SignInAdapter adapter;//列表适配器
    int selectedPosition = -1;//点击的条目下标
    /**
     * True while the last loaded page is below the reply's totalPage; it starts false, so auto
     * load-more stays off until data arrives.
     */
    boolean hasMore = false;
    /**
     * Rows from every page loaded since the last refresh; item clicks index into this list.
     */
    List<SignModel> signList = new ArrayList<>();
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.rvList)
    LoadMoreRecyclerView rvList;
    @BindView(R.id.nodata_relative)
    RelativeLayout nodataRel;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.signin_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.sign_in_tools;
    }

    @Override
    protected int getRightIconResId() {
        return R.drawable.btn_add;
    }

    @Override
    protected void initViews() {

        contentLayout.setPadding(0, 0, 0, 0);
        //使用刷新控件 设置刷新动画颜色
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        //其他界面初始化
        rvList.setHasFixedSize(true);
        rvList.setLoadMoreListener(this);
        //管理类
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(llManager);
        // hasMore is still false here, so load-more stays off until a page reports that more pages
        // exist.
        rvList.setAutoLoadMoreEnable(hasMore);
        adapter = new SignInAdapter(this, new ArrayList<>());
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new SignInAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedPosition = position;
                // Opens details only when the tapped row has both an id and a device serial
                // number, which the detail screen sends with its request.
                if (signList != null && (signList.get(position).getSnNo() != null && signList.get(position).getIds() != null)){

                    startActivity(new Intent(SignInActivity.this, SignInDetailsActivity.class)
                            .putExtra("id", signList.get(position).getIds())
                            .putExtra("snNo", signList.get(position).getSnNo()));
                }
            }
        });

        rvList.addItemDecoration(new DividerItemDecoration2(this, 1, 1, R.color.ui_base_gray));
        //扫描签到按钮
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scanner with type 5.
                startActivity(new Intent(SignInActivity.this, ScanCaptureActivity.class).putExtra("type", "5"));
            }
        });
        // Loads page 1; because loadState is now 1, the onRefresh from the onResume that follows
        // is skipped until this load finishes.
        onRefresh();
    }

    /**
     * 重新刷新 数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes back to the front, for example after a
        // detail screen closes.
        onRefresh();
    }

    @Override
    public void onLoadMore() {

        // After a 1000 ms delay, advances the page and requests it; loadState stays 0 on this
        // path.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                loadSignList(currentPage, pageSize);
            }
        }, 1000);
    }

    private void loadSignList(final int pageNumber, final int pageSize) {
        // Only the first page shows the loading dialog; later pages rely on the list's load-more
        // footer.
        if (pageNumber == 1) {
            showLoading();
        }
        MerchantApi.getSignList(this, pageSize, pageNumber, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoading();
                if (bytes != null) {
                    try {
                        JSONObject jsonObject;
                        String str = new String(bytes);
                        try {
                            // If decryption throws, the raw body is parsed as it is.
                            str = CryptoUtil.decrypt(str, "REPLACE_WITH_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.error("完整打印 bindtools~~~~555" + str);
                        jsonObject = new JSONObject(str);
                        // Reply code 00 means success; any other code shows msg, or resultMsg when
                        // msg is absent.
                        if (jsonObject.getString("resultCode").equals("00")) {
                            String list_String = jsonObject.getString("dataList");
                            if (!CommonUtil.isEmpty(list_String)) {
                            List<SignModel> list = JSON.parseArray(list_String, SignModel.class);
                            if (list != null && list.size() > 0) {
                                nodataRel.setVisibility(View.GONE);
                                rvList.setVisibility(View.VISIBLE);

                                signList.addAll(list);
                                adapter.setData(signList);
                                // For example, page 2 with totalPage 3 sets hasMore to true, and
                                // page 3 sets it to false.
                                if (pageNumber < Integer.parseInt(jsonObject.getString("totalPage"))) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }

                                // A refresh redraws the whole list and re-enables auto load-more;
                                // a load-more closes its footer with the new hasMore.
                                if (loadState == 1) {
                                    adapter.notifyDataSetChanged();
                                    rvList.setAutoLoadMoreEnable(hasMore);
                                } else {
                                    rvList.finishLoadMore(hasMore);
                                }

                            } else if (pageNumber > 1) {
                                // An empty later page keeps the loaded rows and ends load-more.
                                rvList.finishLoadMore(false);
                            } else {
                                // An empty first page shows the no-data view.
                                nodataRel.setVisibility(View.VISIBLE);
                                rvList.setVisibility(View.GONE);
                            }
                            }else {
                                // An empty dataList string shows the no-data view on any page.
                                nodataRel.setVisibility(View.VISIBLE);
                                rvList.setVisibility(View.GONE);
                            }

                        }else {
                            if (jsonObject.has("msg")) {
                                showToast(jsonObject.getString("msg"));
                            } else {
                                showToast(jsonObject.getString("resultMsg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after every success reply, including a null body or a parse error, so the
                // spinner stops and loadState returns to 0.
                onLoadFinished();

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoading();
                showToast("请求失败,请稍后重试");
                if (pageNumber > 1) {
                    // Rolls the page back so the next load-more asks for the same page again; if
                    // page 3 fails, currentPage is left at 2.
                    currentPage--;
                    rvList.finishLoadMore(hasMore);
                }
                onLoadFinished();
            }
        });

    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh is running.
        if (loadState != 1) {
            signList.clear();
            adapter.notifyDataSetChanged();
            showRefreshing();
            currentPage = 1;
            loadState = 1;
            loadSignList(currentPage, pageSize);
        }
    }

    private void showRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            // Disabling the layout keeps a second pull from starting while the load runs.
            swiperefreshlayout.setEnabled(false);
        }
    }

    public void onLoadFinished() {
        hideRefreshing();
        // Clears loadState after both refresh and load-more, which allows the next refresh.
        loadState = 0;
    }

    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }
}
