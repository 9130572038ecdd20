/*
 * Drives a withdrawal screen through the WithdrawView callback. loadIncome fetches the balance,
 * bank card, rate and minimum amount, and caches balance, changeRate and minExchangeAmount in
 * fields. applyExchange checks an entered amount against those cached values before requesting the
 * withdrawal, so it relies on loadIncome having succeeded first. Both requests share one lazily
 * created loading dialog, and limitDecimalInput limits an EditText to two decimal places.
 */
package com.zj.drarira.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.zj.drarira.activity.exchange.ExchangeSuccessActivity;
import com.zj.drarira.callback.WithdrawView;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.DialogHelper;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.LoadingDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawPresenter {
    WithdrawView view;
    LoadingDialog loadingDialog;
    /**
     * Stays 0 until loadIncome succeeds, which makes applyExchange refuse every amount.
     */
    double balance;
    /**
     * Rate text from the server, passed to the view without parsing.
     */
    String changeRate;
    /**
     * Set to 0 when exchange_limit is empty or the text "null", meaning no minimum.
     */
    double minExchangeAmount;

    public WithdrawPresenter(WithdrawView view) {
        this.view = view;
    }

    /**
     * Shows the loading dialog, so context must be an Activity. On "00" it fills the cached fields
     * and hands the masked card, minimum, balance and rate to the view; any other code shows the
     * server's msg.
     */
    public void loadIncome(final Context context, String merchantId) {
        showLoading((Activity) context, "请稍后。。。");
        MerchantApi.getIncomeInfo(context, merchantId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    hideLoading();
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        String aesResult = result;
                        try {
                            aesResult = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log(">>>>>>>getIncomeForMerchant>>>>>" + aesResult);
                        JSONObject jsonObject = new JSONObject(aesResult);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        if ("00".equals(resultCode)) {
                            balance = Double.parseDouble(jsonObject.getString("account"));
                            String bankNum = jsonObject.getString("bank_num");
                            String bank_num = "";
                            // Keeps the last four characters of the card number: "6222001234"
                            // gives "1234", so bankInfo reads bank_type(1234). Numbers shorter
                            // than four characters are shown whole.
                            if (bankNum.length() >= 4) {
                                bank_num = bankNum.substring(bankNum.length() - 4, bankNum.length());
                            } else {
                                bank_num = bankNum;
                            }
                            String bankInfo = jsonObject.getString("bank_type") + "(" + bank_num + ")";
                            changeRate = jsonObject.getString("change_rate");
                            // exchange_limit is read as text, so both an empty string and the
                            // literal "null" mean there is no minimum.
                            if (StringUtil.isEmpty(jsonObject.getString("exchange_limit")) || "null".equals(jsonObject.getString("exchange_limit"))) {
                                minExchangeAmount = 0;
                            } else {
                                minExchangeAmount = Double.parseDouble(jsonObject.getString("exchange_limit"));
                            }

                            view.showAccountInfo(bankInfo, minExchangeAmount, balance, changeRate);

                        } else {
                            CommonUtil.showToastMessage(context, msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Loading is always hidden; the body is shown as a toast only when a body came back.
                hideLoading();
                if (responseBody != null) {
                    String result = new String(responseBody);
                    CommonUtil.showToastMessage(context, result);
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: empty input, no cached balance, negative
     * amount, below minimum, above balance. With balance 100 and minimum 10, "5" is refused as too
     * low, "150" as above the balance, and "50" is sent. With no minimum, "0" passes every check.
     */
    public void applyExchange(final Context context, String amount) {
        if (CommonUtil.isEmpty(amount)) {
            CommonUtil.showToastMessage(context, "请输入提现金额");
            return;
        }

        if (balance <= 0) {
            CommonUtil.showToastMessage(context, "您的零钱余额为0，无法提现");
            return;
        }
        double exchange = Double.parseDouble(amount);
        LogUtil.error(">>>>exchange:" + exchange);
        if (exchange < 0) {
            CommonUtil.showToastMessage(context, "提现金额填写不正确");
            return;
        }

        if (exchange < minExchangeAmount) {
            CommonUtil.showToastMessage(context, "填写金额不得低于最低额定金额");
            return;
        }

        if (exchange > balance) {
            CommonUtil.showToastMessage(context, "填写金额不得高于零钱余额");
            return;
        }
        showLoading((Activity) context, "请稍后。。。");
        // The amount is sent exactly as typed, not as the parsed double.
        MerchantApi.applyExchange(context, amount, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    hideLoading();
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        String aesResult = result;
                        try {
                            aesResult = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log(">>>>>>>exchangeApply>>>>>" + aesResult);
                        JSONObject jsonObject = new JSONObject(aesResult);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        // On success the confirmation screen receives the masked card plus
                        // exchangeamt and taxation formatted by CommonUtil.getDouble2format. This
                        // activity then finishes.
                        if ("00".equals(resultCode)) {
                            String bankNum = jsonObject.getString("bank_num");
                            String bank_num = "";
                            if (bankNum.length() >= 4)
                                bank_num = bankNum.substring(bankNum.length() - 4, bankNum.length());
                            else
                                bank_num = bankNum;
                            String bankInfo = jsonObject.getString("bank_type") + "(" + bank_num + ")";
                            Intent intent = new Intent(context, ExchangeSuccessActivity.class);
                            intent.putExtra("bankAccount", bankInfo);
                            intent.putExtra("exchangeAmt", CommonUtil.getDouble2format(jsonObject.getString("exchangeamt")));
                            intent.putExtra("cost", CommonUtil.getDouble2format(jsonObject.getString("taxation")));
                            context.startActivity(intent);

                            ((Activity) context).finish();
                        } else {
                            CommonUtil.showToastMessage(context, msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                if (responseBody != null) {
                    String result = new String(responseBody);
                    CommonUtil.showToastMessage(context, result);
                }
            }
        });
    }

    /**
     * The double is concatenated into text, so 12.5 shows as "12.5" and 100 shows as "100.0".
     */
    public void showBalance() {
        view.setBalanceText(balance + "");
    }

    /**
     * The dialog is created once with the first message. Later calls reuse it, so a different msg
     * is not applied; a dialog already showing is hidden and shown again.
     */
    public void showLoading(Activity activity, String msg) {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(activity, msg);
        }

        if (loadingDialog.isShowing()) {
            loadingDialog.hide();
        }

        loadingDialog.show();
    }

    /**
     * Uses dismiss, but the instance is kept, and the next showLoading shows that same dialog
     * again.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * beforeTextChanged notes whether the text already held a dot. onTextChanged then either
     * undoes the insert by rewriting the text or records where the cursor should go, and
     * afterTextChanged applies that position.
     */
    public void limitDecimalInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            // 1 when the text before the change contained a dot, otherwise 0.
            private int hadDot = 0;
            private int selectionPos;
            private StringBuffer buffer;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                buffer = new StringBuffer(s.toString().trim());
                // A dot typed as the only character is cleared. setText re-enters this watcher,
                // and that nested pass sets selectionPos to 0.
                if (before == 0 && s.length() == 1 && s.charAt(start) == '.') {
                    editText.setText("");
                } else if (before == 0 && hadDot == 1) {
                    // a second dot or more than two decimals is removed again
                    if (s.charAt(start) != '.' && buffer.length() - buffer.indexOf(".") - 1 <= 2) {
                        // Example with "12.3": typing 4 gives two decimals, which is kept;
                        // a further digit anywhere after the dot gives three and is removed.
                        selectionPos = buffer.length();
                    } else {
                        // start is the index of the inserted character. Removing it and calling
                        // setText restores the earlier text, and the nested pass sets selectionPos
                        // to the shorter length.
                        buffer.deleteCharAt(start);
                        editText.setText(buffer);
                    }
                } else {
                    // Deletions, replacements and any typing while no dot was present are
                    // accepted, and the cursor is moved to the end.
                    selectionPos = buffer.length();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().contains(".")) {
                    hadDot = 1;
                } else {
                    hadDot = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // selectionPos is always the length of the text as last set, so the cursor lands
                // at the end after both accepted and undone edits.
                editText.setSelection(selectionPos);
            }
        });
    }
}
