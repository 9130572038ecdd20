/*
 * Shows the merchant's settlement cycle and fee rates per payment channel, fetched from the server
 * when the views are set up. initViews calls loadSettleRates. Its response handler decrypts the
 * body, parses it as JSON and, on result code "00", sorts the rate records into four lists by
 * pay-way code. Each list is rendered into its own container, one inflated row per record. A row
 * shows either a single rate inline or a tappable link that opens a dialog with the record's full
 * rate value list. All of this writes straight into the bound view fields.
 */
package com.zj.drarira.activity;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.MerchantRate;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.view.ConfirmDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GHCalculateProductActivity extends BaseActivity {

    /**
     * Row containers for alipay, weixin, unionpay and icbc-epay. Each is cleared and refilled with
     * one inflated row per rate record of the matching pay way.
     */
    @BindView(R.id.alipay_cal)
    LinearLayout alipay_cal;
    @BindView(R.id.weixin_cal)
    LinearLayout weixin_cal;
    @BindView(R.id.unionpay_cal)
    LinearLayout unionpay_cal;
    /**
     * Receives the response's settleCycleCode string as is.
     */
    @BindView(R.id.rate_cycle)
    TextView rate_cycle;
    /**
     * unionpay_rel is hidden when there are no unionpay records. ali_weixin and ali_rel are made
     * visible only in the branch where the response has no rate records.
     */
    @BindView(R.id.unionpay_rel)
    RelativeLayout unionpay_rel;
    @BindView(R.id.ali_weixin)
    RelativeLayout ali_weixin;
    @BindView(R.id.ali_rel)
    RelativeLayout ali_rel;
    /**
     * Both get the same sqlFunctionDesc text when the response carries no rate records.
     */
    @BindView(R.id.cal_alipay)
    TextView cal_alipay;
    @BindView(R.id.cal_weixin)
    TextView cal_weixin;
    /**
     * Hidden unless the stored payment preference equals "40022". Nothing in this class sets it
     * back to visible.
     */
    @BindView(R.id.icbcepay_rel)
    RelativeLayout icbcepay_rel;
    @BindView(R.id.icbcepay)
    TextView icbcepay;
    @BindView(R.id.icbcepay_cal)
    LinearLayout icbcepay_cal;



    /**
     * Only starts the network load. The screen stays as laid out until the response arrives.
     */
    @Override
    protected void initViews() {
        loadSettleRates();
    }

    /**
     * Requests this merchant's settlement and rate data and fills the screen from the response. A
     * loading indicator covers the request and is dismissed first thing in both the success and
     * failure callbacks.
     */
    private void loadSettleRates() {
        showLoading();
        // AsyncHttpResponseHandler delivers its callbacks on the thread that created it, which
        // lets them update views directly.
        MerchantApi.getMerchantLiquidationAndRate(GHCalculateProductActivity.this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                dismissLoading();
                // A null body skips all rendering and shows no message, so the views stay as laid
                // out.
                if (result != null) {
                    String responseString = new String(result);
                    try {
                        // If decryption throws, the stack trace is printed and the undecrypted
                        // text goes on to JSON parsing unchanged.
                        responseString = CryptoUtil.decrypt(responseString, "RESPONSE_AES_KEY");
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                    // Logs whichever text will be parsed, decrypted or raw.
                    LogUtil.log("getSettleWayInstruction----111" + responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // A missing resultCode throws JSONException. It is printed below and a
                        // message is shown on screen.
                        String resultCode = jsonObject.getString("resultCode");
                        // A code other than "00" shows the server's msg field if present,
                        // otherwise a toast containing the code itself.
                        if ("00".equals(resultCode)) {
                            // getString throws if settleCycleCode is absent. That abandons the
                            // rest of the render through the JSONException handler below.
                            rate_cycle.setText(jsonObject.getString("settleCycleCode"));

                            String merchantRateJson = jsonObject.getString("specialMerchantRateJson");

                            // Parses the embedded string as an array of MerchantRate. A null or
                            // empty result takes the fallback branch at the end that shows
                            // sqlFunctionDesc.
                            List<MerchantRate> merchantRates = JSON.parseArray(merchantRateJson, MerchantRate.class);
                            LayoutInflater layoutInflater = LayoutInflater.from(GHCalculateProductActivity.this);
                            if (merchantRates != null && merchantRates.size() > 0) {
                                // Buckets by pay-way code: 1 alipay, 2 weixin, 3 unionpay, 4
                                // icbc-epay. Records with any other code are dropped. The lists
                                // are final so the click listeners below can still read them after
                                // this method returns.
                                final List<MerchantRate> merchantRates1 = new ArrayList<>();
                                final List<MerchantRate> merchantRates2 = new ArrayList<>();
                                final List<MerchantRate> merchantRates3 = new ArrayList<>();
                                final List<MerchantRate> merchantRates4= new ArrayList<>();
                                // getPayWayCode is dereferenced directly, so a record without a
                                // pay-way code throws NullPointerException, which the
                                // JSONException catch below does not handle.
                                for (MerchantRate merchantRate : merchantRates) {
                                        //微信
                                        if (merchantRate.getPayWayCode().equals("weixin")) {
                                            merchantRates2.add(merchantRate);

                                        //支付宝
                                        } else if (merchantRate.getPayWayCode().equals("alipay")) {
                                            merchantRates1.add(merchantRate);

                                        //银联
                                        }else if (merchantRate.getPayWayCode().equals("unionpay")) {
                                            merchantRates3.add(merchantRate);
                                        }
                                    else if (merchantRate.getPayWayCode().equals("icbc-epay")) {
                                        merchantRates4.add(merchantRate);
                                    }
                                }
                                // Only the unionpay wrapper is shown or hidden by its own list
                                // size. The alipay, weixin and icbc-epay containers are just
                                // emptied and refilled.
                                if (merchantRates3.size() == 0) {
                                    unionpay_rel.setVisibility(View.GONE);
                                } else {
                                    unionpay_rel.setVisibility(View.VISIBLE);

                                    //银联的处理
                                    unionpay_cal.removeAllViews();
                                    for (int i = 0; i < merchantRates3.size(); i++) {
                                        // Inflated with no parent, so the XML root's layout_
                                        // attributes are not applied. addView gives the row
                                        // default LinearLayout params instead.
                                        View view = layoutInflater.inflate(R.layout.gh_cal_item_liat,null);
                                        TextView cal_item_name = view.findViewById(R.id.cal_item_name);
                                        TextView item_cal_fl = view.findViewById(R.id.item_cal_fl);
                                        String paymentType = merchantRates3.get(i).getUserPaymentType();
                                        LogUtil.log("dev 信用卡改为贷记类需求 111");
                                        // Payment types other than CREDIT and DEBIT leave the name
                                        // label at its layout default text. A null type throws
                                        // here.
                                        if (paymentType.equals("CREDIT")) {
                                            cal_item_name.setText("贷记类");
                                        } else if (paymentType.equals("DEBIT")) {
                                            cal_item_name.setText("借记类");
                                        }
                                        //阶梯费率
                                        if (merchantRates3.get(i).getIsLadderRate().equals("Y")) {
                                            item_cal_fl.setText(getResources().getString(R.string.rate_text));
                                            item_cal_fl.getPaint().setFlags(item_cal_fl.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                                            item_cal_fl.setTextColor(getResources().getColor(R.color.bg_eb8c24));
                                            // The loop index is copied to a final local so the
                                            // anonymous listener can capture it. A tap shows that
                                            // record's whole rate value list in a ConfirmDialog,
                                            // with an empty handler passed for its button.
                                            final int tmp = i;
                                            item_cal_fl.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ConfirmDialog.create(GHCalculateProductActivity.this, "好的", "",
                                                            merchantRates3.get(tmp).getRateValueList(), new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {

                                                                }
                                                            }).show();

                                                }
                                            });
                                        } else {
                                            item_cal_fl.setText(merchantRates3.get(i).getRateValueList().get(0).getRateValue());
                                        }


                                        unionpay_cal.addView(view);
                                    }
                                }



                               //支付宝处理
                                alipay_cal.removeAllViews();
                                // Drops HUABEI records before rendering. The index steps back
                                // after each removal because remove shifts later elements left.
                                // Example: for [HUABEI, HUABEI, CREDIT], i=0 removes the first, i
                                // goes back to 0 and the next HUABEI is checked and removed too,
                                // leaving [CREDIT].
                                for (int i = 0; i < merchantRates1.size(); i++) {
                                    if (merchantRates1.get(i).getUserPaymentType().equals("HUABEI")) {
                                        merchantRates1.remove(i--);
                                    }
                                }
                                // Builds rows from the filtered list exactly as the unionpay loop
                                // does.
                                for (int i = 0; i < merchantRates1.size(); i++) {

                                    View view = layoutInflater.inflate(R.layout.gh_cal_item_liat,null);
                                    TextView cal_item_name = view.findViewById(R.id.cal_item_name);
                                    TextView item_cal_fl = view.findViewById(R.id.item_cal_fl);
                                    String paymentType = merchantRates1.get(i).getUserPaymentType();
                                    LogUtil.log("dev 信用卡改为贷记类需求 222");
                                    if (paymentType.equals("CREDIT")) {
                                        cal_item_name.setText("贷记类");
                                    } else if (paymentType.equals("DEBIT")) {
                                        cal_item_name.setText("借记类");
                                    }else if(paymentType.equals("HUABEI")){
                                        cal_item_name.setText("");
                                    }

                                    //阶梯费率
                                    if (merchantRates1.get(i).getIsLadderRate().equals("Y")) {
                                        item_cal_fl.setText(getResources().getString(R.string.rate_text));
                                        item_cal_fl.getPaint().setFlags(item_cal_fl.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                                        item_cal_fl.setTextColor(getResources().getColor(R.color.bg_eb8c24));
                                        final int tmp = i;
                                        item_cal_fl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ConfirmDialog.create(GHCalculateProductActivity.this, "好的", "",
                                                        merchantRates1.get(tmp).getRateValueList(), new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {

                                                            }
                                                        }).show();

                                            }
                                        });
                                    } else {
                                        item_cal_fl.setText(merchantRates1.get(i).getRateValueList().get(0).getRateValue());
                                    }
                                    alipay_cal.addView(view);
                                }


                                //微信处理
                                weixin_cal.removeAllViews();
                                // Weixin rows are built the same way. No HUABEI filtering is
                                // applied to this list.
                                for (int i = 0; i < merchantRates2.size(); i++) {
                                    View view = layoutInflater.inflate(R.layout.gh_cal_item_liat,null);
                                    TextView cal_item_name = view.findViewById(R.id.cal_item_name);
                                    TextView item_cal_fl = view.findViewById(R.id.item_cal_fl);
                                    String paymentType = merchantRates2.get(i).getUserPaymentType();
                                    LogUtil.log("dev 信用卡改为贷记类需求 333");
                                    if (paymentType.equals("CREDIT")) {
                                        cal_item_name.setText("贷记类");
                                    } else if (paymentType.equals("DEBIT")) {
                                        cal_item_name.setText("借记类");
                                    }

                                    //阶梯费率
                                    if (merchantRates2.get(i).getIsLadderRate().equals("Y")) {
                                        item_cal_fl.setText(getResources().getString(R.string.rate_text));
                                        item_cal_fl.getPaint().setFlags(item_cal_fl.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                                        item_cal_fl.setTextColor(getResources().getColor(R.color.bg_eb8c24));
                                        final int tmp = i;
                                        item_cal_fl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ConfirmDialog.create(GHCalculateProductActivity.this, "好的", "",
                                                        merchantRates2.get(tmp).getRateValueList(), new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {

                                                            }
                                                        }).show();

                                            }
                                        });
                                    } else {
                                        item_cal_fl.setText(merchantRates2.get(i).getRateValueList().get(0).getRateValue());
                                    }
                                    weixin_cal.addView(view);
                                }

                                //icbc-epay 处理
                                icbcepay_cal.removeAllViews();

                                // icbc-epay rows are always built. Whether their wrapper shows is
                                // decided afterwards from the stored preference.
                                for (int i = 0; i < merchantRates4.size(); i++) {
                                    View view = layoutInflater.inflate(R.layout.gh_cal_item_liat,null);
                                    TextView cal_item_name = view.findViewById(R.id.cal_item_name);
                                    TextView item_cal_fl = view.findViewById(R.id.item_cal_fl);
                                    String paymentType = merchantRates4.get(i).getUserPaymentType();
                                    LogUtil.log("dev 信用卡改为贷记类需求 333");
                                    if (paymentType.equals("CREDIT")) {
                                        cal_item_name.setText("贷记类");
                                    } else if (paymentType.equals("DEBIT")) {
                                        cal_item_name.setText("借记类");
                                    }

                                    //阶梯费率
                                    if (merchantRates4.get(i).getIsLadderRate().equals("Y")) {
                                        item_cal_fl.setText(getResources().getString(R.string.rate_text));
                                        item_cal_fl.getPaint().setFlags(item_cal_fl.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                                        item_cal_fl.setTextColor(getResources().getColor(R.color.bg_eb8c24));

                                        final int tmp = i;
                                        item_cal_fl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ConfirmDialog.create(GHCalculateProductActivity.this, "好的", "",
                                                        merchantRates4.get(tmp).getRateValueList(), new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                            }
                                                        }).show();
                                            }
                                        });
                                    } else {
                                        item_cal_fl.setText(merchantRates4.get(i).getRateValueList().get(0).getRateValue());
                                    }

                                    icbcepay_cal.addView(view);
                                }

                                // Reads "payment" from the user_info preferences, defaulting to
                                // null. A missing value also hides the icbc-epay section, because
                                // the literal is on the left of the comparison and equals(null) is
                                // false.
                                String prefString = SharedPrefsUtil.getPrefString(GHCalculateProductActivity.this, "user_info", 0, "payment", null);


                                // This only hides. When the value matches, the wrapper keeps
                                // whatever visibility the layout gave it.
                                if(!"40022".equals(prefString)){
                                    icbcepay_rel.setVisibility(View.GONE);


                                }



                            } else {
                                // Fallback when the response has no rate records. Unionpay is
                                // hidden and the alipay/weixin wrappers show sqlFunctionDesc
                                // instead of rows. A missing sqlFunctionDesc throws into the
                                // parse-error toast.
                                unionpay_rel.setVisibility(View.GONE);
                                ali_weixin.setVisibility(View.VISIBLE);
                                ali_rel.setVisibility(View.VISIBLE);
                                cal_alipay.setText(jsonObject.getString("sqlFunctionDesc"));
                                cal_weixin.setText(jsonObject.getString("sqlFunctionDesc"));

                            }
                        } else if (jsonObject.has("msg")) {
                            showToast(jsonObject.getString("msg"));
                        } else {
                            showToast("返回的响应码:" + resultCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("数据解析失败");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable error) {
                dismissLoading();
                // The failure body is shown raw, without the decryption used on the success path.
                // A null body shows nothing.
                if (result != null) showToast(new String(result));
            }
        });
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    /**
     * This layout must contain every id the view binding class looks up, or binding throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.gh_calculate_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.cal_pro;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }
}
