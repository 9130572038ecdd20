/*
 * Binds SignModel entries to item_sign_in rows showing the SN, the sign-in time and a status
 * label, and passes row taps to an optional listener. The caller supplies the list and, after
 * setData, must notify the adapter itself.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.SignModel;

import java.util.List;

/** The device sign-ins: SN, sign-in time and whether the shift is still open or settled. */
public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.Holder> {
    private final Context context;
    private List<SignModel> data;
    private OnItemClickListener listener;

    public SignInAdapter(Context context, List<SignModel> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<SignModel> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates each row with the context given at construction, not the parent's context.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sign_in, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        SignModel model = data.get(position);
        holder.sn.setText(model.getSnNo());
        holder.time.setText(model.getSigninTime());
        // Status "1" picks sign_status_open; any other value, including null, picks
        // sign_status_settled. The int overload of setText looks up the string resource.
        holder.status.setText("1".equals(model.getStatus()) ? R.string.sign_status_open : R.string.sign_status_settled);
        // A new listener is attached on every bind, replacing the one left from the holder's last
        // row, and the position is read at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView sn;
        final TextView time;
        final TextView status;

        Holder(View view) {
            super(view);
            sn = (TextView) view.findViewById(R.id.sign_sn);
            time = (TextView) view.findViewById(R.id.sign_time);
            status = (TextView) view.findViewById(R.id.sign_status);
        }
    }
}
