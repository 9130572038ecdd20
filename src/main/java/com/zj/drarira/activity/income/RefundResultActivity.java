/*
 * Shows the result of one refund passed in as the serialized "refundModel" extra. The refund
 * status code picks the header title, icon, status text and color. The amount, order ids and
 * formatted refund time fill the remaining views. On opening it broadcasts
 * "action.umeng.push.transcation" and then, when a model is present, "action.refund" with the
 * status, refund person and formatted time so other screens can react; the done button only closes
 * the page.
 */
package com.zj.drarira.activity.income;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.RefundModel;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.utils.DateUtil;

/**
 * 退款结果页面
 */

public class RefundResultActivity extends BaseActivity{
    @BindView(R.id.iv_pay_way)
    ImageView ivPayResult;
    @BindView(R.id.pay_status)
    TextView tvPayStatus;
    @BindView(R.id.money)
    TextView tvMoney;
    @BindView(R.id.id)
    TextView tvOrderId;
    @BindView(R.id.time)
    TextView tvTime;
    RefundModel refundModel;
    String refundTime;
    String refundPerson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_result;
    }

    @Override
    protected int getTitleResId() {
        // No title resource is given; the header title is set from the refund status in initViews
        // instead.
        return 0;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        // Sent before the model is read, so it goes out even when no refundModel extra arrived.
        sendBroadcast(new Intent("action.umeng.push.transcation"));
        refundModel = (RefundModel) getIntent().getSerializableExtra("refundModel");
        // Without a model the views keep their layout defaults and no action.refund broadcast is
        // sent.
        if(refundModel!=null){
            String refundStatus = refundModel.getRefundStatus();
            if("R".equals(refundStatus)){
                setHeaderTitle("退款成功");
                ivPayResult.setImageResource(R.drawable.upload_poster_suc);
                tvPayStatus.setText("退款成功");
                tvPayStatus.setTextColor(getResources().getColor(R.color.pay_status_suc));
            } else if ("I".equals(refundStatus)){
                setHeaderTitle("退款中");
                ivPayResult.setImageResource(R.drawable.upload_poster_wait);
                tvPayStatus.setText("退款中");
                tvPayStatus.setTextColor(getResources().getColor(R.color.pay_status_wait));
            } else if("F".equals(refundStatus)){
                setHeaderTitle("退款失败");
                ivPayResult.setImageResource(R.drawable.upload_poster_fail);
                tvPayStatus.setText("退款失败");
                tvPayStatus.setTextColor(getResources().getColor(R.color.pay_status_fail));
            }
            tvMoney.setText("￥" + StringUtil.formatMoney(refundModel.getRefundAmt()));
            tvOrderId.setText(refundModel.getOrderIds());
            refundTime = refundModel.getRefund_time();
            refundPerson = refundModel.getRefund_person();
            // The reformatted value replaces the raw one, so the same text is both shown and
            // broadcast.
            refundTime = DateUtil.formatDate("yyyy-MM-dd HH:mm:ss",refundTime);
            tvTime.setText(refundTime);
            sendBroadcast(new Intent("action.refund").putExtra("refundStatus",refundModel.getRefundStatus()).putExtra("refund_person",refundPerson).putExtra("refund_time",refundTime));
        }
    }

    @OnClick(R.id.btn)
    public void onClickDone(){
        finish();
    }

}
