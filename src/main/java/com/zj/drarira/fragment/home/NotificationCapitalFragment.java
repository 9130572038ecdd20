/*
 * Shows a paged list of merchant notification messages of one type inside MerchantManageActivity,
 * and opens a screen for a tapped message. The list comes from
 * MerchantApi.listMerchantActivityMessages: onRefresh() clears the rows and asks for page 1, and
 * onLoadMore() asks for the next page. The handler in requestList() decrypts the reply, parses it,
 * advances pageNum, and either replaces or extends msgList. loadState, pageNum, hasMore and
 * msgList are shared by these paths and by the tap handlers. Tapping an unread row also calls
 * markRead(), whose reply marks the row read locally and sends two broadcasts.
 */
package com.zj.drarira.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.MerchantManageActivity;
import com.zj.drarira.activity.MsgDetailActivity;
import com.zj.drarira.activity.WebViewActivity;
import com.zj.drarira.activity.branch.BranchBindDetailActivity;
import com.zj.drarira.activity.suggestion.SuggestionDetailActivity;
import com.zj.drarira.adapter.NotificationAdapter;
import com.zj.drarira.base.BaseFragment;
import com.zj.drarira.model.MessageText;
import com.zj.drarira.model.PushMsgModel;
import com.zj.drarira.model.WxMiniProgramVo;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.CryptoUtil;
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
 * The fragment is its own item listener, load-more listener and pull-to-refresh listener, so all
 * three entry points share the paging state below.
 */
