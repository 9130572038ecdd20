/*
 * Shows loan products in a RecyclerView, one list_loan row each. A row shows the product name, an
 * optional maximum amount, a description that falls back to a fixed slogan, and an image loaded
 * from the product URL or a local drawable when there is no URL. A tap on the row's rll_all layout
 * reports the position stored at bind time to the OnLoanClickListener if one is set.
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
import com.zj.drarira.model.LoanInfoModel;
import com.zj.drarira.utils.ImageLoadUtil;
import com.zj.drarira.utils.StringUtil;

import java.util.List;

public class LoanAdapter extends RecyclerView.Adapter{

	private OnLoanClickListener listener;

	public void setOnLoanClickListener(OnLoanClickListener listener) {
		this.listener = listener;
	}

	private List<LoanInfoModel> loans;
	private Context context;

	public LoanAdapter(Context context, List<LoanInfoModel> loans) {
		super();
		this.loans = loans;
		this.context = context;
	}

	/**
	 * Only the list reference is replaced, so the caller must notify the adapter for the new data
	 * to show.
	 */
	public void updateData(List<LoanInfoModel> loans) {
        this.loans = loans;
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_loan, null);
		// Inflating with a null parent leaves the root without layout params, so full width and
		// wrapped height are set here.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		LoanHolder holder = new LoanHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

		LoanHolder holder = (LoanHolder)viewHolder;
		holder.position = i;

		LoanInfoModel model = loans.get(i);

		holder.nameView.setText(model.getName());
		// An empty maximum amount hides the amount view instead of showing blank text; a reused row
		// shows it again for a product with one.
		if (!StringUtil.isEmpty(model.getLoan_product_max_amt())){
			holder.moneyView.setVisibility(View.VISIBLE);
			holder.moneyView.setText(model.getLoan_product_max_amt());
		}else {
			holder.moneyView.setVisibility(View.GONE);
		}
		// If the description is empty, a fixed slogan takes its place, so the row never shows a
		// blank description.
		if (!StringUtil.isEmpty(model.getLoan_description())){
			holder.contentView.setText(model.getLoan_description());
		}else {
			holder.contentView.setText("不止于贷，更精于快");
		}
		// With a URL, the image is loaded through ImageLoadUtil with loan_seat passed as its
		// drawable. Without a URL, loan_list_nothing is set directly, which also replaces a reused
		// row's old image.
		if (!StringUtil.isEmpty(model.getLoan_product_url())){
			ImageLoadUtil.loadImageNoMemory(holder.imageView,model.getLoan_product_url(), R.drawable.loan_seat);
		}else {
			holder.imageView.setImageResource(R.drawable.loan_list_nothing);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return loans == null ? 0 : loans.size();
	}

	public interface OnLoanClickListener {
		void onLoanClick(int position);
	}

	class LoanHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

		public int position;
		public ImageView imageView;
		public RelativeLayout layout;
		public TextView nameView;
		public TextView contentView;
		public TextView moneyView;


		public LoanHolder(View itemView) {
			super(itemView);
			nameView = (TextView)itemView.findViewById(R.id.loan_name);
			contentView = (TextView)itemView.findViewById(R.id.loan_content);
			moneyView = (TextView)itemView.findViewById(R.id.loan_money);
			imageView = (ImageView)itemView.findViewById(R.id.img_loan);
			layout = (RelativeLayout)itemView.findViewById(R.id.rll_all);
			// Only the rll_all layout takes clicks here, not the whole item view.
			layout.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null){
				listener.onLoanClick(position);
			}
		}
	}
}
