/*
 * Binds MarketModel entries to item_market_list rows, each with a picture, a name and a profile.
 * The click handler lives in the holder and reads the adapter's listener field at tap time, and
 * setData only swaps the list reference.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.MarketModel;
import com.zj.drarira.utils.ImageLoadUtil;
import com.zj.drarira.utils.StringUtil;

import java.util.List;

/** Rows of activities: picture, name and profile; a tap reports the row's position. */
public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.MarketHolder> {
    private final Context context;
    /**
     * Not final so setData can replace it. It must not be null, since size() and get() are called
     * on it directly.
     */
    private List<MarketModel> models;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MarketListAdapter(Context context, List<MarketModel> models) {
        this.context = context;
        this.models = models;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Only the list is replaced; the caller notifies. */
    public void setData(List<MarketModel> models) {
        this.models = models;
    }

    @Override
    public MarketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MarketHolder(LayoutInflater.from(context).inflate(R.layout.item_market_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MarketHolder holder, int position) {
        MarketModel model = models.get(position);
        holder.name.setText(model.getName());
        holder.profile.setText(model.getActivityProfile());
        // Both branches set the image because a recycled holder still shows the previous row's
        // picture, which a model with an empty URL would otherwise keep. A non-empty URL goes to
        // ImageLoadUtil.loadImage together with order_item_img, and an empty one sets that
        // drawable directly.
        if (!StringUtil.isEmpty(model.getImageUrl())) {
            ImageLoadUtil.loadImage(holder.image, model.getImageUrl(), R.drawable.order_item_img);
        } else {
            holder.image.setImageResource(R.drawable.order_item_img);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Not static, so the handler can read listener. It is set once per holder and reports
     * getAdapterPosition at tap time, which is NO_POSITION (-1) for a row that is no longer in the
     * data.
     */
    class MarketHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView profile;

        MarketHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.market_img);
            name = (TextView) itemView.findViewById(R.id.market_name);
            profile = (TextView) itemView.findViewById(R.id.market_profile);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
