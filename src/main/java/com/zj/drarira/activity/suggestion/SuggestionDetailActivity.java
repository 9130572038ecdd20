/*
 * Shows one suggestion thread in a pull-to-refresh, load-more list: the original question as the
 * first row, followed by its replies, fetched page by page from the server. A refresh comes from
 * the pull gesture, from initViews or from a local broadcast; it resets to page one and calls
 * loadDetail. Reaching the list end calls onLoadMore, which calls loadDetail after a delay with
 * the current pageIndex. loadDetail decrypts and parses the reply, keeps the question row at index
 * 0 of replies, and advances pageIndex after each page that held answers. loadState blocks a
 * second refresh while one is pending, and the commit button opens the reply form for the same
 * suggestion.
 */
package com.zj.drarira.activity.suggestion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.adapter.SuggestionAnswerAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.SuggestionAnswer;
import com.zj.drarira.model.SuggestionDetailList;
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

public class SuggestionDetailActivity extends BaseActivity implements LoadMoreRecyclerView.OnLoadMoreListener,SwipyRefreshLayout.OnRefreshListener{
	
	@BindView(R.id.recylerview)
	LoadMoreRecyclerView replyRecylerView;
	@BindView(R.id.swiperefreshlayout)
	SwipyRefreshLayout swiperefreshlayout;
	@BindView(R.id.commit)
	Button btnCommit;
	
	SuggestionAnswerAdapter replyAdapter;
	/**
	 * A single question row reused across pages; loadDetail refills it and puts it back at index 0
	 * so it stays the first row.
	 */
	SuggestionAnswer questionAnswer = new SuggestionAnswer();
    /**
     * Backing list given to the adapter; on page one with answers it is replaced by the parsed
     * answer list itself.
     */
    List<SuggestionAnswer> replies = new ArrayList<>();
	/**
	 * Never assigned in this class, so it is false when passed to setAutoLoadMoreEnable in
	 * initViews.
	 */
	boolean autoLoadMore;
	/**
	 * Next page to request, starting at 1; it grows only after a page that returned answers, so an
	 * empty page is asked for again on the next load-more.
	 */
	int pageIndex = 1;
	int pageSize = 20;
	/**
	 * Set to 1 by onRefresh while its request is pending, and back to 0 in stopLoading.
	 */
	int loadState = 0;
	String suggestionsId;

	@Override
	protected boolean isTitleVisible(){
	    return true;
	}
	
