/*
 * Shows the detail of one merchant order: it fetches the order from one of two endpoints chosen by
 * the "type" extra, decrypts and parses the JSON reply, stores it in orderModel and fills the
 * views through renderOrderDetail. orderModel is shared state that the print, remark, refund and
 * refund-row handlers read when tapped; before the first load succeeds they either show a toast or
 * are not yet attached. A successful remark submission, a successful order status sync and each
 * "action.refund" broadcast call loadOrderDetail again, so the page redraws from a fresh reply.
 * Tapping a refund row fetches that refund's detail and opens RefundActivity, and the overflow
 * icon toggles a popup that offers printing and remark entry.
 */
package com.zj.drarira.activity.income;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.R;
import com.zj.drarira.activity.PreviewTicketActivity;
import com.zj.drarira.base.BaseActivity;
import com.drarira.MerchantApi;
import com.zj.drarira.model.OrderModel;
import com.zj.drarira.model.RefundDetail;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.utils.DateUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are ButterKnife-bound fields declared through the class, some below the methods. The
 * loading, toast, title and right-icon helpers come from BaseActivity.
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.order_detail_wholeback)
    RelativeLayout order_detail_wholeback;
    /**
     * Overlay holding the overflow menu (print and remark); toggleListPopup and the tap handlers
     * switch its visibility.
     */
    @BindView(R.id.list_wholeback)
    RelativeLayout list_wholeback;
    @BindView(R.id.tv_print)
    TextView tv_print;
    @BindView(R.id.tv_mark)
    TextView tv_mark;

    /**
     * Boxed flag for whether list_wholeback is showing. It stays null until initMenuIcon sets it
     * to false, and toggleListPopup unboxes it.
     */
    Boolean menuShown;

    /**
     * Overlay holding the merchant remark editor; a tap on its backdrop, cancel or a valid confirm
     * hides it.
     */
    @BindView(R.id.remark_wholeback)
    RelativeLayout remark_wholeback;
    /**
     * Refund info row (time and person). renderOrderDetail hides it first and shows it again only
     * for pay statuses 4, 6 and 8.
     */
    @BindView(R.id.rl_refund)
    RelativeLayout refund;
    @BindView(R.id.tv_refund_time)
    TextView refundTime;
    @BindView(R.id.tv_refund_person)
    TextView refundPerson;
    @BindView(R.id.remark_editText)
    EditText remark_editText;
    @BindView(R.id.remark_countText)
    TextView remark_countText;
    @BindView(R.id.remark_cancel_btn)
    Button remark_cancel_btn;
    @BindView(R.id.remark_confirm_btn)
    Button remark_confirm_btn;
    /**
     * These three discount rows are hidden by renderOrderDetail when coupon_amount,
     * new_favorable_amt or merchant_favorable_amt (in that order) parse to zero or less.
     */
    @BindView(R.id.rl_office)
    RelativeLayout office;
    @BindView(R.id.rl_koudai)
    RelativeLayout koudai;
    @BindView(R.id.rl_merchant)
    RelativeLayout merchant;

    /**
     * refundList is the section shown when the order has refunds; refundLin is the container that
     * gets one inflated item_refund row per refund.
     */
    @BindView(R.id.refund_list)
    LinearLayout refundList;
    @BindView(R.id.refund_lin)
    LinearLayout refundLin;

    @BindView(R.id.tv_reason)
    TextView tvReson;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.remark_rel)
    RelativeLayout remark_rel;
    /**
     * Pay code label, hidden by renderOrderDetail for pay statuses 4, 6 and 8.
     */
    @BindView(R.id.pay_code)
    TextView tvPayCode;

    /**
     * Filled in renderOrderDetail: order_money from order_amt, koudai_money from new_favorable_amt
     * and shangjia_money from merchant_favorable_amt.
     */
    @BindView(R.id.order_money)
    TextView tvAmt;
    @BindView(R.id.koudai_money)
    TextView tvFb;
    @BindView(R.id.shangjia_money)
    TextView tvHbUse;
    @BindView(R.id.pay_id)
    TextView tvId;
    @BindView(R.id.pay_time)
    TextView tvDate;
    @BindView(R.id.refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.money)
    TextView money;

    /**
     * Last order parsed from a "00" detail reply; null until then, and replaced whole on each
     * reload. Click handlers read this field at tap time, so they use the latest load.
     */
    private OrderModel orderModel;

    /**
     * Taken from the "orderId" extra; sent to the detail endpoints and passed as both id arguments
     * of getOrderInfo.
     */
    private String orderId;
    /**
     * Sent with the detail requests and forwarded to RefundActivity.
     */
    private String merchantBranchId;
    int userRole = -1;

    /**
     * Changed only when the extra is present; true hides the window layout.
     */
    boolean cameFromMerchantIncome = false;
    boolean isNotice;

    /**
     * Also forwarded to RefundActivity with each refund detail it opens.
     */
    boolean comeFromManger;
    /**
     * Stays "" unless the "type" extra is given. "1" selects the digital order and refund
     * endpoints and hides the cs and qs rows; any other value uses the other endpoints. Starting
     * at "" keeps type.equals from running on null when the extra is absent.
     */
    String type = "";
    /**
     * Order date from the "date" extra, sent with both detail requests.
     */
    String orderDate;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_2;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_order_detail;
    }

    @Override
    protected int getRightIconResId() {
        // No base right icon; initMenuIcon puts its own icon on base_right_icon instead.
        return 0;
    }

    @Override
    protected void initViews() {

        LogUtil.log("来到 订单详情 界面");

        // Without the extra, type keeps "" and the non-digital endpoints are used.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        isNotice = getIntent().getBooleanExtra("isNotice", false);
        userRole = SharedPrefsUtil.getPrefInt(this, "user_info", 0, "role", -1);
        orderDate = getIntent().getStringExtra("date");
        setLeftIcon(R.drawable.analysis_arrow_left);
        setRightText(R.string.title_activity_print_order);

        orderId = getIntent().getStringExtra("orderId");
        merchantBranchId = getIntent().getStringExtra("merchant_branch_id");

        if(getIntent().hasExtra("isCameFromMerchantIncome")){
            cameFromMerchantIncome = getIntent().getBooleanExtra("isCameFromMerchantIncome",false);
        }

        // Passing the field as the default keeps it false when the extra is missing.
        comeFromManger=getIntent().getBooleanExtra("come_from_manger", comeFromManger);

        // Either flag hides the window layout; both checks can run, with the same result.
        if (cameFromMerchantIncome) {
            window.setVisibility(View.GONE);
        }

        if (comeFromManger) {
            window.setVisibility(View.GONE);
        }
        // The request is asynchronous. Views are filled, and the tvPrint, tvRefund and header
        // listeners attached, only in its success callback. Until then orderModel stays null.
        loadOrderDetail();
        // This registration is paired with unregisterReceiver in onDestroy. Any "action.refund"
        // broadcast carrying a refundStatus extra, from a sender holding RECV_ZJKJ, reloads the order.
        registerReceiver(refundReceiver, new IntentFilter("action.refund"), "com.android.permission.RECV_ZJKJ", null);
        initClickListeners();

        initMenuIcon();

        initRemarkInput();
    }

    /**
     * Hides the right text that initViews set just before and shows the three-dot icon on
     * base_right_icon. It also sets menuShown to false. The listener that calls toggleListPopup is
     * attached in this same method, so the flag is set before any tap can reach it.
     */
    public void initMenuIcon() {
        rightText.setVisibility(View.GONE);
        rightIcon = (ImageView) findViewById(R.id.base_right_icon);
        rightIcon.setVisibility(View.VISIBLE);

        rightIcon.setBackgroundResource(R.drawable.icon_3points);

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleListPopup();
            }
        });

        menuShown = false;
    }

    /**
     * Each if reads menuShown before the flip at the end, so exactly one of them runs: false shows
     * the popup, true hides it. The flag is then inverted to match.
     */
    public void toggleListPopup() {

        LogUtil.log("显示 列表弹窗");

        if (!menuShown) {
            list_wholeback.setVisibility(View.VISIBLE);
        }
        if (menuShown) {
            list_wholeback.setVisibility(View.GONE);
        }
        menuShown = !menuShown;
    }

    public void initClickListeners() {

        // A tap on the popup backdrop closes it and resets menuShown, so the next icon tap opens
        // it again.
        list_wholeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_wholeback.setVisibility(View.GONE);
                menuShown = false;
            }
        });

        tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printTicket();
            }
        });

        tv_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemarkInput();
            }
        });
    }

    /**
     * Closes the popup first, whatever happens next, and then opens the ticket preview with the
     * loaded order.
     */
    public void printTicket() {
        LogUtil.log("打印小票 点击");
        list_wholeback.setVisibility(View.GONE);
        menuShown = false;
        // Before the first successful load there is no order to print, so it shows a toast and
        // stops.
        if (orderModel == null) {
            showToast("请求失败，请稍后重试");
            return;
        }
        Intent intent = new Intent(OrderDetailActivity.this, PreviewTicketActivity.class);
        Bundle bundle = new Bundle();
        // OrderModel goes as a Serializable extra, so the preview also gets the acctype and
        // staffName copied into it from the detail reply.
        bundle.putSerializable("orderModel", orderModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Closes the menu popup and opens the remark overlay; any text typed earlier is still in the
     * box.
     */
    public void showRemarkInput() {
        LogUtil.log("商品备注 点击");
        list_wholeback.setVisibility(View.GONE);
        menuShown = false;
        remark_wholeback.setVisibility(View.VISIBLE);
    }

    public void initRemarkInput() {
        // A tap on the overlay backdrop closes the editor without submitting anything.
        remark_wholeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remark_wholeback.setVisibility(View.GONE);
            }
        });
        remark_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("备注输入框 s.length：" + s.length());
                // Shows the current length over 20; for example, five characters give "5/20". The
                // counter only reports the length and does not shorten the text.
                String countString = String.format("%d/20", s.length());
                LogUtil.log("备注输入框 countString:" + countString);
                remark_countText.setText(countString);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        remark_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRemarkInput();
            }
        });
        remark_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRemark();
            }
        });
    }

    public void hideRemarkInput() {
        LogUtil.log("备注输入框 取消点击");
        remark_wholeback.setVisibility(View.GONE);
    }

    String remarkContent;
    /**
     * Order of checks: read the text, then require a loaded order, then require non-empty text.
     * With no order it toasts even if text was entered.
     */
    public void confirmRemark() {
        LogUtil.log("备注输入框 确认点击");
        remarkContent = remark_editText.getText().toString();
        LogUtil.log("当前输入备注内容：" + remarkContent);
        if (orderModel == null) {
            showToast("请求失败，请稍后重试");
            return;
        }
        // Only the length is tested, so text made only of spaces counts as a remark and is
        // submitted.
        if (remarkContent != null && remarkContent.length() > 0) {
            remark_wholeback.setVisibility(View.GONE);
            submitRemark(orderModel, remarkContent);
        } else {
            Toast.makeText(getBaseContext(), "请输入备注", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the remark with the order's ids and order date. This reply uses "code" and "message"
     * keys, not the "resultCode" and "msg" of the detail replies. On "00" the detail is reloaded,
     * so the merchant remark row shows the new text.
     */
    private void submitRemark(OrderModel orderGoods, final String remark) {
        showLoading();

        MerchantApi.changeMerchantRemark(this, remark, orderGoods.getIds(), orderGoods.getOrder_date(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoading();
                if (bytes != null) {
                    String result = new String(bytes);
                    try {
                        try {
                            // If decryption throws, the trace is printed and result keeps the raw
                            // body, which the JSON parser then tries directly; the other replies
                            // below use the same fallback.
                            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        LogUtil.error("remark~~~" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when a key is missing. The outer catch
                        // only prints it, so a malformed reply changes nothing on screen and shows
                        // no toast.
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");
                        if ("00".equals(code)) {
                            loadOrderDetail();
                        } else {
                            CommonUtil.showToastMessage(OrderDetailActivity.this, msg);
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
    //商家收款详情
    private void loadOrderDetail() {
        // type "1" calls getDigitalOrderDetailForMerch and any other value getOrderDetailForMerch.
        // Both success callbacks parse and render the reply the same way, so keep them in step
        // when changing either.
        if (type.equals("1")) {
            showLoading();

            MerchantApi.getDigitalOrderDetailForMerch(this, orderId, merchantBranchId, orderDate, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    dismissLoading();
                    if (bytes != null) {
                        String result = new String(bytes);
                        try {
                            try {
                                result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            LogUtil.log("getOrderDetailForMerch----555" + result);
                            JSONObject json = new JSONObject(result);
                            // Both "resultCode" and "msg" are required; a missing "msg" throws
                            // even on a "00" reply, and nothing is rendered.
                            String code = json.getString("resultCode");
                            String msg = json.getString("msg");
                            if ("00".equals(code)) {
                                // "goodsorder" holds the order as JSON text that fastjson parses
                                // into OrderModel. staffName and acctype sit at the top level of
                                // the reply and are copied onto the model.
                                String data = json.getString("goodsorder");
                                orderModel = JSON.parseObject(data, OrderModel.class);
                                String staffName = json.getString("staffName");
                                String  acctype=json.getString("acctype");
                                orderModel.setAcctype(acctype);
                                orderModel.setStaffName(staffName);
                                // Refund person and time are overwritten only when their keys are
                                // present, so a reply without them keeps the values from an
                                // earlier load.
                                if(json.has("refund_person")){
                                    refundPersonText=json.getString("refund_person");
                                }
                                if(json.has("refund_time")){
                                    refundTimeText=json.getString("refund_time");
                                    // The raw refund time goes through DateUtil.formatDate with
                                    // the pattern yyyy-MM-dd HH:mm:ss before renderOrderDetail
                                    // shows it.
                                    refundTimeText= DateUtil.formatDate("yyyy-MM-dd HH:mm:ss",refundTimeText);
                                }

                                SharedPrefsUtil.getPrefString(OrderDetailActivity.this, "user_info", 0, "merchant_account", null);
                                // The cashier row is hidden when either value is empty; otherwise
                                // it shows acctype followed by ":", then the staff name.
                                if(StringUtil.isEmpty(acctype)||StringUtil.isEmpty(staffName)){
                                    rlCashier.setVisibility(View.GONE);
                                }else {
                                    cashier.setText(staffName);
                                    accountOrcashier.setText(acctype+":");
                                }
                                orderModel.getPay_status();

                                // refundFlag "N" greys out and disables tvRefund; any other value,
                                // null included, enables it. renderOrderDetail runs afterwards and
                                // re-enables the button for display types other than DP and DR.
                                if("N".equals(orderModel.getRefundFlag())){
                                    tvRefund.setTextColor(getResources().getColor(R.color.main_white));

                                    tvRefund.setBackground(getResources().getDrawable(R.drawable.bg_cccccc));
                                    tvRefund.setEnabled(false);
                                }else {
                                    tvRefund.setTextColor(getResources().getColor(R.color.main_white));

                                    tvRefund.setBackground(getResources().getDrawable(R.drawable.bg_qrcode));
                                    tvRefund.setEnabled(true);
                                }

                                if (orderModel != null) {
                                    renderOrderDetail();
                                }

                                // Listeners are attached again on each successful load and replace
                                // the earlier ones. Each reads orderModel when tapped, not when
                                // attached.
                                tvPrint.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailActivity.this, PreviewTicketActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("orderModel", orderModel);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                                tvRefund.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The refund screen opens only when orderStatus shows the
                                        // success label 支付成功, which renderOrderDetail writes for
                                        // display type DP. Any other status text makes the button
                                        // sync the order instead.
                                        if("支付成功".equals(orderStatus.getText().toString())){
                                            Intent intent = new Intent(OrderDetailActivity.this, ConfirmRefundActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("orderModel", orderModel);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else {
                                            syncOrderStatus();
                                        }

                                    }
                                });
                                // The header's right button opens the same ticket preview as
                                // tvPrint.
                                findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailActivity.this, PreviewTicketActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("orderModel", orderModel);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                CommonUtil.showToastMessage(OrderDetailActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // On failure this branch only logs any body it got; unlike the other requests, it
                // shows no toast.
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    dismissLoading();
                    if(bytes!=null) {
                        LogUtil.log("result----"+new String(bytes));
                    }
                }
            });
        }else {
            showLoading();

            // Non-digital path; the success handler matches the digital one above step for step.
            MerchantApi.getOrderDetailForMerch(this, orderId, merchantBranchId, orderDate, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    dismissLoading();
                    if (bytes != null) {
                        String result = new String(bytes);
                        try {
                            try {
                                result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            LogUtil.log("getOrderDetailForMerch----333" + result);
                            JSONObject json = new JSONObject(result);
                            String code = json.getString("resultCode");
                            String msg = json.getString("msg");
                            if ("00".equals(code)) {
                                String data = json.getString("goodsorder");
                                orderModel = JSON.parseObject(data, OrderModel.class);
                                String staffName = json.getString("staffName");
                                String  acctype=json.getString("acctype");
                                orderModel.setAcctype(acctype);
                                orderModel.setStaffName(staffName);
                                if(json.has("refund_person")){
                                    refundPersonText=json.getString("refund_person");
                                }
                                if(json.has("refund_time")){
                                    refundTimeText=json.getString("refund_time");
                                    refundTimeText= DateUtil.formatDate("yyyy-MM-dd HH:mm:ss",refundTimeText);
                                }

                                SharedPrefsUtil.getPrefString(OrderDetailActivity.this, "user_info", 0, "merchant_account", null);
                                if(StringUtil.isEmpty(acctype)||StringUtil.isEmpty(staffName)){
                                    rlCashier.setVisibility(View.GONE);
                                }else {
                                    cashier.setText(staffName);
                                    accountOrcashier.setText(acctype+":");
                                }
                                orderModel.getPay_status();

                                if("N".equals(orderModel.getRefundFlag())){
                                    tvRefund.setTextColor(getResources().getColor(R.color.main_white));

                                    tvRefund.setBackground(getResources().getDrawable(R.drawable.bg_cccccc));
                                    tvRefund.setEnabled(false);
                                }else {
                                    tvRefund.setTextColor(getResources().getColor(R.color.main_white));

                                    tvRefund.setBackground(getResources().getDrawable(R.drawable.bg_qrcode));
                                    tvRefund.setEnabled(true);
                                }

                                if (orderModel != null) {
                                    renderOrderDetail();
                                }

                                tvPrint.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailActivity.this, PreviewTicketActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("orderModel", orderModel);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                                tvRefund.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if("支付成功".equals(orderStatus.getText().toString())){
                                            Intent intent = new Intent(OrderDetailActivity.this, ConfirmRefundActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("orderModel", orderModel);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else {
                                            syncOrderStatus();
                                        }

                                    }
                                });
                                findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailActivity.this, PreviewTicketActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("orderModel", orderModel);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                CommonUtil.showToastMessage(OrderDetailActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Same failure handling as the digital branch: it logs any body and shows no
                // toast.
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    dismissLoading();
                    if(bytes!=null) {
                        LogUtil.log("result----"+new String(bytes));
                    }
                }
            });
        }
    }
    /**
     * Shows acctype followed by ":" as the label of the cashier row.
     */
    @BindView(R.id.tv_account_or_cashier)
    TextView accountOrcashier;
    @BindView(R.id.rl_cashier)
    RelativeLayout rlCashier;
    @BindView(R.id.cashier)
    TextView cashier;
    @BindView(R.id.type_name)
    TextView typeName;
    @BindView(R.id.rl_q_s)
    RelativeLayout qs;

    /**
     * Trade fee label; its sign prefix depends on the fee's sign.
     */
    @BindView(R.id.commission_charge)
    TextView commissionCharge;
    @BindView(R.id.cal_money)
    TextView calMoney;
    //订单状态
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.iv_pay_way)
    ImageView payImg;
    @BindView(R.id.pay_money)
    TextView payMoney;
    /**
     * Refund button. Each load sets its label, colour and enabled state, and its tap either opens
     * the refund screen or syncs the order status.
     */
    @BindView(R.id.tvRefund)
    TextView tvRefund;
    @BindView(R.id.tvPrint)
    TextView tvPrint;
    @BindView(R.id.ll_refund)
    LinearLayout refundLayout;
    /**
     * Filled from the detail reply and shown in the refund row; it stays null until some reply
     * carries the key.
     */
    String refundPersonText;
    String refundTimeText;
    /**
     * Shows the pay status label in the channel or refund colour. It is separate from orderStatus,
     * which holds the display-type status that the refund button checks.
     */
    @BindView(R.id.pay_status)
    TextView tvOrderStatus;
    @BindView(R.id.money_status)
    TextView tvMoneyStatus;
    /**
     * Reached from tvRefund when orderStatus is not the success label. It calls getOrderInfo with
     * orderId as both id arguments. The reply uses "code" and "message", and "00" triggers a full
     * reload so the new status is redrawn.
     */
    public void syncOrderStatus() {

        LogUtil.log("同步订单状态 请求");
        showLoading();

        MerchantApi.getOrderInfo(this, orderId, orderId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                dismissLoading();
                if (result != null) {
                    try {
                        String loginResult = new String(result);
                        try {
                            loginResult = CryptoUtil.decrypt(loginResult, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.error("同步订单状态 请求返回result：" + loginResult);
                        JSONObject jsonObject = new JSONObject(loginResult);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");
                        if ("00".equals(code)) {
                            loadOrderDetail();
                        } else {
                            CommonUtil.showToastMessage(OrderDetailActivity.this, msg);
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

    /**
     * Needs orderModel set. It fills the views in this order: channel colour and logo, pay status
     * and refund section, amounts, remarks, display-type status and refund button, then the refund
     * rows.
     */
    private void renderOrderDetail() {

        // Channels "0" to "4" each set the status colour and logo. Any other value leaves what the
        // layout or an earlier load set.
        if (orderModel.getPaychannel().equals("0")) {   //微信
            tvOrderStatus.setTextColor(getResources().getColor(R.color.wx_btn_bg));
            payImg.setImageResource(R.drawable.weixin_logo);
        }
        if (orderModel.getPaychannel().equals("1")) {   //支付宝
            tvOrderStatus.setTextColor(getResources().getColor(R.color.palette_blue_alipay));
            payImg.setImageResource(R.drawable.zhifubao_logo);
        }
        if (orderModel.getPaychannel().equals("2")) {   //银联
            tvOrderStatus.setTextColor(getResources().getColor(R.color.unionpay_col));
            payImg.setImageResource(R.drawable.unionpay_detail_logo);
        }
        if (orderModel.getPaychannel().equals("3")) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.bg_eb8c24));
            payImg.setImageResource(R.drawable.ready_money_detail);
        }
        if (orderModel.getPaychannel().equals("4")) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.add_col));
            payImg.setImageResource(R.drawable.digital_detail);
        }
        String payStatus = orderModel.getPay_status();

        // The refund row is hidden first, and only statuses 4, 6 and 8 show it again. Status 5
        // shows the success label and fills refund time and person but leaves that row hidden. A
        // code outside the cases, such as 7, matches nothing, so the label shows the raw text "7".
        if (payStatus != null) {
            refund.setVisibility(View.GONE);
            // parseInt needs the status as a decimal integer string, for example "1", which gives
            // 支付成功.
            switch (Integer.parseInt(payStatus)) {
                case 0:
                    payStatus = "未支付";
                    break;
                case 1:
                    payStatus = "支付成功";
                    break;
                case 2:
                    payStatus = "已取消";
                    break;
                case 3:
                    payStatus = "确认收货";
                    break;
                case 4:
                    // Refund-failed status: pay code and money status are hidden and the refund
                    // money label is shown instead.
                    payStatus = "退款异常";
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.pay_status_fail));
                    payImg.setImageResource(R.drawable.upload_poster_fail);
                    refundLayout.setVisibility(View.GONE);
                    tvReson.setText("退款失败，详细咨询客服电话4001234567");
                    tvMoneyStatus.setVisibility(View.GONE);
                    tvRefundMoney.setVisibility(View.VISIBLE);
                    tvPayCode.setVisibility(View.GONE);
                    refund.setVisibility(View.VISIBLE);
                    refundTime.setText(refundTimeText);
                    refundPerson.setText(refundPersonText);
                    break;
                case 5:
                    payStatus = "支付成功";
                    refundLayout.setVisibility(View.GONE);
                    tvReson.setText("已退款，资金将原路返回");
                    refundTime.setText(refundTimeText);
                    refundPerson.setText(refundPersonText);
                    break;
                case 6:
                    payStatus = "退款中";
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.pay_status_wait));
                    payImg.setImageResource(R.drawable.upload_poster_wait);
                    refundLayout.setVisibility(View.GONE);
                    tvReson.setText("正在退款中，请耐心等候");
                    tvMoneyStatus.setVisibility(View.GONE);
                    tvRefundMoney.setVisibility(View.VISIBLE);
                    tvPayCode.setVisibility(View.GONE);
                    refund.setVisibility(View.VISIBLE);
                    refundTime.setText(refundTimeText);
                    refundPerson.setText(refundPersonText);
                    break;
                case 8:
                    payStatus = "退款成功";
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.pay_status_suc));
                    payImg.setImageResource(R.drawable.upload_poster_suc);
                    refundLayout.setVisibility(View.GONE);
                    tvReson.setText("已退款，资金将原路返回");
                    tvMoneyStatus.setVisibility(View.GONE);
                    tvRefundMoney.setVisibility(View.VISIBLE);
                    tvPayCode.setVisibility(View.GONE);
                    refund.setVisibility(View.VISIBLE);
                    refundTime.setText(refundTimeText);
                    refundPerson.setText(refundPersonText);
                    break;
            }
        } else {
            // With no status the label is cleared, and the refund row stays hidden.
            payStatus = "";
        }
        tvOrderStatus.setText(payStatus);


        // These parsed amounts only decide which discount rows are hidden further down. The text
        // shown comes from formatMoney on the raw strings.
        double payAmt = StringUtil.toDouble(orderModel.getCoupon_amount());
        double fbAmt = StringUtil.toDouble(orderModel.getNew_favorable_amt());
        double hbAmt = StringUtil.toDouble(orderModel.getMerchant_favorable_amt());

        payMoney.setText(StringUtil.toDisplayAmount(StringUtil.formatMoney(orderModel.getReal_order_amt())));
        tvAmt.setText(StringUtil.toDisplayAmount(StringUtil.formatMoney(orderModel.getOrder_amt())));
        tvFb.setText("-￥" + StringUtil.formatMoney(orderModel.getNew_favorable_amt()));
        tvHbUse.setText("-￥" + StringUtil.formatMoney(orderModel.getMerchant_favorable_amt()));
        money.setText(StringUtil.toDisplayAmount(StringUtil.formatMoney(orderModel.getReal_income())));

        tvPayCode.setText("支付码：" + orderModel.getPay_code());
        tvId.setText(orderModel.getIds());
        tvDate.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", orderModel.getOrder_date()));

        // A fee of zero or more is shown as a deduction, "-￥" plus the formatted fee. A negative
        // fee is shown as an addition built from the absolute double without formatMoney; for
        // example, -0.5 gives "+￥0.5".
        if (StringUtil.toDouble(orderModel.getTrade_fee()) >= 0) {
            commissionCharge.setText("-￥" + StringUtil.formatMoney(orderModel.getTrade_fee()));
        } else {
            commissionCharge.setText("+￥" + Math.abs(StringUtil.toDouble(orderModel.getTrade_fee())));
        }
        calMoney.setText(StringUtil.toDisplayAmount(StringUtil.formatMoney(orderModel.getClear_amt())));
        officialReduction.setText("-￥" + StringUtil.formatMoney(orderModel.getCoupon_amount()));
        // Digital orders (type "1") hide the cs and qs rows.
        if (type.equals("1")) {
            cs.setVisibility(View.GONE);
            qs.setVisibility(View.GONE);
        }
        // A zero or negative amount hides its row. Nothing in this class shows these rows again,
        // so a row once hidden stays hidden across reloads.
        if (payAmt <= 0) {
            office.setVisibility(View.GONE);
        }
        if (fbAmt <= 0) {
            koudai.setVisibility(View.GONE);
        }
        if (hbAmt <= 0) {
            merchant.setVisibility(View.GONE);
        }
        LogUtil.log("备注 有走这里吗？");
        LogUtil.log("消费者备注：" + orderModel.getRemark());
        // Each remark row is shown only when its text is non-empty; no branch here hides it again.
        if(!StringUtil.isEmpty(orderModel.getRemark())){
            remark_rel.setVisibility(View.VISIBLE);
            remark.setText("消费者备注：");
            pay_remark.setText(orderModel.getRemark());
        }
        LogUtil.log("商家备注：" + orderModel.getMerchantRemark());
        if(!StringUtil.isEmpty(orderModel.getMerchantRemark())){
            merchantRemark_rel.setVisibility(View.VISIBLE);
            merchantRemark_textView.setText(orderModel.getMerchantRemark());
        }
        if(!StringUtil.isEmpty(orderModel.getUser_payment_type())){
            incomeRel.setVisibility(View.VISIBLE);
            incomeType.setText(orderModel.getUser_payment_type());
        }
        if(!StringUtil.isEmpty(orderModel.getSystem_name())){
            typeRel.setVisibility(View.VISIBLE);
            typeName.setText(orderModel.getSystem_name());
        }
        // DP sets the success label and the "退款" text. DR shows refundDesc in orange. Any other
        // non-empty type turns the button into an enabled sync action, even after refundFlag "N"
        // disabled it, and its label ends as 支付中 for "paying", 下单 for "ordering" and 未知 otherwise,
        // replacing refundDesc.
        if(!StringUtil.isEmpty(orderModel.getDisplayType())){
            if(orderModel.getDisplayType().equals("DP")){
                orderStatus.setText("支付成功");
                tvRefund.setText("退款");
            }else if(orderModel.getDisplayType().equals("DR")){
                orderStatus.setText(orderModel.getRefundDesc());
                orderStatus.setTextColor(getResources().getColor(R.color.color_eb8c24));
            }else {
                tvRefund.setText("同步订单状态");
                tvRefund.setBackground(getResources().getDrawable(R.drawable.bg_qrcode));
                tvRefund.setEnabled(true);
                orderStatus.setText(orderModel.getRefundDesc());
                orderStatus.setTextColor(getResources().getColor(R.color.color_eb8c24));
                if(orderModel.getDisplayType().equals("paying")){
                    orderStatus.setText("支付中");
                }else if(orderModel.getDisplayType().equals("ordering")){
                    orderStatus.setText("下单");
                }else {
                    orderStatus.setText("未知");
                }
            }
        }
        // Rows are rebuilt only when refunds exist: old children are removed first, then one
        // item_refund view is added per refund with its amount and formatted time. With an empty
        // list the container keeps its earlier rows.
        if(orderModel.getPayOrderRefunds().size()>0){
            refundList.setVisibility(View.VISIBLE);
            refundLin.removeAllViews();
            LayoutInflater mInflater = LayoutInflater.from(this);
            for (int j = 0; j < orderModel.getPayOrderRefunds().size(); j++) {
                View myView = mInflater.inflate(R.layout.item_refund, null);
                TextView item_refund_time = (TextView) myView.findViewById(R.id.refund_time);
                TextView item_refund_money = (TextView) myView.findViewById(R.id.refund_money);
                item_refund_money.setText(orderModel.getPayOrderRefunds().get(j).getAmount());
                item_refund_time.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", orderModel.getPayOrderRefunds().get(j).getRefundTime()));
                refundLin.addView(myView);
            }
        }
        // Child i is bound to refund i, which holds because rows were added in list order. The
        // final copy of i lets the listener capture it. Type "1" fetches the digital refund
        // detail; any other value uses the manager endpoint.
        for(int i=0;i<refundLin.getChildCount();i++){
            final int position=i;
            refundLin.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("1")) {
                        requestRefundDetail(orderModel.getPayOrderRefunds().get(position).getId(), orderModel.getOrder_date());
                    } else {
                        requestRefundDetailForManager(orderModel.getPayOrderRefunds().get(position).getId(), orderModel.getOrder_date());
                    }
                }
            });
        }
    }



    /**
     * Fetches one refund's detail and opens RefundActivity with it, forwarding comeFromManger,
     * merchantBranchId and the order date. Only "resultCode" is required here; "msg" is shown only
     * if present, so a failure without it shows nothing.
     */
    private void requestRefundDetail(String refundId, final String date) {
        showLoading();
        MerchantApi.getDigitalRefundDetail(this, refundId, date, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoading();
                // An empty body just ends with the loader dismissed; no toast is shown.
                if (bytes == null) {
                    return;
                }
                String result = new String(bytes);
                try {
                    try {
                        result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    LogUtil.log("refund~~" + result);
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("resultCode");
                    if ("00".equals(code)) {
                        String data = json.getString("refundDetail");
                        RefundDetail refundDetail = JSON.parseObject(data, RefundDetail.class);
                        Intent intent = new Intent(OrderDetailActivity.this, RefundActivity.class);
                        intent.putExtra("refundDetail", refundDetail);
                        intent.putExtra("come_from_manger", comeFromManger).putExtra("merchant_branch_id", merchantBranchId).putExtra("date", date);
                        startActivity(intent);
                    } else {
                        if (json.has("msg")) {
                            showToast(json.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Same flow as requestRefundDetail but through getRefundDetail; it is used for orders whose
     * type is not "1".
     */
    private void requestRefundDetailForManager(String refundId, final String date) {
        showLoading();
        MerchantApi.getRefundDetail(this, refundId, date, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoading();
                if (bytes == null) {
                    return;
                }
                String result = new String(bytes);
                try {
                    try {
                        result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    LogUtil.log("refund~~" + result);
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("resultCode");
                    if ("00".equals(code)) {
                        String data = json.getString("refundDetail");
                        RefundDetail refundDetail = JSON.parseObject(data, RefundDetail.class);
                        Intent intent = new Intent(OrderDetailActivity.this, RefundActivity.class);
                        intent.putExtra("refundDetail", refundDetail);
                        intent.putExtra("come_from_manger", comeFromManger).putExtra("merchant_branch_id", merchantBranchId).putExtra("date", date);
                        startActivity(intent);
                    } else {
                        if (json.has("msg")) {
                            showToast(json.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoading();
                showToast("请求失败，请稍后重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refundReceiver);
    }

    /**
     * Created together with the activity, so it already exists when initViews registers it. Only
     * the presence of the refundStatus extra is checked; its value is not read, and any such
     * broadcast reloads the whole order.
     */
    BroadcastReceiver refundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("refundStatus")) {
                loadOrderDetail();
            }
        }
    };

    @BindView(R.id.pay_remark)
    TextView pay_remark;
    @BindView(R.id.merchantRemark_rel)
    RelativeLayout merchantRemark_rel;
    @BindView(R.id.merchantRemark_textView)
    TextView merchantRemark_textView;
    /**
     * Hidden together with qs for type "1" orders.
     */
    @BindView(R.id.rl_c_s)
    RelativeLayout cs;
    /**
     * Shows coupon_amount as a deduction; its row (office) is hidden when that amount is zero or
     * less.
     */
    @BindView(R.id.official_reduction)
    TextView officialReduction;
    /**
     * Hidden when the screen is opened from merchant income or with come_from_manger set.
     */
    @BindView(R.id.window)
    LinearLayout window;
    @BindView(R.id.income_type)
    TextView incomeType;
    /**
     * Shown only when user_payment_type is non-empty; incomeType then shows that value.
     */
    @BindView(R.id.income_rel)
    RelativeLayout incomeRel;
    /**
     * Shown only when system_name is non-empty; typeName then shows that value.
     */
    @BindView(R.id.type_rel)
    RelativeLayout typeRel;
}
