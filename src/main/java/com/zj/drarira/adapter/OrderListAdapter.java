/*
 * Lists payment orders, one row per OrderModel, with the first row also carrying a summary header
 * of totals. Totals arrive as strings through the constructor or setData and are only formatted
 * here, while per-order amounts are parsed from the model. bindOrder picks the payment-channel
 * icon and label, then layers refund or status tags, payee text, fee, discount marker and pay code
 * on top, with later steps overriding earlier ones. The role stored in the user_info shared
 * preferences decides whether the header shows income and fee totals. Row taps report the bound
 * index to the OnOrderClickListener.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.OrderModel;
import com.zj.drarira.utils.DateUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * <code></code>:展示订单<br>
 */

public class OrderListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OrderModel> orders;
    private OnOrderClickListener clickListener;
    /**
     * Header totals, kept as strings and passed through StringUtil.formatMoney when bound; summary
     * is the header's date text.
     */
    private String totalAmount;
    private String summary;
    private String totalCount;
    private String totalDiscount;
    private String totalIncome;
    private String totalFee;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrder((OrderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setClickListener(OnOrderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list and totals but keeps the summary given to the constructor, and does not
     * notify RecyclerView; the caller must trigger a refresh.
     */
    public void setData(List<OrderModel> orders, String totalAmount, String totalCount, String totalDiscount, String totalIncome, String totalFee) {
        this.orders = orders;
        this.totalAmount = totalAmount;
        this.totalCount = totalCount;
        this.totalDiscount = totalDiscount;
        this.totalIncome = totalIncome;
        this.totalFee = totalFee;
    }

    public OrderListAdapter(Context context, List<OrderModel> orders, String totalAmount, String summary, String totalCount, String totalDiscount, String totalIncome, String totalFee) {

        this.context = context;
        this.orders = orders;
        this.totalAmount = totalAmount;
        this.summary = summary;
        this.totalCount = totalCount;
        this.totalDiscount = totalDiscount;
        this.totalIncome = totalIncome;
        this.totalFee = totalFee;
    }

    public OrderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the XML root layout params are lost, so full-width, wrap-height
        // params are set on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.item_zero_orderlist, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OrderViewHolder(view);
    }

    public void bindOrder(OrderViewHolder holder, int position) {
        holder.position = position;
        OrderModel vo = orders.get(position);

        // Only position 0 shows the header block, so the totals appear once, above the first
        // order; other rows hide it because holders are recycled between positions.
        if (position == 0) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.sumView.setText("￥" + StringUtil.formatMoney(totalAmount));
            // Role 1 sees the income and fee totals; any other role, including the default 0 when
            // nothing is stored, has the fee block hidden.
            int role = SharedPrefsUtil.getPrefInt(context, "user_info", Context.MODE_PRIVATE, "role", 0);
            if (role != 1) {
                holder.freeLayout.setVisibility(View.GONE);
            } else {
                holder.payView.setText(StringUtil.formatMoney(totalIncome));

                DecimalFormat df = new DecimalFormat("0.00");    //格式化小数，不足的补0
                holder.clearAllView.setText(StringUtil.formatMoney(totalFee));
            }

            // The count reads as 共N笔, e.g. totalCount "12" gives 共12笔.
            holder.numView.setText("共" + totalCount + "笔");
            holder.dateView.setText(summary);

        } else {
            holder.detailLayout.setVisibility(View.GONE);
        }

        int role = SharedPrefsUtil.getPrefInt(context, "user_info", Context.MODE_PRIVATE, "role", 0);

        // A fee of zero or more shows as a deduction through formatMoney; a negative fee shows as
        // an addition of its absolute value, e.g. "-1.5" gives 手续费： +￥1.5 without money
        // formatting. An empty fee hides the line.
        if (!StringUtil.isEmpty(vo.getTrade_fee())) {
            if (StringUtil.toDouble(vo.getTrade_fee()) >= 0) {
                holder.freeTextView.setText("手续费： -￥" + StringUtil.formatMoney(vo.getTrade_fee()));
            } else {
                holder.freeTextView.setText("手续费： +￥" + Math.abs(StringUtil.toDouble(vo.getTrade_fee())));
            }
        } else {
            // The fee line stays hidden unless the last status branch, which checks the fee again,
            // shows it.
            holder.freeTextView.setVisibility(View.GONE);
        }

        String orderAmount = vo.getReal_income();
        String orderDate = vo.getOrder_date();
        // Only the time of day is shown, using DateUtil with the pattern HH:mm:ss.
        holder.timeView.setText(DateUtil.formatDate("HH:mm:ss", orderDate));
        DecimalFormat df = new DecimalFormat("0.00");    //格式化小数，不足的补0
        // real_income must be a numeric string, since Double.parseDouble throws on null or
        // non-numeric text; it is padded to two decimals first, so "12.5" becomes "12.50" before
        // formatMoney.
        holder.moneyView.setText(StringUtil.formatMoney(df.format(Double.parseDouble(orderAmount))));
        String payCode = vo.getPay_code();
        String orderStatus = vo.getOrder_status();
        String username = vo.getUsername();
        String acctype = vo.getAcctype();
        String displayType = vo.getDisplayType();
        // paychannel drives the switch below and the cash check at the end; it must be non-null,
        // as a String switch and equals both throw on null. Codes outside 0 to 4 leave the icon
        // and label untouched.
        String paychannel = vo.getPaychannel();

        // 0:微信,1:支付宝,2:银联,3:现金,4:数字人民币收款
        switch (paychannel) {
            case "0":
                holder.payWayIcon.setImageResource(R.drawable.weixin_pay);//设置ImageView显示的图片
                holder.payWayText.setText("微信收款");
                break;
            case "1":
                holder.payWayIcon.setImageResource(R.drawable.zhifubao_pay);//设置ImageView显示的图片
                holder.payWayText.setText("支付宝收款");
                break;
            case "2":
                holder.payWayIcon.setImageResource(R.drawable.yinlian_pay);//设置ImageView显示的图片
                holder.payWayText.setText("银联云闪付收款");
                break;
            case "3":
                holder.payWayIcon.setImageResource(R.drawable.ready_money_pay);//设置ImageView显示的图片
                holder.payWayText.setText("现金收款");
                break;
            case "4":
                holder.payWayIcon.setImageResource(R.drawable.digital_income);//设置ImageView显示的图片
                holder.payWayText.setText("数字人民币收款");
                break;
        }

        // DL marks a refund record: it gets the 退款 tag and the payee as refund account, and the
        // channel label is rewritten from 收款 to 退款; displayType must be non-null.
        if (displayType.equals("DL")) {//交易退款
            holder.refundView.setText("退款");
            holder.refundView.setVisibility(View.VISIBLE);
            holder.freeTextView.setVisibility(View.GONE);
            holder.payCodeView.setVisibility(View.VISIBLE);
            holder.payeeView.setText("退款账号:" + username);

            if (paychannel.equals("0")) {
                holder.payWayIcon.setImageResource(R.drawable.weixin_pay);//设置ImageView显示的图片
                holder.payWayText.setText("微信退款");
            }

            if (paychannel.equals("1")) {
                holder.payWayIcon.setImageResource(R.drawable.zhifubao_pay);//设置ImageView显示的图片
                holder.payWayText.setText("支付宝退款");
            }

            if (paychannel.equals("2")) {
                holder.payWayIcon.setImageResource(R.drawable.yinlian_pay);//设置ImageView显示的图片
                holder.payWayText.setText("银联云闪付退款");
            }

            if (paychannel.equals("3")) {
                holder.payWayIcon.setImageResource(R.drawable.ready_money_pay);//设置ImageView显示的图片
                holder.payWayText.setText("现金退款");
            }

            if (paychannel.equals("4")) {
                holder.payWayIcon.setImageResource(R.drawable.digital_income);//设置ImageView显示的图片
                holder.payWayText.setText("数字人民币退款");
            }

        } else if (displayType.equals("DR")) {
            // DR uses the model's own refund description as the tag; the payee reads 收款账号 when
            // acctype is exactly that text, otherwise 收银员.
            holder.refundView.setText(vo.getRefundDesc());
            holder.refundView.setVisibility(View.VISIBLE);
            holder.freeTextView.setVisibility(View.GONE);
            holder.payCodeView.setVisibility(View.VISIBLE);
            if (acctype.equals("收款账号")) {
                holder.payeeView.setText("收款账号:" + username);
            } else {
                holder.payeeView.setText("收银员:" + username);
            }

        } else  { //正常状态
            // A null orderStatus is bound like any other unlisted status.
            if (orderStatus == null) orderStatus = "";
            if (orderStatus != null) {
                // Statuses 5, 6 and 4 differ only in the tag text (已退款, 退款中, 退款异常); each hides the
                // fee and labels the payee by acctype, which must be non-null.
                if (orderStatus.equals("5")) {
                    holder.refundView.setText("已退款");
                    holder.refundView.setVisibility(View.VISIBLE);
                    holder.freeTextView.setVisibility(View.GONE);
                    holder.payCodeView.setVisibility(View.VISIBLE);
                    if (acctype.equals("收款账号")) {
                        holder.payeeView.setText("收款账号:" + username);
                    } else {
                        holder.payeeView.setText("收银员:" + username);
                    }
                } else if (orderStatus.equals("6")) {
                    holder.refundView.setText("退款中");
                    holder.refundView.setVisibility(View.VISIBLE);
                    holder.freeTextView.setVisibility(View.GONE);
                    holder.payCodeView.setVisibility(View.VISIBLE);
                    if (acctype.equals("收款账号")) {
                        holder.payeeView.setText("收款账号:" + username);
                    } else {
                        holder.payeeView.setText("收银员:" + username);
                    }

                } else if (orderStatus.equals("4")) {
                    holder.refundView.setText("退款异常");
                    holder.refundView.setVisibility(View.VISIBLE);
                    holder.freeTextView.setVisibility(View.GONE);
                    holder.payCodeView.setVisibility(View.VISIBLE);
                    if (acctype.equals("收款账号")) {
                        holder.payeeView.setText("收款账号:" + username);
                    } else {
                        holder.payeeView.setText("收银员:" + username);
                    }

                } else if (orderStatus.equals("8")) {
                    // Status 8 labels the payee as refund account and hides the pay code here,
                    // though the cash check at the end shows it again for non-cash channels.
                    holder.refundView.setText("跨天退款");
                    holder.refundView.setVisibility(View.VISIBLE);
                    holder.freeTextView.setVisibility(View.GONE);
                    holder.payeeView.setText("退款账号:" + username);
                    holder.payCodeView.setVisibility(View.GONE);

                } else {
                    // Any other status hides the refund tag and shows the fee line again when a fee is present.
                    holder.refundView.setVisibility(View.GONE);
                    holder.freeTextView.setVisibility(StringUtil.isEmpty(vo.getTrade_fee()) ? View.GONE : View.VISIBLE);
                    holder.payCodeView.setVisibility(View.VISIBLE);
                    if (acctype.equals("收款账号")) {
                        holder.payeeView.setText("收款账号:" + username);
                    } else {
                        holder.payeeView.setText("收银员:" + username);
                    }
                }
            }
        }

        // Each discount string is parsed only when present; null counts as zero, but non-numeric
        // text throws NumberFormatException.
        double favorable_amt = 0;
        if (vo.getFavorable_amt() != null) {
            favorable_amt = Double.parseDouble(vo.getFavorable_amt());
        }
        double merchant_favorable_amt = 0;
        if (vo.getMerchant_favorable_amt() != null) {
            merchant_favorable_amt = Double.parseDouble(vo.getMerchant_favorable_amt());
        }
        double coupon_amount = 0;
        if (vo.getCoupon_amount() != null) {
            coupon_amount = Double.parseDouble(vo.getCoupon_amount());
        }
        // Any positive discount shows the marker, e.g. amounts 0, 0 and 2; with none it is
        // INVISIBLE rather than GONE, so the row keeps its layout.
        if (favorable_amt > 0 || merchant_favorable_amt > 0 || coupon_amount > 0) {

            holder.redPacketView.setVisibility(View.VISIBLE);
        } else {
            holder.redPacketView.setVisibility(View.INVISIBLE);
        }

        // Runs last and overrides every earlier pay-code visibility: cash (3) hides it, any other
        // channel shows 支付码： followed by the code.
        if (paychannel.equals("3")) {
            holder.payCodeView.setVisibility(View.GONE);
        } else {
            holder.payCodeView.setVisibility(View.VISIBLE);
            holder.payCodeView.setText("支付码：" + payCode);
        }
    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Holds every view bindOrder touches; position is the adapter index from the last bind and is
     * what clicks report.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
         public ImageView payWayIcon;
        public TextView payWayText;
        public TextView payeeView;
        public TextView redPacketView;
        public TextView moneyView;
        public TextView timeView;
        public TextView payCodeView;
        public RelativeLayout itemLayout;
        public LinearLayout detailLayout;
        public LinearLayout freeLayout;
        public TextView sumView;
        public TextView numView;
        public TextView dateView;
        public TextView freeTextView;
        public TextView payView;
        public TextView clearAllView;
        public TextView refundView;


        public OrderViewHolder(View itemView) {
            super(itemView);
            payWayText = (TextView) itemView.findViewById(R.id.tv_pay_way);
            payWayIcon = (ImageView) itemView.findViewById(R.id.iv_pay_way);

            payeeView = (TextView) itemView.findViewById(R.id.payee);
            payCodeView = (TextView) itemView.findViewById(R.id.pay_code);
            redPacketView = (TextView) itemView.findViewById(R.id.red_packet);
            moneyView = (TextView) itemView.findViewById(R.id.money);
            timeView = (TextView) itemView.findViewById(R.id.time);

            payView = (TextView) itemView.findViewById(R.id.pay);
            clearAllView = (TextView) itemView.findViewById(R.id.clearAll);

            detailLayout = (LinearLayout) itemView.findViewById(R.id.ll_02);
            sumView = (TextView) itemView.findViewById(R.id.sum);
            freeTextView = (TextView) itemView.findViewById(R.id.freeText);
            numView = (TextView) itemView.findViewById(R.id.num);
            dateView = (TextView) itemView.findViewById(R.id.date);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            freeLayout= (LinearLayout) itemView.findViewById(R.id.freeLin);
            refundView=(TextView)itemView.findViewById(R.id.refund);
            // Clicks are taken from the rl_item layout only, not the whole row view.
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) clickListener.onItemClick(position);
        }
    }

    public interface OnOrderClickListener {
        void onItemClick(int position);
    }
}