	@Override
	protected void initViews() {
		backToMain = getIntent().getBooleanExtra("isNotice",false);
        suggestionsId =  getIntent().getStringExtra("suggestionsId");
		// When opened with a push record id, that record is marked read on the server; an absent
		// or empty id skips the call.
		if(getIntent().hasExtra("msg_push_record_id")) {
			final String pushRecordId = getIntent().getStringExtra("msg_push_record_id");
			if(!StringUtil.isEmpty(pushRecordId)) {
				markPushRecordRead(pushRecordId);
			}
		}		LogUtil.log("id~~"+suggestionsId);
		swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		// Only a pull from the top edge triggers a refresh; later pages come from load-more.
		swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
		swiperefreshlayout.setOnRefreshListener(this);
		replyRecylerView.setHasFixedSize(true);
		replyRecylerView.setLoadMoreListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		replyRecylerView.setLayoutManager(layoutManager);
		replyRecylerView.setAutoLoadMoreEnable(autoLoadMore);
		replyAdapter = new SuggestionAnswerAdapter(this,replies);
		replyRecylerView.setAdapter(replyAdapter);
		
		replyRecylerView.addItemDecoration(new DividerItemDecoration2(this,1,1,R.color.ui_base_gray));
		// Page one is loaded first and the receiver is registered afterwards, so it reacts only to
		// later broadcasts.
		onRefresh();
		LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,new IntentFilter("action.refresh.suggestion.detail"));
	}
	private void markPushRecordRead(final String pushRecordId) {
		MerchantApi.markMerchantMessageRead(this, pushRecordId, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// On success a system-wide, not local, broadcast with this action is sent; a
				// failed call does nothing.
				sendBroadcast(new Intent("action.umeng.push.app"));
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});
	}
	private void loadDetail() {

		MerchantApi.getSuggestionAnswers(this,pageIndex,pageSize,suggestionsId, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                    	// Runs first, so the spinner stops and loadState is already 0 before any
                    	// branch below reads it.
                    	stopLoading();
                    	if (result != null) {
                    		String temp = new String(result);
                    		try {
                    			// If decryption throws, temp keeps the raw body and is parsed as
                    			// JSON as is.
                    			temp = CryptoUtil.decrypt(temp, "<RESPONSE_DECRYPT_KEY>");
                    		} catch (Exception e) {
                    			e.printStackTrace();
                    		}
                    		LogUtil.log("getSuggestionInfo----" + temp);
                    		try {
                    			JSONObject data = new JSONObject(temp);
                    			String code = data.getString("code");
                    			// Any other code only closes the load-more footer with no more
                    			// data; a JSONException is printed and nothing is shown.
                    			if ("00".equals(code)) {/* 成功*/
									//获取先提的问题数据
									SuggestionDetailList detailList = JSON.parseObject(data.getString("data"), SuggestionDetailList.class);
									//获取已回复的问题
									List<SuggestionAnswer> answer = detailList.getAnswer().getRecords();
									String status = detailList.getStatus();
									// Status "0" and "2" hide the commit button and "1" leaves it;
									// any other value changes nothing.
									switch (status){
										case "0":
											btnCommit.setVisibility(View.GONE);
											break;
										case "1":
											break;
										case "2":
											btnCommit.setVisibility(View.GONE);
											break;
									}
									if(answer!=null && answer.size()>0){
										//如果是第一页，则添加提问的数据
										if (pageIndex == 1) {
											questionAnswer.setPicturePath(detailList.getPicturePath());
											questionAnswer.setContent(detailList.getContent());
											questionAnswer.setSubmitTime(detailList.getSubmitTime());
											questionAnswer.setStatus(status);
											questionAnswer.setAnswerer("1");
											answer.add(0, questionAnswer);
											replies = answer;
										} else {
											// The question is taken off the front, the new answers
											// are appended, and the question is put back; 21 rows
											// plus a page of 5 answers gives 26 rows with the
											// question still first.
											replies.remove(0);
											replies.addAll(answer);
											replies.add(0, questionAnswer);
										}
										replyAdapter.setData(replies);
										if (loadState == 1) {
											replyAdapter.notifyDataSetChanged();
											replyRecylerView.setAutoLoadMoreEnable(true);
										} else {
											// Passing true tells the list that more pages may
											// follow.
											replyRecylerView.finishLoadMore(true);
										}
										// The only place pageIndex advances, after a page that
										// held answers.
										pageIndex++;
									}else{
										//如果是第一页并且没有回答
										if (pageIndex == 1) {
											// A first page with no answers still shows the
											// question as the sole row.
											replies.clear();
											questionAnswer.setPicturePath(detailList.getPicturePath());
											questionAnswer.setContent(detailList.getContent());
											questionAnswer.setStatus(status);
											questionAnswer.setAnswerer("1");
											questionAnswer.setSubmitTime(detailList.getSubmitTime());
											replies.add(questionAnswer);
										} else {
											// A later empty page leaves both the list and
											// pageIndex as they were.
											showToast("没有更多数据了");
										}
										replyAdapter.setData(replies);
										if (loadState == 1) {
											replyAdapter.notifyDataSetChanged();
											replyRecylerView.setAutoLoadMoreEnable(false);
										} else {
											// Passing false tells the list that no further pages
											// follow.
											replyRecylerView.finishLoadMore(false);
										}
									}
								} else {
									replyRecylerView.finishLoadMore(false);
								}
                    		} catch (JSONException e) {
                    			e.printStackTrace();
                    		}
                    	}
                    }
                    
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable error) {
                    	// A failed request also ends any refresh and shows the raw body, if there
                    	// is one, as a toast.
                    	stopLoading();
                    	replyRecylerView.finishLoadMore(false);
                    	if (result != null)  {
                    		showToast(new String(result));
                    	}
                    }
                });
	}
	
	@OnClick({ R.id.commit})
	public void onClick(View view){
		if(view.getId() == R.id.commit){
			// The reply form is given the same suggestion id.
			Intent intent = new Intent(this, CommitSuggestionActivity.class).putExtra("suggestionsId",suggestionsId);
			startActivity(intent);
		}
	}
	
	
	
	/* LoadMoreRecyclerView.OnLoadMoreListener */
	@Override
	public void onLoadMore() {
        // The Handler is bound to the calling thread's looper; loadDetail runs 1000 ms later with
        // the current pageIndex.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadDetail();
            }
        }, 1000);
	}

	@Override
	public void onRefresh() {
		// Ignored while loadState is 1, so repeated pulls or broadcasts do not send parallel
		// page-one requests.
		if (loadState != 1) {
			// Clearing and notifying empties the list at once, and auto load-more stays off until
			// data arrives.
			replies.clear();
			replyRecylerView.setAutoLoadMoreEnable(false);
			if (replyAdapter != null) {
				replyAdapter.notifyDataSetChanged();
				
			}
			showRefreshing();
			// Reset before loadDetail, which reads pageIndex for the request.
			pageIndex = 1;
			loadState = 1;
			loadDetail();
		}
	}
	
	public void stopLoading() {
		// Called from both callbacks of loadDetail; clearing loadState lets onRefresh run again.
		hideRefreshing();
		loadState = 0;
	}

	
	private void showRefreshing() {
		if (swiperefreshlayout != null) {
			swiperefreshlayout.setRefreshing(true);
			// The swipe layout is disabled while loading so a pull cannot start another refresh;
			// hideRefreshing enables it again.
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
	 * A local broadcast with action "action.refresh.suggestion.detail" reloads the thread from
	 * page one.
	 */
	BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onRefresh();
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_suggestion_detail;
	}

	@Override
	protected int getTitleResId() {
		return R.string.suggestion_detail;
	}

	@Override
	protected int getRightIconResId() {
		return 0;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initViews.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
	}

}
