/*
 * Binds a list of dishes (OrderGoodsContent) to rows showing image, name, description, sale price
 * and an optional struck-through original price, plus an edit strip with delete, edit and
 * on/off-shelf buttons. Whether that strip is visible is fixed per holder from the editMode flag
 * given to the constructor. Each holder remembers the index it was last bound to, and its button
 * and content taps report that index through the four GoodsClickListener callbacks. Image paths
 * not starting with http are completed with a public path prefix stored in the user_info shared
 * preferences.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.OrderGoodsContent;
import com.zj.drarira.utils.ImageLoadUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.RadiusImageWidget;

import java.util.List;

/**
 * <code>GoodsAdapter</code>:商品适配器 <br>
 */
public class GoodsAdapter extends RecyclerView.Adapter {

    List<OrderGoodsContent> goods;
    Context context;
    private GoodsClickListener clickListener;
    /**
     * Read only when a holder is created, so it decides the edit strip for every row this adapter
     * inflates.
     */
    boolean editMode;



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoods((GoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param goods   商品内容
     */
    public GoodsAdapter(Context context, List<OrderGoodsContent> goods, boolean editMode) {
        this.goods = goods;
        this.context = context;
        this.editMode = editMode;
    }

    public void setClickListener(GoodsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list reference without notifying RecyclerView; rows show the new data only
     * after the caller issues a notify call.
     */
    public void setGoods(List<OrderGoodsContent> goods) {
        this.goods = goods;
    }

    public GoodsViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // A null parent loses the XML root layout params, which the next line replaces with full
        // width and wrapped height.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_content, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GoodsViewHolder(view);
    }

    public void bindGoods(GoodsViewHolder holder, int position) {
        holder.position = position;
        holder.nameView.setText(goods.get(position).getDishes_name());
        holder.descView.setText(goods.get(position).getDishes_desc());
        // The original price is shown only when a price string is present; the strike-through flag
        // is ORed into the existing paint flags so the other flags stay set.
        if(!StringUtil.isEmpty(goods.get(position).getPrice())){
            holder.oldPriceView.setVisibility(View.VISIBLE);   //show Mprice
            holder.oldPriceView.setText("¥ " + StringUtil.formatMoney(goods.get(position).getPrice()));
            holder.oldPriceView.getPaint().setFlags(holder.oldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }else{
            holder.oldPriceView.setVisibility(View.GONE);  //Mprice is null
        }
        holder.priceView.setText("¥ " + StringUtil.formatMoney(goods.get(position).getSale_price()));             //商品价格
        // Status "0" labels the toggle 下架 with the put_under icon and hides delete and edit; every
        // other value shows both and labels it 上架. getDishes_status() must not be null, since
        // equals is called on it.
        if(goods.get(position).getDishes_status().equals("0")){
            holder.deleteButton.setVisibility(View.GONE);     //删除
            holder.editButton.setVisibility(View.GONE);     //编辑
            holder.groundText.setText("下架");
            holder.groundIcon.setBackgroundResource(R.drawable.put_under);
        }else{
            holder.deleteButton.setVisibility(View.VISIBLE);     //删除
            holder.editButton.setVisibility(View.VISIBLE);     //编辑
            holder.groundText.setText("上架");
            holder.groundIcon.setBackgroundResource(R.drawable.put_add);
        }
        // Public path prefix from the user_info preferences, null when absent; it is read on every
        // bind and used only for relative image paths.
        String cosPath = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "cos_PATH_PUB"
                , null);
        if(!StringUtil.isEmpty(goods.get(position).getDishes_img())){
            if(goods.get(position).getDishes_img().startsWith("http")){
                ImageLoadUtil.loadImage(holder.imageView, goods.get(position).getDishes_img(), R.drawable.order_item_img);
                holder.imageView.setBorderWidthDP(0f);
                holder.imageView.setCornerRadii(5f, 5f, 5f, 5f);
            }else{
                ImageLoadUtil.loadImage(holder.imageView, "http://" + cosPath + goods.get(position).getDishes_img(), R.drawable.order_item_img);
                holder.imageView.setBorderColor(Color.GREEN);
                holder.imageView.setBorderWidthDP(0f);
                holder.imageView.setCornerRadii(5f, 5f, 5f, 5f);
            }
        }else{
            // With no image path the bundled placeholder drawable is shown, the same one used
            // while a remote image loads.
            holder.imageView.setImageResource(R.drawable.order_item_img);
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Adapter index at the last bind, reported by every click callback; it is not refreshed if
         * items move without a rebind.
         */
        public int position;
        public RadiusImageWidget imageView;
        public TextView nameView;
        public TextView priceView;
        public TextView oldPriceView;
        public TextView descView;
        public LinearLayout deleteButton;
        public LinearLayout editButton;
        public LinearLayout groundButton;
        public TextView groundText;
        public ImageView groundIcon;
        private LinearLayout editLayout;
        private LinearLayout contentLayout;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            deleteButton = (LinearLayout) itemView.findViewById(R.id.lin_delete);    //删除
            editButton = (LinearLayout) itemView.findViewById(R.id.edit_lin);       //编辑
            groundButton = (LinearLayout) itemView.findViewById(R.id.lin_ground); //上下架
            oldPriceView = (TextView) itemView.findViewById(R.id.price_yu);      //原价
            nameView = (TextView) itemView.findViewById(R.id.dishes_name);      //菜名
            descView = (TextView) itemView.findViewById(R.id.dishes_desc);     //描述
            groundText = (TextView) itemView.findViewById(R.id.tv_grounding);   //上下架
            groundIcon = (ImageView) itemView.findViewById(R.id.im_grounding);  //图片

            priceView = (TextView) itemView.findViewById(R.id.price);        //价格
            imageView = (RadiusImageWidget) itemView.findViewById(R.id.dishes_img);
            editLayout = (LinearLayout) itemView.findViewById(R.id.lin_edit);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.lin_content);
            // Decided once per holder, so recycled holders keep the strip state they were created
            // with.
            if (editMode) {
                editLayout.setVisibility(View.VISIBLE);
            } else {
                editLayout.setVisibility(View.GONE);
            }

            deleteButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            groundButton.setOnClickListener(this);
            // Taps on the content area go to onItemClick, separately from the three strip buttons
            // handled in onClick below.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onItemClick(position);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; each callback fires only when a listener is
            // set.
            switch (v.getId()) {
                case R.id.lin_delete:
                    if (clickListener != null) clickListener.onDelete(position);
                    break;
                case R.id.edit_lin:
                    if (clickListener != null) clickListener.onEdit(position);
                    break;
                case R.id.lin_ground:
                    if (clickListener != null) clickListener.onGround(position);
                    break;
            }
        }
    }

    public interface GoodsClickListener {
        void onItemClick(int position);

        void onDelete(int position);

        void onEdit(int position);

        void onGround(int position);

    }

}
