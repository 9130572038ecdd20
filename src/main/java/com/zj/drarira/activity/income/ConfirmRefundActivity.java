package com.zj.drarira.activity.income;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zj.drarira.model.OrderModel;

/**
 * The refund step of an order (least form, written by issue 6 so that OrderDetailActivity
 * compiles; issue 5 owns it): shows the order it was opened with (Bundle "orderModel").
 */
public class ConfirmRefundActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderModel order = (OrderModel) getIntent().getSerializableExtra("orderModel");
        TextView text = new TextView(this);
        if (order != null) {
            text.setText(order.getIds() + "  ￥" + order.getReal_order_amt());
        }
        setContentView(text);
    }
}
