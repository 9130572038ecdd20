/*
 * Lets the merchant pick a rate type and start a preferential-rate application for it. initViews
 * fills parallel name and description lists from the RateList entries in the "list" extra and
 * preselects the first one. The type dialog keeps selectedId, the label and the description in
 * step through one shared index. The next-step button runs checkApplyStatus, which asks the server
 * whether an application for selectedId exists. With none, it calls submitRateApplication, which
 * fetches the rate details and opens RateDetailActivity; otherwise it opens RateResultActivity
 * with extras chosen by the approval status.
 */
package com.zj.drarira.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.drarira.MerchantApi;
import com.zj.drarira.model.RateAppli;
import com.zj.drarira.model.RateInfo;
import com.zj.drarira.model.RateList;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠费率申请页面
 */
public class RateApplyActivity extends BaseActivity {

    @BindView(R.id.type_name)
    TextView typeName;
    @BindView(R.id.apply_ask)
    TextView applyAsk;
    @BindView(R.id.tvNextStep)
    TextView tvNextStep;
    /**
     * typeNames and descriptions are filled in the same order as rateList, so one index selects
     * matching entries in all three.
     */
    List<String> typeNames =new ArrayList<String>();
    List<String> descriptions=new ArrayList<String>();
    List<RateList > rateList;
    /**
     * Id of the chosen rate type, sent with both the status query and the submission.
     */
    String selectedId ;
    int selectedIndex=-1;

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.shop_rate_apply_title;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rateapply_activity;
    }

    @Override
    protected void initViews() {
        // The "list" extra must be present and non-empty: a null list fails at size() and an empty
        // one at get(0).
        rateList=(List<RateList>)getIntent().getSerializableExtra("list");
        for (int i = 0; i <rateList.size() ; i++) {
            typeNames.add(rateList.get(i).getName());
            descriptions.add(rateList.get(i).getDescription());
        }
        // The first type is shown and selected by default, so next step works without opening the
        // dialog.
        typeName.setText(typeNames.get(0));
        applyAsk.setText(descriptions.get(0));
        selectedId=rateList.get(0).getId();
    }

    @OnClick({R.id.type_name,R.id.tvNextStep})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tvNextStep:
                checkApplyStatus();
                break;
            case R.id.type_name:
                // The dialog items come from typeNames, so which is also the index into
                // descriptions and rateList. For example, picking the third item sets the label,
                // the description and selectedId from entry 2.
                final String [] names =typeNames.toArray(new String[typeNames.size()]);
                final AlertDialog.Builder builder =new AlertDialog.Builder(this);
                builder.setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        typeName.setText(names[which]);
                        applyAsk.setText(descriptions.get(which));
                        selectedId=(rateList.get(which)).getId();
                    }
                });
                builder.create();
                builder.show();
                break;
        }

    }

    /**
     * Reached only from checkApplyStatus when no application exists yet. On "00" it parses
     * spRateIndusVoMap into RateInfo and opens RateDetailActivity with that info, the current
     * label as title, an empty allowSubmit value and selectedId.
     */
    private void submitRateApplication(){
        showLoading();
        MerchantApi.getSpecialRateSaveInfo(this, selectedId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                RateApplyActivity.this.dismissLoading();
                if (responseBody != null) {
                    try {
                        String e = new String(responseBody);
                        try {
                            // If decryption fails, the raw text is parsed instead.
                            e= CryptoUtil.decrypt(e, "YOUR_RESPONSE_KEY");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        LogUtil.log("upload~~"+e);
                        LogUtil.e("dev","优惠费率申请 提交成功 result:"+e);
                        JSONObject json = new JSONObject(e);
                        // A missing resultCode throws and ends in the request-failed toast. A code
                        // other than "00" shows msg only when the reply has one; otherwise nothing
                        // is shown.
                        String resultCode = json.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            String data=json.getString("spRateIndusVoMap");
                            RateInfo rateInfo= JSON.parseObject(data,RateInfo.class);
                            startActivity(new Intent(RateApplyActivity.this,RateDetailActivity.class)
                                    .putExtra("rateInfo",rateInfo)
                                    .putExtra("title",typeName.getText().toString().trim())
                                    .putExtra("allowSubmit","")
                                    .putExtra("specialId",selectedId));
                        } else {
                            if (json.has("msg")) {
                                RateApplyActivity.this.showToast(json.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        LogUtil.log("优惠费率申请 提交出现异常");
                        e.printStackTrace();
                        RateApplyActivity.this.showToast("接口请求失败，请稍后重试");
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                RateApplyActivity.this.dismissLoading();
                RateApplyActivity.this.showToast("接口请求失败，请稍后重试");
            }
        });
    }

    /**
     * Queries by selectedId with an empty second argument. Its spinner is cleared before
     * submitRateApplication shows its own.
     */
    private void checkApplyStatus(){
        showLoading();
        MerchantApi.querySpecialRateApplication(this, selectedId, "", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                RateApplyActivity.this.dismissLoading();
                if (responseBody != null) {
                    try {
                        String e = new String(responseBody);
                        try {
                            e= CryptoUtil.decrypt(e, "YOUR_RESPONSE_KEY");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        LogUtil.log("upload~~"+e);
                        LogUtil.e("dev","优惠费率申请 我要申请 提交成功 result:"+e);
                        JSONObject json = new JSONObject(e);
                        String resultCode = json.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            // optString returns an empty string when spRateAppli is absent, so a
                            // missing key and an empty value both count as no application and lead
                            // to submission.
                            if (StringUtil.isEmpty(json.optString("spRateAppli"))){
                                submitRateApplication();
                            }else{
                                if(json.has("spRateAppli")){
                                    RateAppli rateAppli=JSON.parseObject(json.getString("spRateAppli"),RateAppli.class);
                                    // Routing by status: W and B pass only the status; T adds the
                                    // current label as desc; R adds the approval info as desc,
                                    // plus the application id, selectedId and the label as title.
                                    // Any other status opens nothing and leaves the user on this
                                    // page.
                                    if (rateAppli.getApprovalStatus().equals("W")||rateAppli.getApprovalStatus().equals("B")){
                                        startActivity(new Intent(RateApplyActivity.this,RateResultActivity.class).putExtra("status",rateAppli.getApprovalStatus()));
                                    }else if (rateAppli.getApprovalStatus().equals("T")){
                                        startActivity(new Intent(RateApplyActivity.this,RateResultActivity.class).putExtra("status",rateAppli.getApprovalStatus()).putExtra("desc",typeName.getText().toString().trim()));
                                    }else if (rateAppli.getApprovalStatus().equals("R")){
                                        startActivity(new Intent(RateApplyActivity.this,RateResultActivity.class)
                                                .putExtra("status",rateAppli.getApprovalStatus())
                                                .putExtra("desc",rateAppli.getSpecialApprovalVo())
                                                .putExtra("id",rateAppli.getId())
                                                .putExtra("specialId",selectedId)
                                                .putExtra("title",typeName.getText().toString().trim()));
                                    }
                                }
                            }

                        } else {
                            if (json.has("msg")) {
                                RateApplyActivity.this.showToast(json.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        RateApplyActivity.this.showToast("接口请求失败，请稍后重试");
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                RateApplyActivity.this.dismissLoading();
                RateApplyActivity.this.showToast("接口请求失败，请稍后重试");
            }
        });
    }
}
