/*
 * As soon as the views are set up, requests the activity list and tries to decrypt the reply. When
 * the code is "00", it shows one pager page per record. A failed request, a body that does not
 * parse or an empty record list shows the empty view instead.
 */
package com.zj.drarira.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.adapter.MarketPagerAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.ActivityModel;
import com.zj.drarira.model.MarketModel;
import com.zj.drarira.utils.CryptoUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** The merchant's marketing activities (menu M110), one page each; a tap opens or joins one. */
public class MarketActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.home_market_activity;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        showLoading();
        MerchantApi.listActivities(this, 1, 20, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                dismissLoading();
                String result = new String(body);
                try {
                    // If decryption throws, result keeps the raw body and is parsed as plain JSON
                    // below.
                    result = CryptoUtil.decrypt(result, "RESPONSE_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // A non-"00" code returns after the toast without showing the empty view, so
                    // the screen stays blank.
                    if (!"00".equals(json.getString("code"))) {
                        showToast(json.optString("message"));
                        return;
                    }
                    // data is parsed as an ActivityModel and only its records are used; a null
                    // list counts as empty.
                    List<MarketModel> list = JSON.parseObject(json.getString("data"), ActivityModel.class).getRecords();
                    if (list == null || list.isEmpty()) {
                        findViewById(R.id.market_empty).setVisibility(View.VISIBLE);
                    } else {
                        ((ViewPager) findViewById(R.id.market_pager)).setAdapter(new MarketPagerAdapter(list, MarketActivity.this));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    findViewById(R.id.market_empty).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // Loading is dismissed first on each path so the spinner never outlives the
                // request.
                dismissLoading();
                findViewById(R.id.market_empty).setVisibility(View.VISIBLE);
            }
        });
    }
}
