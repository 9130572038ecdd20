/*
 * Fills a refund detail screen from a RefundDetail carried in the launching Intent and lets the
 * user open the original order. The base activity's hooks supply the layout, title and title-bar
 * settings. initViews reads the extras, writes the refund's fields into the bound views and sets
 * the status block to a fixed refund-success look. It then makes refundOrder open
 * OrderDetailActivity, forwarding the order id plus the type, come_from_manger and
 * merchant_branch_id extras it received.
 */
package com.zj.drarira.activity.income;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.RefundDetail;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.utils.DateUtil;

/**
 * 退款详情
 */
public class RefundActivity extends BaseActivity {
    /**
     * These ids must exist in refund_activity, the layout returned by getLayoutId; the note under
     * each field names what it shows.
     */
    @BindView(R.id.refund_status)
    TextView refundStatus;
//    退款状态
    @BindView(R.id.refund_time)
    TextView refundTime;
//    退款时间
    @BindView(R.id.refund_num)
    TextView refundNum;
//    退款单号
    @BindView(R.id.refund_way)
    TextView refundWay;
//    退款方式
    @BindView(R.id.money)
    TextView money;
//    退款金额
    @BindView(R.id.refund_person)
    TextView refundPerson;
//  退款人
    @BindView(R.id.refund_order)
    TextView refundOrder;
//    原订单
    RefundDetail refundDetail;
    /**
     * The views from pay_status to iv_pay_way share ids with the order detail screen; initViews
     * gives them a fixed state rather than values from refundDetail.
     */
    @BindView(R.id.pay_status)
    TextView tvOrderStatus;

//    订单状态
    @BindView(R.id.money_status)
    TextView tvMoneyStatus;
//    钱款状态
    @BindView(R.id.refund_money)
    TextView tvRefundMoney;
//    退款的钱款
    @BindView(R.id.pay_code)
    TextView tvPayCode;
//    二维码
    @BindView(R.id.iv_pay_way)
    ImageView payImg;

    /**
     * Taken from the merchant_branch_id extra and passed unchanged to the order screen; it is null
     * when the extra is absent.
     */
    private String merchantBranchId;
    String type = "";
    String date;
    /**
     * Passed to getBooleanExtra as the default, so it stays false when come_from_manger is absent.
     */
    boolean comeFromManager;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refund_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_order_detail;
    }


    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // The hasExtra check keeps type at its initial value when no type extra is given, instead
        // of taking the null that getStringExtra returns.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        merchantBranchId = getIntent().getStringExtra("merchant_branch_id");
        date = getIntent().getStringExtra("date");
        comeFromManager = getIntent().getBooleanExtra("come_from_manger", comeFromManager);
        // The Intent must carry a RefundDetail under refundDetail, since every following line
        // dereferences it.
        refundDetail = (RefundDetail) getIntent().getSerializableExtra("refundDetail");
        refundStatus.setText(refundDetail.getRefundStatus());
        // The refund time goes through DateUtil.formatDate with the full date-and-time pattern
        // before display.
        refundTime.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss",
                refundDetail.getRefundTime()));
        refundNum.setText(refundDetail.getId());
        refundWay.setText(refundDetail.getUserPaymentDesc());
        money.setText(StringUtil.formatMoney(refundDetail.getAmount()));
        refundPerson.setText(refundDetail.getOperator());
        // The status block ignores refundDetail's own status: it always gets the success text,
        // colour and image, with the money status and pay code hidden and the refund amount shown.
        tvOrderStatus.setText("退款成功");
        tvOrderStatus.setTextColor(getResources().getColor(R.color.pay_status_suc));
        payImg.setImageResource(R.drawable.upload_poster_suc);
        tvMoneyStatus.setVisibility(View.GONE);
        tvRefundMoney.setVisibility(View.VISIBLE);
        tvPayCode.setVisibility(View.GONE);
        refundOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date = DateUtil.formatDate("yyyyMMdd", date);
                Intent intent = new Intent(RefundActivity.this, OrderDetailActivity.class);
                // The order screen gets the order id and uses refundDetail's order time as its
                // date; it is started on top of this one, so going back returns here.
                intent.putExtra("orderId", refundDetail.getOrderId())
                        .putExtra("type", type)
                        .putExtra("come_from_manger", comeFromManager)
                        .putExtra("merchant_branch_id", merchantBranchId)
                        .putExtra("date", refundDetail.getOrderTime());
                startActivity(intent);
            }
        });
    }
}
