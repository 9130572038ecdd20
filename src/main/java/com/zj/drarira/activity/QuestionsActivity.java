/*
 * Shows the help page: a list of hot questions and a grid of question categories, both loaded in
 * one request when the activity starts. loadQuestions decrypts and parses the reply. It passes
 * hotList to showHotQuestions, which inflates one clickable row per entry, and classifyList to
 * showCommonQuestions, which binds it to the grid through CommonQuestionAdapter. Tapping an entry
 * opens its answer page in WebViewActivity, except a grid item whose question is exactly "PC端",
 * which opens PClinkActivity. The parsed lists stay in fields so that click handlers can look
 * entries up by position.
 */
package com.zj.drarira.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.R;
import com.zj.drarira.activity.yore.PClinkActivity;
import com.zj.drarira.adapter.CommonQuestionAdapter;
import com.zj.drarira.base.BaseActivity;
import com.drarira.MerchantApi;
import com.zj.drarira.model.CommonQuestionsList;
import com.zj.drarira.model.HotQuestionsList;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.CustomGridView;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常见问题页面
 */
public class QuestionsActivity extends BaseActivity {

    /**
     * Parsed lists from the latest reply; click handlers index into them by the grid position or
     * the row index they were built from.
     */
    CommonQuestionAdapter questionAdapter;
    List<HotQuestionsList> hotQuestions;
    List<CommonQuestionsList> commonQuestions;

    @BindView(R.id.hot_questions)
    LinearLayout hotQuestionLin;
    @BindView(R.id.question_gridView)
    CustomGridView quesGridView;
    @BindView(R.id.my_scrollView)
    ScrollView scrollView;
    @BindView(R.id.hot_rel)
    RelativeLayout hot_rel;
    @BindView(R.id.common_rel)
    RelativeLayout commonRel;
    @BindView(R.id.viewLin)
    View viewLin;


    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.setting_problem;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questions;
    }

    @Override
    protected void initViews() {
        this.loadQuestions();
    }

    private void loadQuestions() {
        // The spinner is cleared at the start of onSuccess or in onFailure, so every reply path
        // closes it.
        this.showLoadingMessage("请稍后...");
        MerchantApi.getQuestionList(this,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Cleared before any parsing, so null bodies and JSON errors don't leave the
                    // spinner showing.
                    QuestionsActivity.this.dismissLoading();
                    if (responseBody != null) {
                        String data = new String(responseBody);
                        try {
                            // If decryption fails, the raw text is parsed as JSON directly.
                            data=CryptoUtil.decrypt(data, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("pocketActivityDelete----111"+data);


                        JSONObject result=new JSONObject(data);
                        // getString throws if resultCode, hotList or classifyList is missing.
                        // Since both lists are read before anything is shown, such a reply ends in
                        // the data-load-failed toast with neither section filled.
                        String resultCode=result.getString("resultCode");
                        if ("00".equals(resultCode)){
                            String hotData=result.getString("hotList");
                            String commonData=result.getString("classifyList");
                            // An empty hotList string skips the section and leaves hot_rel
                            // untouched. A parsed empty array hides both hot_rel and the divider
                            // view.
                            if(!CommonUtil.isEmpty(hotData)){
                                hotQuestions= JSON.parseArray(hotData, HotQuestionsList.class);
                                if(hotQuestions!=null&&hotQuestions.size()>0){
                                    showHotQuestions();
                                }else {
                                    hot_rel.setVisibility(View.GONE);
                                    viewLin.setVisibility(View.GONE);
                                }
                            }
                            // The grid is bound even when the list is empty; only the visibility
                            // of commonRel depends on the count.
                            if(!StringUtil.isEmpty(commonData)){
                                commonQuestions=JSON.parseArray(commonData, CommonQuestionsList.class);
                                if(commonQuestions.size()==0){
                                    commonRel.setVisibility(View.GONE);
                                }else {
                                    commonRel.setVisibility(View.VISIBLE);
                                }
                                showCommonQuestions();
                            }
                        }else{
                            // Codes other than "00" show the server's msg. A missing msg throws
                            // and falls through to the generic toast.
                            QuestionsActivity.this.showToast(result.getString("msg"));
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    QuestionsActivity.this.showToast("数据加载失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                QuestionsActivity.this.dismissLoading();
                if (responseBody != null) {
                    QuestionsActivity.this.showToast(new String(responseBody));
                }
            }
        });
    }

    /**
     * Focus is turned off on the grid so it does not pull the scroll view to itself. The view is
     * then scrolled to y = 20.
     */
    private void showCommonQuestions() {
        questionAdapter = new CommonQuestionAdapter(this, commonQuestions);
        quesGridView.setAdapter(questionAdapter);
        quesGridView.setFocusable(false);
        quesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonQuestionsList commonQuestionsList = commonQuestions.get(position);
                onQuestionClick(commonQuestionsList);
            }
        });
        scrollView.smoothScrollTo(0,20);
    }

    /**
     * The question text must match exactly. Any other entry opens its answer_url in
     * WebViewActivity with the same two flags used for hot questions.
     */
    public void onQuestionClick(CommonQuestionsList commonQuestionsList) {
        if ("PC端".equals(commonQuestionsList.getQuestion())) {
            this.openPcLink();
        } else {
            startActivity(WebViewActivity.createIntent(this,commonQuestionsList.getAnswer_url(), true, false));
        }
    }

    public void openPcLink() {
        startActivity(new Intent(this, PClinkActivity.class));
    }


    /**
     * Rows are appended to hotQuestionLin without clearing it first, so each call adds a full set;
     * loadQuestions calls it once per successful reply. Inflating with a null parent means the
     * inflater does not apply the layout params from the row's root.
     */
    private void showHotQuestions() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < hotQuestions.size(); i++) {
            View view = mInflater.inflate(R.layout.item_hot_question, null);
            TextView tvQuesText = (TextView) view.findViewById(R.id.text_ques);
            tvQuesText.setText(hotQuestions.get(i).getQuestion());
            // A final copy of the loop index lets the anonymous listener read this row's entry
            // when it is clicked.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(WebViewActivity.createIntent(QuestionsActivity.this,hotQuestions.get(index).getAnswer_url(),true,false));
                }
            });
            hotQuestionLin.addView(view);
        }
    }

}
