/*
 * Backs an AdapterView with merchant information images, one layout_merinfo_item view per
 * MerInfoImageModel. Each view shows the model's label and either a remote photo or a local
 * default image together with a tip. Recycled views keep their MerInfoHolder in the view tag, so
 * the child lookups happen only once for each inflated view.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarira.AppConfig;
import com.drarira.R;
import com.zj.drarira.model.MerInfoImageModel;
import com.zj.drarira.utils.ImageLoadUtil;
import com.zj.drarira.utils.StringUtil;

import java.util.List;

public class MerInfoImageAdapter extends BaseAdapter {

    Context context;
    List<MerInfoImageModel> images;
    LayoutInflater inflater;

    public MerInfoImageAdapter(Context context, List<MerInfoImageModel> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    /**
     * getItem delegates here, so both return the model at the given index.
     */
    public MerInfoImageModel getModel(int i) {
        return images.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerInfoHolder holder;
        // Only a new view is inflated and has its children looked up; a recycled view gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new MerInfoHolder();
            convertView = inflater.inflate(R.layout.layout_merinfo_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            holder.tipView = (TextView) convertView.findViewById(R.id.tvTip);
            convertView.setTag(holder);
        } else {
            holder = (MerInfoHolder) convertView.getTag();
        }
        MerInfoImageModel imageModel = images.get(position);
        holder.textView.setText(imageModel.getText());
        // With no image URL, the tip is shown and the image falls back to the model's drawable
        // resource id. The other branch hides the tip again, so a recycled view does not keep it.
        if (StringUtil.isEmpty(imageModel.getImgUrl())) {
            holder.tipView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(imageModel.getImgdf());
        } else {
            holder.tipView.setVisibility(View.GONE);
            // imgUrl is relative and is joined to AppConfig.IMAGE_BASE_URL to form the full
            // address.
            ImageLoadUtil.loadImage(holder.imageView, AppConfig.IMAGE_BASE_URL + imageModel.getImgUrl(), ImageLoadUtil.ImageStyle.PHOTO);
        }
        return convertView;
    }

    static class MerInfoHolder {
        ImageView imageView;
        TextView textView;
        TextView tipView;
    }
}
