/*
 * Binds McerchAccountModel entries to item_merchant rows and passes row taps on as positions. The
 * logged-in user's id is fixed at construction and compared with each row's ids to show or hide
 * that row's self marker.
 */
package com.zj.drarira.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.McerchAccountModel;

import java.util.List;

/** The clerk list: name, login account, role and phone; the logged-in user's own row is marked. */
public class MerchantAdapter extends RecyclerView.Adapter<MerchantAdapter.Holder> {
    private List<McerchAccountModel> data;
    /**
     * Compared by equals with each model's getIds(); when it is null, no row is marked.
     */
    private final String loginIds;
    private MerchantAdapterListener listener;

    public MerchantAdapter(List<McerchAccountModel> data, String loginIds) {
        this.data = data;
        this.loginIds = loginIds;
    }

    public void setListener(MerchantAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the reference only; the caller must notify the adapter after calling this.
     */
    public void setData(List<McerchAccountModel> data) {
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        McerchAccountModel model = data.get(position);
        holder.name.setText(model.getUsername());
        // With loginIds "7", a row whose ids is "7" shows the marker and every other row hides it;
        // with loginIds null, all rows hide it. GONE rather than INVISIBLE means the hidden marker
        // takes no space, and both states are set because a recycled row may still show it.
        holder.self.setVisibility(loginIds != null && loginIds.equals(model.getIds()) ? View.VISIBLE : View.GONE);
        holder.account.setText(model.getLogin_account());
        holder.role.setText(model.getRole_name());
        holder.phone.setText(model.getPhone());
        // The tap reads getAdapterPosition rather than the bound position, so the position stays
        // correct after items move.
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

    public interface MerchantAdapterListener {
        void onItemClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView self;
        final TextView account;
        final TextView role;
        final TextView phone;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.merchant_name);
            self = (TextView) view.findViewById(R.id.merchant_self);
            account = (TextView) view.findViewById(R.id.merchant_account);
            role = (TextView) view.findViewById(R.id.merchant_role);
            phone = (TextView) view.findViewById(R.id.merchant_phone);
        }
    }
}