public class NotificationCapitalFragment extends BaseFragment
        implements NotificationAdapter.OnItemClickListener,
        LoadMoreRecyclerView.OnLoadMoreListener,
        SwipyRefreshLayout.OnRefreshListener {

    private final String tag = "NotificationFragment";
    @BindView(R.id.rvList)
    LoadMoreRecyclerView rvList;
    @BindView(R.id.swiperefreshlayout)
    SwipyRefreshLayout swiperefreshlayout;
    @BindView(R.id.no_data)
    TextView noDataView;
    /**
     * Created in initView() with its own empty list. It shows msgList only after
     * setMessages(msgList) is called.
     */
    private NotificationAdapter adapter;
    /**
     * pageNum is the next page to request. It starts at 1, is reset by onRefresh(), and only advances
     * on a "00" reply.
     */
    int pageSize = 20;
    int pageNum = 1;
    /**
     * 1 while a reload is in flight, 0 otherwise. onRefresh() does nothing while it is 1, so repeated
     * refresh broadcasts do not start overlapping first-page requests.
     */
    int loadState = 0;
    /**
     * True when the last successful reply's totalPage is greater than the page just fetched. It is
     * passed to the list to enable or stop automatic load-more. It starts false, so load-more is
     * off until page 1 arrives.
     */
    boolean hasMore = false;
    List<PushMsgModel> msgList = new ArrayList<>();
    /**
     * The message type filter, read from the arguments and sent with every list request.
     */
    String type;
    /**
     * Cast without a check in initView(), so the fragment must be hosted by
     * MerchantManageActivity.
     */
    MerchantManageActivity merchantActivity;
    /**
     * Any "refresh_msg_list" broadcast from a sender holding RECV_ZJKJ restarts the list from page 1.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };

    /**
     * Keeps type in the arguments Bundle so it survives the fragment being recreated; initView()
     * reads it back from there.
     */
    public static NotificationCapitalFragment newInstance(String type) {
        NotificationCapitalFragment fragment = new NotificationCapitalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_main;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Registers the refresh receiver, reads type, and configures the pull-to-refresh layout and
     * the list. It ends with onRefresh(), so page 1 loads without the user pulling.
     */
    @Override
    protected void initView(View view) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_msg_list");
        if (getActivity() != null) {
            // The permission argument limits delivery to senders that hold it. The receiver is
            // unregistered in onDestroy().
            getActivity().registerReceiver(refreshReceiver, filter, "com.android.permission.RECV_ZJKJ", null);
        }
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        merchantActivity = (MerchantManageActivity) getActivity();
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Only a pull from the top triggers onRefresh(); later pages come from the list's
        // load-more instead.
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        rvList.setHasFixedSize(true);
        rvList.setLoadMoreListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(linearLayoutManager);

        // hasMore is still false here, so load-more stays off until the first page reply says more
        // pages exist.
        rvList.setAutoLoadMoreEnable(hasMore);

        adapter = new NotificationAdapter(getActivity(), new ArrayList<>());
        adapter.setOnItemClickListener(this);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new DividerItemDecoration2(getActivity(), 1, 1, R.color.ui_base_gray));
        onRefresh();
    }

    /**
     * Unregistering here stops refresh broadcasts from reaching the fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    /**
     * Waits one second on the main thread, then fetches page pageNum, which the last successful
     * reply has already advanced. If a reload started in the meantime, it only ends the load-more
     * indicator instead of sending a second request alongside the reload.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadState != 1) {
                    requestList(pageNum, pageSize);
                } else {
                    rvList.setLoadingMore(false);
                }
            }
        }, 1000);
    }

    /**
     * Ignored while loadState is 1. Otherwise it clears msgList and notifies the adapter, and
     * turns load-more off until the reply decides hasMore again. It then shows the spinner, resets
     * pageNum and asks for page 1. onLoadFinished() sets loadState back to 0 on success and on
     * failure.
     */
    @Override
    public void onRefresh() {
        if (loadState != 1) {
            msgList.clear();
            rvList.setAutoLoadMoreEnable(false);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            showRefreshing();
            pageNum = 1;
            loadState = 1;
            requestList(pageNum, pageSize);
        }
    }

    /**
     * Index of the last tapped row. The read reply looks the row up again by message id before
     * markItemRead() uses it, and sets it to -1 when the row is no longer in msgList.
     */
    int clickPosition = -1;

    /**
     * Dispatch has two levels: app_msg_type picks the case, and only for "0" does msg_type choose
     * between a web page (9), branch binding detail (3), suggestion detail (11) and a mini program
     * (any other number). msg_type is parsed with Integer.parseInt before the switch, so it must
     * hold a whole number; an empty msg_type opens nothing. Example: app_msg_type "0" with
     * msg_type "3" opens BranchBindDetailActivity with key_value as "Ids". An app_msg_type with no
     * case, such as "9", opens nothing.
     */
    @Override
    public void onItemClick(int position) {
        LogUtil.log("yore item点击 111 position：" + position);
        clickPosition = position;
        PushMsgModel model = msgList.get(position);
        // An empty read_time means unread, and markRead() runs only then. markItemRead() later
        // fills read_time, so a second tap does not mark the row again.
        if (StringUtil.isEmpty(model.getRead_time())) {
            markRead(model.getId());
            LogUtil.log("yore item点击 222 model.getId()：" + model.getId());
        }
        LogUtil.log("yore item点击 333 staffList.size()：" + msgList.size());
        LogUtil.log("yore item点击 333 model.getId()：" + model.getId());
        LogUtil.log("yore item点击 222 model.getApp_msg_type()：" + model.getApp_msg_type());
        LogUtil.log("yore item点击 222 model.getKey_value()：" + model.getKey_value());
        LogUtil.log("yore item点击 222 model.getText()：" + model.getText());
        LogUtil.log("yore item点击 222 model：" + model);
        LogUtil.log("yore item点击 222 model.getMsg_type()：" + model.getMsg_type());
        if (model != null && !StringUtil.isEmpty(model.getMsg_type())) {
            LogUtil.log("yore item点击 333");
            String type = model.getApp_msg_type();
            model.getMessage_text();
            int type_data = Integer.parseInt(model.getMsg_type());
            switch (type) {
                case "0":
                    LogUtil.log("yore item点击 PUSH_MSG_TYPE_0");
                    if (type_data == 9) {//app跳转
                        LogUtil.log("yore item点击 NOTIFICATION_TYPE_APP");
                        if(!StringUtil.isEmpty(model.getUrl())){
                            startActivity(WebViewActivity.createIntent(getContext(),model.getUrl(),true,false));
                        }
                    } else if (type_data == 3) {
                        LogUtil.log("yore item点击 NOTIFICATION_TYPE_BRANCH");
                        startActivity(new Intent(getActivity(), BranchBindDetailActivity.class)
                                .putExtra("Ids", model.getKey_value())
                        );
                    } else if (type_data == 11) {
                        LogUtil.log("yore item点击 SUGGESTION");
                        Intent intent = new Intent(getActivity(), SuggestionDetailActivity.class);
                        intent.putExtra("suggestionsId", model.getKey_value());
                        startActivity(intent);
                    } else {
                        LogUtil.log("yore item点击 NOTIFICATION_TYPE_APP");
                        // Unlike case "7", this path launches the mini program only when it has a
                        // non-empty originId.
                        MessageText messageText = JSON.parseObject(model.getMessage_text(), MessageText.class);
                        WxMiniProgramVo vo = messageText == null ? null : JSON.parseObject(messageText.getWxMiniProgramVo(), WxMiniProgramVo.class);
                        if (vo != null && !StringUtil.isEmpty(vo.getOriginId())) {
                            WxShareUtil.launchMiniProgram(getActivity(), vo, model.getUrl());
                        }
                    }
                    break;
                case "3":

                    LogUtil.log("yore item点击 PUSH_MSG_TYPE_3");
                    // The cases from here on start their screens for a result with request code 1.
                    // onActivityResult() only passes those results to the superclass.
                    startActivityForResult(new Intent(getActivity(), BranchBindDetailActivity.class)
                            .putExtra("Ids", model.getKey_value())
                            .putExtra("model", model), 1);
                    break;
                case "1":
                // These four types share MsgDetailActivity, which receives the type string along
                // with the model.
                case "2":
                case "4":
                case "5":
                    LogUtil.log("yore item点击 PUSH_MSG_TYPE_5");
                    startActivityForResult(new Intent(getActivity(), MsgDetailActivity.class)
                            .putExtra("type", type)
                            .putExtra("model", model), 1);
                    break;
                case "6":
                    LogUtil.log("yore item点击 PUSH_MSG_TYPE_6");
                    startActivityForResult(WebViewActivity.createIntent(getContext(), model.getUrl(), true, false), 1);
                    break;
                case "7":
                    LogUtil.log("yore item点击 PUSH_MSG_TYPE_7");
                    MessageText messageText = JSON.parseObject(model.getMessage_text(), MessageText.class);
                    WxMiniProgramVo vo = messageText == null ? null : JSON.parseObject(messageText.getWxMiniProgramVo(), WxMiniProgramVo.class);
                    if (vo != null) {
                        WxShareUtil.launchMiniProgram(getActivity(), vo, model.getUrl());
                    }
                    break;
                case "8":
                    LogUtil.log("yore item点击 PUSH_MSG_TYPE_8");
                    Intent intent = new Intent(getActivity(), SuggestionDetailActivity.class);
                    intent.putExtra("suggestionsId", model.getKey_value());
                    startActivityForResult(intent, 1);
                    break;
            }
        }
    }

    /**
     * Failures are ignored, and the row stays shown as unread. On success, the message id is
     * looked up again because a refresh may have replaced msgList since the tap, so the stored
     * index could point at another row. clickPosition becomes -1 when the id is gone;
     * markItemRead() then skips the row but still sends its broadcasts.
     */
    private void markRead(final String msgId) {
        MerchantApi.markMerchantMessageRead(getActivity(), msgId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                clickPosition = -1;
                for (int k = 0; k < msgList.size(); k++) {
                    if (msgId != null && msgId.equals(msgList.get(k).getId())) {
                        clickPosition = k;
                        break;
                    }
                }
                markItemRead();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }


    /**
     * Runs at the start of every success reply and at the end of every failure. Either way the
     * spinner is hidden and loadState returns to 0, even if parsing then throws or the body is
     * null.
     */
    public void onLoadFinished() {
        hideRefreshing();
        loadState = 0;
    }

    /**
     * Disabling the layout while the spinner shows stops a second pull during the reload.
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
     * The parameter pageNum shadows the field. Inside the handler, pageNum is the page that was
     * asked for, while the field is advanced through NotificationCapitalFragment.this. Example:
     * asking for page 1 with totalPage "3" sets the field to 2 and hasMore to true, since 1 < 3.
     * Asking for page 3 later sets hasMore to false.
     */
    private void requestList(final int pageNum, int pageSize) {

        MerchantApi.listMerchantActivityMessages(getActivity(), pageNum, pageSize, type, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                try {
                    onLoadFinished();
                    if (bytes != null) {
                        String result = new String(bytes);
                        try {
                            // If decryption throws, result keeps the raw response text and parsing
                            // continues with it.
                            result = CryptoUtil.decrypt(result, "REPLACE_WITH_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.e("yore", "新版推送列表 result 完整信息：----" + result);

                        // A missing resultCode, msg, datalist or totalPage makes getString throw
                        // JSONException, which is caught below. By then the spinner is already
                        // hidden, and the list is left unchanged.
                        JSONObject json = new JSONObject(result);
                        String resultCode = json.getString("resultCode");
                        String msg = json.getString("msg");
                        if ("00".equals(resultCode)) {
                            // The field advances only on a "00" reply, so a page that failed is
                            // requested again by the next load-more.
                            NotificationCapitalFragment.this.pageNum++;
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(new Intent("notification_list"));
                            }
                            String list = json.getString("datalist");
                            List<PushMsgModel> pushMsgModels = JSON.parseArray(list, PushMsgModel.class);

                            List<PushMsgModel> models1 = new ArrayList<>();
                            models1.addAll(pushMsgModels);
                            if (pageNum < Integer.parseInt(json.getString("totalPage"))) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            // Page 1 replaces msgList with a new list, so rows from before the
                            // refresh are dropped. An empty page 1 shows the no-data view instead.
                            if (pageNum == 1) {
                                if (models1 != null && models1.size() > 0) {
                                    msgList = models1;
                                    adapter.setMessages(msgList);
                                    adapter.notifyDataSetChanged();
                                    rvList.setAutoLoadMoreEnable(hasMore);
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    noDataView.setVisibility(View.VISIBLE);
                                    msgList.clear();
                                    adapter.setMessages(msgList);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Later pages are appended to msgList. finishLoadMore(hasMore)
                                // ends the loading indicator and keeps load-more on only while
                                // pages remain.
                                if (models1 != null && models1.size() > 0) {
                                    msgList.addAll(models1);
                                    adapter.setMessages(msgList);
                                    if (loadState == 1) {
                                        adapter.notifyDataSetChanged();
                                        rvList.setAutoLoadMoreEnable(hasMore);
                                    } else {
                                        rvList.finishLoadMore(hasMore);
                                    }
                                } else {
                                    // An empty later page ends the load-more and shows a message;
                                    // the rows are left as they were.
                                    rvList.finishLoadMore(hasMore);
                                    showToast("没有更多数据了");
                                }
                            }
                        } else {
                            // A non-"00" reply shows the server's msg. For a later page,
                            // finishLoadMore(true) keeps load-more on so the same page can be
                            // retried.
                            showToast(msg);
                            if (pageNum > 1) {
                                rvList.finishLoadMore(true);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                // Network failures follow the same retry rule. For page 1, only the spinner is
                // hidden.
                if (pageNum > 1) {
                    rvList.finishLoadMore(true);
                }
                onLoadFinished();
            }
        });
    }

    /**
     * 标记指定项已读
     */
    private void markItemRead() {
        // The bounds check covers a clickPosition of -1 and a list that has shrunk since the index
        // was set.
        if (clickPosition >= 0 && clickPosition < msgList.size()) {
            PushMsgModel model = msgList.get(clickPosition);
            // onItemClick() treats any non-empty read_time as read, so "0" is enough to stop
            // another markRead() for this row.
            model.setRead_time("0");
            msgList.set(clickPosition, model);
            adapter.setMessages(msgList);
            adapter.notifyDataSetChanged();
        }
        // Both broadcasts are sent whether or not the row was found in msgList.
        if (getActivity() != null) {
            getActivity().sendBroadcast(new Intent("not_read_msg_num"));
            getActivity().sendBroadcast(new Intent("action.notification_read"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
