/*
 * Shows the outcome of a completed payment. It reads the pay type, order id and order date from
 * the launching intent and styles the title, logo and success text for that pay type. It then
 * fetches the order detail from the merchant API and fills the amount, discount, pay-code and time
 * fields. getTitleResId is the only place payDate is assigned, so the detail query sends whatever
 * date that method stored. The print button gets its handler only after an order has been parsed,
 * so the ticket preview always receives a non-null order.
 */
package com.zj.drarira.activity.scanpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.PreviewTicketActivity;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.OrderModel;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.DateUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity {

    /**
     * Maps the pay type to a title. "weixin" gives the WeChat title and "alipay" or "zhifubao" the
     * Alipay one. "unionpay" and every other value, including "CNYPay", fall through to the
     * UnionPay title. As a side effect it stores the "type" and "order_date" extras in fields.
     */
    @Override
    protected int getTitleResId() {
        payType = getIntent().getStringExtra("type");
        payDate = getIntent().getStringExtra("order_date");
        if (payType.equals("weixin")){
            return R.string.wexin_title;
        }
        if (payType.equals("alipay") || payType.equals("zhifubao")){
            return R.string.sign_info_ali;
        }
        if (payType.equals("unionpay")){
            return R.string.unionpay_pay;
        }
        return R.string.unionpay_pay;
    }

    @BindView(R.id.weiImg)
    ImageView logoImg;
    @BindView(R.id.bessText)
    TextView bessText;
    @BindView(R.id.succText)
    TextView succText;
    @BindView(R.id.printText)
    TextView printText;
    @BindView(R.id.goMoney)
    TextView goMoney;
    @BindView(R.id.youText)
    TextView youText;
    @BindView(R.id.moneyHao)
    TextView moneyHao;
    @BindView(R.id.payMoney)
    TextView payMoney;
    @BindView(R.id.payNum)
    TextView payNum;
    @BindView(R.id.money_time)
    TextView moneyTime;

    /**
     * When launched from QrCodeStateActivity, this holds the server's payWayCode rather than that
     * screen's own type names.
     */
    String payType;
    /**
     * Sent with the detail query; set only in getTitleResId.
     */
    String payDate;
    /**
     * Null until a reply with resultCode "00" arrives; showOrderInfo runs only when it is
     * non-null.
     */
    OrderModel order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    /**
     * Picks the logo and success-text colour from the pay type. "weixin" changes only the logo and
     * keeps the layout's text colour, and a type matching no branch keeps every layout default.
     * The four values are distinct, so at most one branch applies.
     */
    @Override
    protected void initViews() {
        payType = getIntent().getStringExtra("type");
        if (payType.equals("weixin")){
            logoImg.setBackground(getResources().getDrawable(R.drawable.green_weixin));
        }
        if (payType.equals("zhifubao") || payType.equals("alipay")){
            succText.setTextColor(getResources().getColor(R.color.palette_blue_alipay));
            logoImg.setBackground(getResources().getDrawable(R.drawable.zhifubao_logo));
        }
        if (payType.equals("unionpay")){
            succText.setTextColor(getResources().getColor(R.color.unionpay_col));
            logoImg.setBackground(getResources().getDrawable(R.drawable.unionpay_detail_logo));
        }
        if (payType.equals("CNYPay")) {
            succText.setTextColor(getResources().getColor(R.color.add_col));
            logoImg.setBackground(getResources().getDrawable(R.drawable.digital_detail));
        }
        if (getIntent() != null){
            // The query is asynchronous, so the fields keep their layout text until the reply
            // arrives.
            queryOrderDetail(this,getIntent().getStringExtra("pay_id"));
        }
        goMoney.setOnClickListener(new View.OnClickListener() {//完成
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Loads the order for payId. "CNYPay" uses the digital-currency endpoint and every other type
     * uses the regular one; both pass null in the third slot plus payDate. Each body is decrypted,
     * parsed as JSON, and only resultCode "00" parses the nested "goodsorder" string into the
     * order; other codes toast the server's msg.
     */
    private void queryOrderDetail(Context context, String payId){
        if (payType.equals("CNYPay")){
            // Both callbacks dismiss the loading indicator first, so it cannot stay up after any
            // reply.
            showLoading();
            MerchantApi.getDigitalOrderDetailForMerch(context, payId, null,payDate, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    dismissLoading();
                    if (bytes != null) {
                        try {
                            String MeResult = new String(bytes);
                            try {
                                // If decryption throws, the exception is only printed and the
                                // undecrypted text goes on to the JSON parse.
                                MeResult = CryptoUtil.decrypt(MeResult,"YOUR_16_CHAR_KEY");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("getOrderDetailForMerch----666" + MeResult);
                            JSONObject js = new JSONObject(MeResult);
                            String resultCode = js.getString("resultCode");
                            // getString throws when "msg" is absent, which skips both the order
                            // and the toast and lands in the catch below.
                            String msg = js.getString("msg");
                            if ("00".equals(resultCode)){
                                order = JSON.parseObject(js.getString("goodsorder"), OrderModel.class);
                                if (order != null){
                                    showOrderInfo();
                                }
                            }else {
                                CommonUtil.showToastMessage(context,msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    dismissLoading();
                    if(bytes != null){
                        LogUtil.log("result----" + new String(bytes));
                    }
                }
            });
        }else {
            showLoading();
            MerchantApi.getOrderDetailForMerch(context, payId, null,payDate, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    dismissLoading();
                    if (bytes != null) {
                        try {
                            String MeResult = new String(bytes);
                            try {
                                MeResult = CryptoUtil.decrypt(MeResult,"YOUR_16_CHAR_KEY");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("getOrderDetailForMerch----444" + MeResult);
                            JSONObject js = new JSONObject(MeResult);
                            String resultCode = js.getString("resultCode");
                            String msg = js.getString("msg");
                            if ("00".equals(resultCode)){
                                order = JSON.parseObject(js.getString("goodsorder"), OrderModel.class);
                                // staffName and acctype are read from the top level of the reply,
                                // beside goodsorder, and copied only when present; the digital
                                // branch does not copy them.
                                if (order != null && js.has("staffName")){
                                    String staffName = js.getString("staffName");
                                    order.setStaffName(staffName);
                                }
                                if (order != null && js.has("acctype")){
                                    String acctype = js.getString("acctype");
                                    order.setAcctype(acctype);
                                }
                                if (order != null){
                                    showOrderInfo();
                                }
                            }else {
                                CommonUtil.showToastMessage(context,msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    dismissLoading();
                    if(bytes != null){
                        LogUtil.log("result----" + new String(bytes));
                    }
                }
            });
        }

    }
    /**
     * Gross amount and income get a "￥" prefix and the two discounts a "-￥" prefix, all through
     * StringUtil.formatMoney. order_date is shown as yyyy-MM-dd HH:mm:ss. The click handler reads
     * the order field when pressed and serializes it into the "orderModel" extra.
     */
    private void showOrderInfo() {
        moneyHao.setText("￥" + StringUtil.formatMoney(order.getOrder_amt()));
        youText.setText("-￥" + StringUtil.formatMoney(order.getNew_favorable_amt()));
        bessText.setText("-￥" + StringUtil.formatMoney(order.getMerchant_favorable_amt()));
        payMoney.setText("￥" + StringUtil.formatMoney(order.getReal_income()));
        payNum.setText("支付码：" + order.getPay_code());
        moneyTime.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", order.getOrder_date()));
        printText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaySuccessActivity.this,PreviewTicketActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderModel",order);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

}
