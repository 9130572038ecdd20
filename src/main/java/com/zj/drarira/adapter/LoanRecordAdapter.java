/*
 * Lists loan applications in a RecyclerView, one list_loan_history_rong row each. A row shows the
 * product name, the creation time, a status line and icon chosen from the review result code, and
 * an amount for some codes. The holder keeps the position set at bind time, and a tap anywhere on
 * the row hands that position to the OnLoanRecordClickListener if one is set.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.LoanRecordInfo;
import com.zj.drarira.utils.StringUtil;

import java.util.List;

public class LoanRecordAdapter extends RecyclerView.Adapter{

	private OnLoanRecordClickListener listener;

	public void setOnLoanRecordClickListener(OnLoanRecordClickListener listener) {
		this.listener = listener;
	}

	private List<LoanRecordInfo> records;
	private Context context;

	public LoanRecordAdapter(Context context, List<LoanRecordInfo> records) {
		super();
		this.records = records;
		this.context = context;
	}

	/**
	 * Only the list reference is replaced, so the caller must notify the adapter for the rows to
	 * redraw.
	 */
	public void updateData(List<LoanRecordInfo> records) {
        this.records = records;
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflating with a null parent drops the layout root's params, so full width and wrapped
		// height are set explicitly.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_loan_history_rong, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		LoanRecordHolder holder = new LoanRecordHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

		LoanRecordHolder holder = (LoanRecordHolder)viewHolder;
		holder.position = i;

		LoanRecordInfo model = records.get(i);

		holder.loanName.setText(model.getProduct_name());
		// The raw creation time is formatted through StringUtil.formatDateTime before it is shown.
		holder.loanTime.setText(StringUtil.formatDateTime(model.getCreate_time()));
		// getReview_result must not be null, since equals is called on it. Codes 0 and 2 both read
		// as accepted, 1 and 4 both as rejected, and 5 as under approval. Any other code only
		// blanks the status text. Only codes 0 and 3 write an amount; the others show none, not
		// the amount a reused row showed before.
		holder.loanMoney.setText("");
		if (model.getReview_result().equals("0")) {// 0：受理申请
			holder.loanState.setText( "申请状态: " + "受理申请");
		    holder.loanImg.setImageResource(R.drawable.my_loan_rong_item);
		    // The amount is appended as received, without formatMoney, so a review amount of
		    // "5000" shows as "贷款金额：¥5000".
		    holder.loanMoney.setText("贷款金额：" + "¥" + model.getReview_loan_amt());
		} else if (model.getReview_result().equals("1")) {// 1：已拒绝
			holder.loanState.setText( "申请状态: " + "已拒绝");
			holder.loanImg.setImageResource(R.drawable.loan_refuse);
		} else if (model.getReview_result().equals("2")) {// 2：受理申请
			holder.loanState.setText( "申请状态: " + "受理申请");
			holder.loanImg.setImageResource(R.drawable.my_loan_rong_item);
		} else if (model.getReview_result().equals("3")) {// 3：已放款
			holder.loanState.setText( "申请状态: " + "已放款");
			// Only this branch sets the amount view visible; the other branches leave its
			// visibility as they find it.
			holder.loanMoney.setVisibility(View.VISIBLE);
			holder.loanMoney.setText("放款金额：" + "¥" + model.getReview_loan_amt());
		    holder.loanImg.setImageResource(R.drawable.loan_over);
		} else if (model.getReview_result().equals("4")) {
			holder.loanState.setText("申请状态: " + "已拒绝");
			holder.loanImg.setImageResource(R.drawable.loan_refuse);
		} else if (model.getReview_result().equals("5")) {
			holder.loanState.setText("申请状态: " + "贷款审批");
			holder.loanImg.setImageResource(R.drawable.my_loan_rong_item);
		} else {
			// Only the status text is blanked for an unknown code; the icon stays as last set on
			// this reused row.
			holder.loanState.setText("");
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return records == null ? 0 : records.size();
	}

	public interface OnLoanRecordClickListener {
		void onLoanRecordClick(int position);
	}

	class LoanRecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

		public int position;
		public ImageView loanImg;
		public TextView loanState;
		public TextView loanMoney;
		public TextView loanTime;
		public TextView loanName;



		public LoanRecordHolder(View itemView) {
			super(itemView);
			loanName = (TextView)itemView.findViewById(R.id.loanText);
			loanTime = (TextView)itemView.findViewById(R.id.loanTime);
			loanMoney = (TextView)itemView.findViewById(R.id.loanMoney);
			loanState = (TextView)itemView.findViewById(R.id.loan_state);
			loanImg = (ImageView)itemView.findViewById(R.id.loan_img);
			// The whole item view takes taps, so any touch on the row reports its position.
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null){
				listener.onLoanRecordClick(position);
			}
		}
	}
}
