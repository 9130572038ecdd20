/*
 * Shows a payment QR code for an amount and waits for the customer to pay. initViews turns on
 * FLAG_SECURE and maps the "type" extra to a title, logo and channel code. requestQrCode then
 * creates a unified order, draws its codeUrl as a QR code with the logo, and schedules polling.
 * Polling is a handler-delayed task that starts a CountDownTimer, and each tick calls
 * queryOrderStatus with the stored outChannelNo. A paid order opens PaySuccessActivity, while
 * cancellation, failure, errors or the timeout stop the timer. The countDownTimer, handler and
 * pollTask fields are shared by these callbacks and torn down in onDestroy.
 */
package com.zj.drarira.activity.scanpay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.OrderQuery;
import com.zj.drarira.view.ConfirmDialog;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.QrCodeUtil;
import com.zj.drarira.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeStateActivity extends BaseActivity {

    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_amt)
    TextView tvAmt;
    @BindView(R.id.relative_mask)
    ScrollView scrollView;

    @BindView(R.id.iv_qrcode_guideconfirm)
    ImageView maskImg;

    @BindView(R.id.white_header_left)
    ImageView left;

    @BindView(R.id.white_header_right)
    ImageView headerRight;

    @BindView(R.id.title_qrcode)
    TextView title;
    @BindView(R.id.tv_look_guide)
    TextView tvLook;
    @BindView(R.id.pay_way)
    TextView payWay;
    /**
     * The "money" extra, shown as given and sent unchanged as the order amount.
     */
    String amount;
    /**
     * "WeChat", "zhiFB" and "unionpayDynamic" each select a QR channel and a guide; any other
     * value shows no code and no guide.
     */
    String payType;
    /**
     * Created only inside pollTask, so it is null until about 10 s after the code appears; every
     * use is null-checked for that reason.
     */
    CountDownTimer countDownTimer;
    /**
     * Channel order number from the create-order reply, used as the key for every status query.
     */
    String outChannelNo;
    /**
     * Logo drawn into the QR code; stays null for types that request no code.
     */
    Bitmap logoBitmap;
    /**
     * Kept as a field so onDestroy can remove it if its delay has not elapsed yet.
     */
    Runnable pollTask;
    /**
     * onDestroy sets this to null, and the null check before postDelayed relies on that so a late
     * create-order reply schedules no polling.
     */
    Handler handler = new Handler();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_state;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }

    @Override
    protected int getRightIconResId() {
        return R.drawable.img_scan_icon;
    }

    @Override
    protected void initViews() {
        // FLAG_SECURE keeps this window, and the QR code on it, out of screenshots and non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        payType = getIntent().getStringExtra("type");
        initHeader();
        amount = getIntent().getStringExtra("money");
        tvAmt.setText(amount);
        // Channel codes sent to the API: "WeChat" becomes "wxPubQR", "zhiFB" becomes "alipayQR",
        // and "unionpayDynamic" is passed through unchanged.
        if (payType.equals("WeChat")){
            title.setText(R.string.sign_info_wx);
            payWay.setText("消费者扫码完成收款");
            logoBitmap =  BitmapFactory.decodeResource(getResources(),R.drawable.weixin_state);
            requestQrCode("wxPubQR",amount);
        }else if (payType.equals("zhiFB")){
            title.setText(R.string.sign_info_ali);
            payWay.setText("消费者扫码完成收款");
            logoBitmap =  BitmapFactory.decodeResource(getResources(), R.drawable.zhifubao_pay);
            requestQrCode("alipayQR",amount);
        }else if (payType.equals("unionpayDynamic")){
            title.setText(R.string.unionpay_pay);
            payWay.setText("消费者扫码完成收款");
            logoBitmap =  BitmapFactory.decodeResource(getResources(), R.drawable.unionpay_logo);
            requestQrCode("unionpayDynamic",amount);
        }else {
            payWay.setText("消费者扫码完成收款");
        }
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payType.equals("WeChat")){
                    showGuide("1");
                }else if (payType.equals("zhiFB")){
                    showGuide("2");
                }else if (payType.equals("unionpayDynamic")){
                    showGuide("3");
                }
            }
        });
        // white_header_left is also bound in OnClick below. A view keeps only one click listener,
        // so whichever is set last runs, and only this one sends the finish broadcast.
        findViewById(R.id.white_header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcast(new Intent("action.finish.loan.capture"));
                finish();
            }
        });
    }
    /**
     * Creates the order for the channel and amount. A "00" reply carries "data" as a JSON string
     * that is parsed a second time for codeUrl and outChannelNo. An empty codeUrl leaves the image
     * unchanged and starts no polling. Any other code shows "message" only when that key exists.
     */
    private void requestQrCode(String paytype, String amt) {
        showLoading();
        MerchantApi.createUnifiedOrder(this, paytype,amt,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
                super.onSuccess(statusCode, headers, result);
                dismissLoading();
                try {
                    if ("00".equals(result.getString("code"))){
                        String dts = result.getString("data");
                        JSONObject dt = new JSONObject(dts);
                        String codeurl = dt.getString("codeUrl");
                        outChannelNo = dt.getString("outChannelNo");

                        if (!StringUtil.isEmpty(codeurl)){
                            Bitmap qcode = QrCodeUtil.createQrCode(codeurl,logoBitmap,500);
                            ivState.setImageBitmap(qcode);//显示二维码
                            //定时器轮询
                            pollTask = new Runnable() {
                                @Override
                                public void run() {
                                    // A 40 s timer with an 8 s interval. CountDownTimer fires
                                    // onTick right after start and then roughly every 8 s, so
                                    // about five queries go out, at 0, 8, 16, 24 and 32 s, before
                                    // onFinish. With the 10 s delay below, the timeout dialog
                                    // appears about 50 s after the code is shown.
                                    countDownTimer = new CountDownTimer(40000,8000) {
                                        @Override
                                        public void onTick(long l) {
                                            queryOrderStatus(outChannelNo);
                                        }

                                        @Override
                                        public void onFinish() {//定时器轮询结束
                                            countDownTimer.cancel();
                                            ConfirmDialog.create(QrCodeStateActivity.this,"确定","","订单超时，请和消费者确认是否已支付，"
                                                            + "若已支付，请在商户收入查询订单",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            sendBroadcast(new Intent("action.finish.loan.capture"));
                                                            finish();
                                                        }
                                                    }).show();

                                        }
                                    };
                                    countDownTimer.start();
                                }
                            };
                            if (handler != null){
                                // The first status query runs 10 s after the code appears.
                                handler.postDelayed(pollTask, 10000);
                            }
                        }
                    }else {
                        if (result.has("message")){
                            showToast(result.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed create call only shows a toast; no polling is scheduled.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                dismissLoading();
                showToast("生成二维码失败，请稍后再试");
            }
        });
    }


    /**
     * ll_scan stops the timer before leaving, and tv_i_know hides the guide overlay. tv_look_guide
     * and white_header_right show the guide for the current type. white_header_left finishes
     * without the broadcast that the initViews listener sends.
     */
    @OnClick({R.id.ll_scan, R.id.tv_look_guide, R.id.tv_i_know,R.id.white_header_right,R.id.white_header_left})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_scan:
                if (countDownTimer != null){
                    // This stops further ticks; a pollTask still waiting on the handler is removed
                    // only in onDestroy.
                    countDownTimer.cancel();
                }
                finish();
                break;
            case R.id.tv_i_know:
                scrollView.setVisibility(View.GONE);
                break;
            case R.id.tv_look_guide:
                if (payType.equals("WeChat")){
                    showGuide("1");
                }else if (payType.equals("zhiFB")){
                    showGuide("2");
                }else if (payType.equals("unionpayDynamic")){
                    showGuide("3");
                }
                break;
            case R.id.white_header_left:
                finish();
                break;
            case R.id.white_header_right:
                if (payType.equals("WeChat")){
                    showGuide("1");
                }else if (payType.equals("zhiFB")){
                    showGuide("2");
                }else if (payType.equals("unionpayDynamic")){
                    showGuide("3");
                }
                break;
        }
    }

    //查询结果
    private void queryOrderStatus(String outChannelNo) {
        //查询支付结果
        MerchantApi.queryOrder(this,outChannelNo,new JsonHttpResponseHandler(){
            // A null body is ignored. Code "00" leads to the payStatus check, while any other code
            // stops polling and toasts the message, which optString makes empty when the key is
            // absent.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
                if (result != null){
                    try {
                        LogUtil.error("orderquery"+result.toString());
                        String code = result.getString("code");
                        String msg = result.optString("message");
                        // "C" and "F" stop the timer and show a dialog that broadcasts and closes.
                        // "I" and "O" do nothing, so the next tick queries again, and so does any
                        // unlisted value until the timer ends. "P" opens the success screen.
                        if (code.equals("00")){
                            OrderQuery query = JSON.parseObject(result.getString("data"), OrderQuery.class);
                            String payStatus = query.getPayStatus();
                            if (payStatus.equals("C")){//取消
                                if (countDownTimer != null){
                                    countDownTimer.cancel();
                                }
                                ConfirmDialog.create(QrCodeStateActivity.this,"确定","","该订单已取消",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                sendBroadcast(new Intent("action.finish.loan.capture"));
                                                finish();//关闭页面
                                            }
                                        }).show();
                            }else if (payStatus.equals("F")){//支付失败
                                if (countDownTimer != null){
                                    countDownTimer.cancel();
                                }
                                ConfirmDialog.create(QrCodeStateActivity.this,"确定","","该订单支付失败",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                sendBroadcast(new Intent("action.finish.loan.capture"));
                                                finish();//关闭页面
                                            }
                                        }).show();
                            }else if (payStatus.equals("I")){//继续轮询

                            }else if (payStatus.equals("O")){//继续轮询

                            }else if (payStatus.equals("P")){//支付成功
                                if (countDownTimer != null){
                                    countDownTimer.cancel();
                                }
                                // The success screen gets the query's own outChannelNo, payWayCode
                                // and orderTime, so its type checks see the server's pay-way code,
                                // not "WeChat" or "zhiFB".
                                Intent i = new Intent(QrCodeStateActivity.this, PaySuccessActivity.class);
                                i.putExtra("pay_id",query.getOutChannelNo());
                                i.putExtra("type",query.getPayWayCode());
                                i.putExtra("order_date",query.getOrderTime());
                                startActivity(i);
                                finish();
                            }
                        }else {
                            if (countDownTimer != null){
                                countDownTimer.cancel();
                            }
                            CommonUtil.showToastMessage(QrCodeStateActivity.this,msg);
                        }
                    } catch (JSONException e) {
                        // A malformed reply ends polling just like an HTTP failure, with a generic
                        // toast.
                        if (countDownTimer != null){
                            countDownTimer.cancel();
                        }
                        CommonUtil.showToastMessage(QrCodeStateActivity.this,"支付失败，请稍后重试！");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // One failed poll cancels the whole countdown, so no later tick retries.
                if (countDownTimer != null){
                    countDownTimer.cancel();
                }
                CommonUtil.showToastMessage(QrCodeStateActivity.this,"支付失败，请稍后重试！");
            }
        });
    }
    //展示引导页
    public void showGuide(String which) {
            // "1" to "3" choose the WeChat, Alipay or UnionPay guide image; any other value still
            // shows the overlay with whatever image it already held.
            if (which.equals("1")){
                maskImg.setImageResource(R.drawable.weixin_pay_know);
            }
            if (which.equals("2")){
                maskImg.setImageResource(R.drawable.zhifubao_pay_know);
            }
        if (which.equals("3")){
            maskImg.setImageResource(R.drawable.unionpay_pay_know);
        }
        scrollView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        // The finish broadcast goes out after the default back handling has finished the activity.
        super.onBackPressed();
        sendBroadcast(new Intent("action.finish.loan.capture"));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks once the screen is gone. Removing pollTask covers a 10
        // s delay that has not elapsed yet, and nulling the handler keeps a late create-order
        // reply from posting it again.
        super.onDestroy();
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        if (handler != null){
            handler.removeCallbacks(pollTask);
            handler = null;
        }
    }
}
