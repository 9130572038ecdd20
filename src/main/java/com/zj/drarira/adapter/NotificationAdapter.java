/*
 * Feeds a RecyclerView with notification rows built from a list of PushMsgModel entries.
 * onCreateViewHolder inflates one cell layout and wraps it in NotificationViewHolder, which looks
 * up each child view once. onBindViewHolder parses the JSON message text and picks a cell variant
 * from the app message type: a settlement block, a refund block or a text line. It then sets the
 * unread dot, the separator line and the tag. The holder stores its bound position, and the click
 * listener on the whole cell passes that position to the OnItemClickListener.
 */
package com.zj.drarira.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarira.PocketApplication;
import com.drarira.R;
import com.zj.drarira.model.MessageText;
import com.zj.drarira.model.PushMsgModel;
import com.zj.drarira.utils.DateUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    /**
     * Resolves the strings and drawables set during binding; the role lookup uses the application
     * context instead.
     */
    public Context context;
    /**
     * Read by position during binding and counted by getItemCount; it holds the caller's list by
     * reference, not a copy.
     */
    private List<PushMsgModel> messages;
    /**
     * Null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public NotificationAdapter(Context context, List<PushMsgModel> list) {
        this.messages = list;
        this.context = context;
    }

    /**
     * Replaces the list only when the new one has at least one element, so a null or empty list
     * keeps the old rows; it does not notify the RecyclerView, so the caller must trigger the
     * refresh.
     */
    public void setMessages(List<PushMsgModel> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        this.messages = list;
    }

    /**
     * Inflates the cell without a parent, so the root's XML layout params are dropped and are set
     * in code instead.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_notification_cell, (ViewGroup) null);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return new NotificationViewHolder(view);
    }

    /**
     * Binds one row in a fixed order: the JSON body first, because the variants read it; then the
     * header label from the stored role, the variant from the app type, and finally the unread
     * dot, separator and tag. Each variant sets the visibility of the content text, refund block
     * and settlement block, because a recycled holder still carries the previous row's state.
     */
    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int parseInt;
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;
        // Updated on every bind so the click listener reports the index of the latest binding.
        notificationViewHolder.position = i;
        PushMsgModel pushMsgModel = this.messages.get(i);
        // The message text is a JSON string mapped onto MessageText; variants 0, 1, 2 and 4 read
        // from it, while variant 3 and the default show the model's own text.
        MessageText messageText = JSON.parseObject(pushMsgModel.getMessage_text(), MessageText.class);
        notificationViewHolder.timeText.setText(DateUtil.formatTime(pushMsgModel.getCreate_time()));
        // Type "0" rows hide the detail area; every other type shows it.
        if (pushMsgModel.getApp_msg_type().equals("0")) {
            notificationViewHolder.detailLayout.setVisibility(View.GONE);
        } else {
            notificationViewHolder.detailLayout.setVisibility(View.VISIBLE);
        }
        // The header label comes from the role saved in the "user_info" preferences (default 0),
        // not from the message. Roles 1, 2, 4 and 5 each set their own string; any other role
        // leaves the label untouched.
        switch (SharedPrefsUtil.getPrefInt(PocketApplication.getContext(), "user_info", 0, "role", 0)) {
            case 1:
                notificationViewHolder.typeName.setText(this.context.getResources().getString(R.string.kldq_title_msg));
                break;
            case 2:
                notificationViewHolder.typeName.setText(this.context.getResources().getString(R.string.kldq_dz_msg));
                break;
            case 4:
                notificationViewHolder.typeName.setText(this.context.getResources().getString(R.string.kldq_dy_msg));
                break;
            case 5:
                notificationViewHolder.typeName.setText(this.context.getResources().getString(R.string.kldq_syy_msg));
                break;
        }
        // Map the message type to the layout variant shown below
        String appMsgType = pushMsgModel.getApp_msg_type();
        int typeIndex = -1;
        // An expanded string switch: a one-character string's hashCode equals its char code, so
        // "0" hashes to 48 and "8" to 56, and equals() confirms the match. For example, type "3"
        // hashes to 51 and gives variant 2, while an unlisted type such as "5" keeps -1 and
        // reaches the default branch.
        switch (appMsgType.hashCode()) {
            case 48:
                if (appMsgType.equals("0")) {
                    typeIndex = 3;
                    break;
                }
                break;
            case 49:
                if (appMsgType.equals("1")) {
                    typeIndex = 1;
                    break;
                }
                break;
            case 50:
                if (appMsgType.equals("2")) {
                    typeIndex = 0;
                    break;
                }
                break;
            case 51:
                if (appMsgType.equals("3")) {
                    typeIndex = 2;
                    break;
                }
                break;
            case 56:
                if (appMsgType.equals("8")) {
                    typeIndex = 4;
                    break;
                }
                break;
        }
        // Variant 0 (type "2") shows the settlement block and variant 1 (type "1") the refund
        // block. Variant 2 (type "3") and variant 4 (type "8") show the parsed content capped at
        // three lines, each with its own icon. Variant 3 (type "0") shows the model text; the
        // default shows the same text, capped at three lines.
        switch (typeIndex) {
            case 0:
                notificationViewHolder.contentText.setVisibility(View.GONE);
                notificationViewHolder.typeImage.setBackground(this.context.getResources().getDrawable(R.drawable.clear_img_msg));
                notificationViewHolder.capitalLayout.setVisibility(View.VISIBLE);
                notificationViewHolder.refundLayout.setVisibility(View.GONE);
                notificationViewHolder.capitalTimeText.setText(messageText.getTradeDate());
                // Each amount goes through StringUtil.formatMoney and is prefixed with the yuan
                // sign.
                notificationViewHolder.capitalMoneyText.setText("￥" + StringUtil.formatMoney(messageText.getTradeAmount()));
                notificationViewHolder.capitalChargeText.setText("￥" + StringUtil.formatMoney(messageText.getFee()));
                notificationViewHolder.clearMoneyText.setText("￥" + StringUtil.formatMoney(messageText.getSettleAmount()));
                break;
            case 1:
                notificationViewHolder.contentText.setVisibility(View.GONE);
                notificationViewHolder.typeImage.setBackground(this.context.getResources().getDrawable(R.drawable.refund_img_msg));
                notificationViewHolder.refundLayout.setVisibility(View.VISIBLE);
                notificationViewHolder.capitalLayout.setVisibility(View.GONE);
                // Each refund line is a fixed label followed by the parsed value.
                notificationViewHolder.refundIdText.setText("订单编号：" + messageText.getOrderId());
                notificationViewHolder.refundTimeText.setText("退款时间：" + messageText.getRefundTime());
                notificationViewHolder.refundAmountText.setText("退款金额：￥" + StringUtil.formatMoney(messageText.getAmount()));
                break;
            case 2:
                notificationViewHolder.contentText.setVisibility(View.VISIBLE);
                notificationViewHolder.typeImage.setBackground(this.context.getResources().getDrawable(R.drawable.bind_store_img_msg));
                notificationViewHolder.refundLayout.setVisibility(View.GONE);
                notificationViewHolder.capitalLayout.setVisibility(View.GONE);
                notificationViewHolder.contentText.setText(messageText.getContent());
                notificationViewHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                notificationViewHolder.contentText.setMaxLines(3);
                break;
            case 3:
                notificationViewHolder.contentText.setVisibility(View.VISIBLE);
                notificationViewHolder.typeImage.setBackground(this.context.getResources().getDrawable(R.drawable.other_img_msg));
                notificationViewHolder.refundLayout.setVisibility(View.GONE);
                notificationViewHolder.capitalLayout.setVisibility(View.GONE);
                notificationViewHolder.contentText.setText(pushMsgModel.getText());
                break;
            case 4:
                notificationViewHolder.contentText.setVisibility(View.VISIBLE);
                notificationViewHolder.typeImage.setBackground(this.context.getResources().getDrawable(R.drawable.yjfk_img_msg));
                notificationViewHolder.refundLayout.setVisibility(View.GONE);
                notificationViewHolder.capitalLayout.setVisibility(View.GONE);
                notificationViewHolder.contentText.setText(messageText.getContent());
                notificationViewHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                notificationViewHolder.contentText.setMaxLines(3);
                break;
            default:
                notificationViewHolder.contentText.setVisibility(View.VISIBLE);
                notificationViewHolder.typeImage.setBackground(this.context.getResources().getDrawable(R.drawable.other_img_msg));
                notificationViewHolder.refundLayout.setVisibility(View.GONE);
                notificationViewHolder.capitalLayout.setVisibility(View.GONE);
                notificationViewHolder.contentText.setText(pushMsgModel.getText());
                notificationViewHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                notificationViewHolder.contentText.setMaxLines(3);
                break;
        }
        // An empty read_time means unread, which shows the dot.
        if (StringUtil.isEmpty(pushMsgModel.getRead_time())) {
            notificationViewHolder.roundView.setVisibility(View.VISIBLE);
        } else {
            notificationViewHolder.roundView.setVisibility(View.GONE);
        }
        // Only rows flagged isUnReadLast show the separator layout.
        if (pushMsgModel.isUnReadLast()) {
            notificationViewHolder.lineLayout.setVisibility(View.VISIBLE);
        } else {
            notificationViewHolder.lineLayout.setVisibility(View.GONE);
        }
        // A non-empty msg_type must be a decimal integer or parseInt throws. An empty one becomes
        // 1000000, which matches none of the tested values, so that row keeps its tag visible.
        if (pushMsgModel.getMsg_type().length() > 0) {
            parseInt = Integer.parseInt(pushMsgModel.getMsg_type());
            LogUtil.log("alden 有没有走这里 111 model.getMsg_type():" + pushMsgModel.getMsg_type());
        } else {
            parseInt = 1000000;
        }
        // Hides the tag for msg types 2, 5, 6 and 7, and for type 9 only when the URL is empty.
        // For example, type 9 with a URL keeps the tag, and type 9 without one hides it.
        if (parseInt == 5 || parseInt == 6 || (parseInt == 9 && StringUtil.isEmpty(pushMsgModel.getUrl())) || parseInt == 7 || parseInt == 2) {
            notificationViewHolder.tagText.setVisibility(View.GONE);
        } else {
            notificationViewHolder.tagText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the position recorded at the clicked cell's last bind.
     */
    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (this.messages == null) {
            return 0;
        }
        return this.messages.size();
    }

    /**
     * Looks up each child view of the cell once per holder, so binding reuses these references
     * instead of searching again.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView capitalChargeText;
        public LinearLayout capitalLayout;
        public TextView capitalMoneyText;
        public TextView capitalTimeText;
        public TextView clearMoneyText;
        public TextView contentText;
        public RelativeLayout detailLayout;
        public TextView refundAmountText;
        public TextView refundIdText;
        public LinearLayout refundLayout;
        public TextView refundTimeText;
        public RelativeLayout lineLayout;
        private LinearLayout leftLayout;
        /**
         * Written on every bind and read when the cell is clicked.
         */
        public int position;
        private View roundView;
        public TextView tagText;
        public TextView timeText;
        private ImageView typeImage;
        private TextView typeName;

        public NotificationViewHolder(View view) {
            super(view);
            this.detailLayout = (RelativeLayout) view.findViewById(R.id.detail_rel);
            this.roundView = view.findViewById(R.id.round_view);
            this.leftLayout = (LinearLayout) view.findViewById(R.id.lly_left);
            this.typeImage = (ImageView) view.findViewById(R.id.type_img);
            this.typeName = (TextView) view.findViewById(R.id.type_name);
            this.lineLayout = (RelativeLayout) view.findViewById(R.id.line_rel);
            this.refundLayout = (LinearLayout) view.findViewById(R.id.refund_lin);
            this.refundIdText = (TextView) view.findViewById(R.id.refund_id);
            this.refundTimeText = (TextView) view.findViewById(R.id.refund_time);
            this.refundAmountText = (TextView) view.findViewById(R.id.refund_amount);
            this.capitalLayout = (LinearLayout) view.findViewById(R.id.capital_lin);
            this.capitalMoneyText = (TextView) view.findViewById(R.id.capital_money);
            this.capitalTimeText = (TextView) view.findViewById(R.id.capital_time);
            this.capitalChargeText = (TextView) view.findViewById(R.id.capital_charge);
            this.clearMoneyText = (TextView) view.findViewById(R.id.clear_money);
            this.contentText = (TextView) view.findViewById(R.id.content_text);
            this.timeText = (TextView) view.findViewById(R.id.time_text);
            this.tagText = (TextView) view.findViewById(R.id.tag_read);
            // Installed once per holder; it reads position at click time, so a recycled holder
            // needs no new listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NotificationAdapter.this.onItemClickListener != null) {
                        NotificationAdapter.this.onItemClickListener.onItemClick(NotificationViewHolder.this.position);
                    }
                }
            });
        }
    }
}
