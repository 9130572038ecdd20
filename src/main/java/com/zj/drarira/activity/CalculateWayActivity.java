package com.zj.drarira.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.base.ResultHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks the settle way and its discount for the bank (bankId, and isCooperative as its flag) and
 * the store's industry it is given: MerchantApi.getSettleWays lists them ("settleWays", each with
 * ids, name, discountTxt and discount), shown as the form shows the choice. A tap returns it as
 * calWay, discountTxt, calWayId and discount with RESULT_OK.
 */
public class CalculateWayActivity extends BaseActivity {
    private JSONArray settleWays = new JSONArray();
    private ArrayAdapter<String> labels;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculate_way;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.cal_way_choose;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        ListView list = (ListView) findViewById(R.id.lvCalWay);
        labels = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(labels);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject way = settleWays.optJSONObject(position);
                setResult(RESULT_OK, new Intent().putExtra("calWay", way.optString("name")).putExtra("discountTxt", way.optString("discountTxt"))
                        .putExtra("calWayId", way.optString("ids")).putExtra("discount", way.optString("discount")));
                finish();
            }
        });
        showLoading();
        MerchantApi.getSettleWays(this, getIntent().getStringExtra("bankId"), getIntent().getStringExtra("isCooperative"),
                getIntent().getStringExtra("merchant_industry"), new ResultHandler(this) {
                    @Override
                    protected void onAnswer(JSONObject jsonObject) throws JSONException {
                        settleWays = jsonObject.getJSONArray("settleWays");
                        for (int i = 0; i < settleWays.length(); i++) {
                            JSONObject way = settleWays.getJSONObject(i);
                            labels.add(way.optString("discountTxt") + "," + way.optString("name"));
                        }
                    }
                });
    }
}
