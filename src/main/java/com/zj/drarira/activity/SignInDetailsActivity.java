/*
 * Shows one sign-in record with its payment totals and lets a record that is still open be
 * settled. initViews reads the record id and device serial number from the intent and calls
 * loadDetail, which decrypts the reply, parses it into detail and calls showDetail to fill the
 * views. For an open record the header button becomes a settle action; settleAccount signs the
 * device out and, on success, calls loadDetail again so the screen shows the new state.
 */
package com.zj.drarira.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.drarira.MerchantApi;
import com.zj.drarira.model.SignDetailModel;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.ConfirmDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * detail: 签到列表详情页
 */

public class SignInDetailsActivity extends BaseActivity {

    /**
     * Last parsed record; showDetail and the settle button read it, and each successful load
     * replaces it.
     */
    SignDetailModel detail;

    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.tools_ids)
    TextView toolsId;
    @BindView(R.id.bind_time)
    TextView bindTime;
    @BindView(R.id.lin_unbind)
    LinearLayout linUnbind;
    @BindView(R.id.sign_img)
    ImageView signImg;

    @BindView(R.id.should_money)
    TextView shouldMoney;   //应结算金额

    @BindView(R.id.rel_money)
    TextView relmoney;  //实结金额

    @BindView(R.id.all_money)
    TextView allMoney;  //总笔数

    @BindView(R.id.wchat_income)
    TextView wchatIncome;   //微信结算金额

    @BindView(R.id.wechat_count)
    TextView wechatCount;   //微信交易笔数

    @BindView(R.id.zfbao_money)
    TextView zfbaoMoney;    //支付宝结算金额

    @BindView(R.id.zfbao_count)
    TextView zfbaoCount;    //支付宝交易笔数

    @BindView(R.id.refund_money)
    TextView refundMoney;   //退款结算金额
    @BindView(R.id.refund_count)
    TextView refundCount;   //退款交易笔数
    @BindView(R.id.unionpay_count)
    TextView unionpayCount; //银联卡笔数
    @BindView(R.id.unionpay_money)
    TextView unionpayMoney; //银联卡金额
    @BindView(R.id.unbind_time)
    TextView unbindtime;    //解绑时间
    /**
     * Taken from the intent's id and snNo extras and reused for every reload.
     */
    String signId;
    String machineSn;

    @BindView(R.id.lin_all)
    LinearLayout linAll;    //详细布局
    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signin_details_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.tools_sign_desc;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews() {
        signId = getIntent().getStringExtra("id");
        machineSn = getIntent().getStringExtra("snNo");
        loadDetail(signId, machineSn);
    }


    public void loadDetail(String signId, String machineSn) {
        // The dialog is dismissed in both callbacks before the body is handled.
        showLoading();

        MerchantApi.getSignInfo(this, machineSn, signId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoading();
                if (bytes != null) {
                    String result = new String(bytes);
                    JSONObject jsonObject;
                    try {
                        try {
                            // If decryption throws, the raw body is parsed unchanged.
                            result = CryptoUtil.decrypt(result, "REPLACE_WITH_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("bindtoolsDes~~~~" + result);
                        jsonObject = new JSONObject(result);
                        // Code 00 means success, and the record is under data; other codes show
                        // msg, or resultMsg when msg is absent.
                        if (jsonObject.getString("resultCode").equals("00")) {
                            String data = jsonObject.getString("data");
                            detail = JSON.parseObject(data, SignDetailModel.class);
                            showDetail();
                        } else {
                            if (jsonObject.has("msg")) {
                                showToast(jsonObject.getString("msg"));
                            } else {
                                showToast(jsonObject.getString("resultMsg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unlike in settleAccount, a parse error here also shows a failure toast.
                        showToast("请求失败，请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoading();
                showToast("请求失败，请稍后重试");
            }
        });
    }
    private void showDetail() {
        if (detail != null) {
            // The store name comes from saved preferences, not from the reply.
            String userStoreName = SharedPrefsUtil.getPrefString(this, "user_info", 0, "user_store_name", null);
            storeName.setText(userStoreName);
            //设备详情
            linAll.setVisibility(View.VISIBLE);
            toolsId.setText(detail.getMachineSignInfo().getSnNo());
            bindTime.setText(detail.getMachineSignInfo().getSigninTime());
            // Status 1 is handled as still signed in: the unbind row and sign image are hidden and
            // the header's right side becomes a settle button. Any other status hides that button
            // and shows the sign-out time.
            if (detail.getMachineSignInfo().getStatus().equals("1")) {
                linUnbind.setVisibility(View.GONE);
                signImg.setVisibility(View.GONE);
                setRightText(R.string.fin_tools);
                setRightTextColor(getResources().getColor(R.color.bg_rset));
                findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming settles using the serial number from the loaded record.
                        ConfirmDialog.create(SignInDetailsActivity.this, "确定", "取消", "确定结账？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                settleAccount(detail.getMachineSignInfo().getSnNo());
                            }
                        }).show();
                    }
                });
            } else {
                findViewById(R.id.header_right).setVisibility(View.GONE);
                linUnbind.setVisibility(View.VISIBLE);
                signImg.setVisibility(View.VISIBLE);
                unbindtime.setText(detail.getMachineSignInfo().getSignoutTime());
            }
            //交易信息
            shouldMoney.setText("￥" + StringUtil.formatMoney(detail.getTotalPayAmount()));
            // The actual amount shows the same getTotalPayAmount value as the settlement amount
            // above, each formatted by StringUtil.formatMoney and prefixed with ￥.
            relmoney.setText("￥" + StringUtil.formatMoney(detail.getTotalPayAmount()));
            // Counts are set as returned, without formatting.
            allMoney.setText(detail.getTotalPayCount());
            wchatIncome.setText("￥" + StringUtil.formatMoney(detail.getPaySummary().getWxPayAmount()));
            wechatCount.setText(detail.getPaySummary().getWxPayCount());
            zfbaoMoney.setText("￥" + StringUtil.formatMoney(detail.getPaySummary().getAlipayAmount()));
            zfbaoCount.setText(detail.getPaySummary().getAlipayCount());
            refundMoney.setText("￥" + StringUtil.formatMoney(detail.getTotalRefundAmount()));
            refundCount.setText(detail.getTotalRefundCount());

            // Union pay fields may be absent, in which case they fall back to ￥0.00 and 0.
            if (detail.getPaySummary().getUnionPayAmount() != null)
                unionpayMoney.setText("￥" + StringUtil.formatMoney(detail.getPaySummary().getUnionPayAmount()));
            else {
                unionpayMoney.setText("￥0.00");
            }
            if (detail.getPaySummary().getUnionPayCount() != null)
                unionpayCount.setText(detail.getPaySummary().getUnionPayCount());
            else {
                unionpayCount.setText("0");
            }


        }
    }


    /**
     * Signs the device out; on code 00 it shows a success toast and reloads the details with the
     * fields from the intent, which redraws the header and the unbind section.
     */
    private void settleAccount(String machineSn) {
        showLoading();
        MerchantApi.signOutMachine(this, machineSn, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoading();
                if (bytes != null) {
                    String result = new String(bytes);
                    JSONObject jsonObject;
                    try {
                        try {
                            result = CryptoUtil.decrypt(result, "REPLACE_WITH_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("bindtoolsDes~~~~" + result);
                        jsonObject = new JSONObject(result);
                        if (jsonObject.getString("resultCode").equals("00")) {
                            showToast("结账成功");
                            // The field is named through SignInDetailsActivity.this because the
                            // machineSn parameter shadows it.
                            loadDetail(signId, SignInDetailsActivity.this.machineSn);
                        } else {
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
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoading();
                showToast("请求失败，请稍后重试");
            }
        });
    }
    /**
     * Reloads with the stored signId and machineSn whenever a broadcast reaches it.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDetail(signId, machineSn);
        }
    };
}
