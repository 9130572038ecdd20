/*
 * Binds a list of DayIncome records into RecyclerView rows, one item_day_income view per row,
 * showing the settle date, an amount, the trade count, the clearing total and the fee. Each holder
 * keeps the position it was last bound to, and a tap on the row passes that position to the
 * OnItemClickListener if one is set. The mode string given to the constructor decides whether the
 * clearing block is hidden.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.DayIncome;
import com.zj.drarira.utils.DateUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;

import java.util.List;

public class DayIncomeAdapter extends RecyclerView.Adapter<DayIncomeAdapter.DayIncomeHolder>{

	private OnItemClickListener listener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	private List<DayIncome> incomes;
	private Context context;

	private String mode;


	/**
	 * Only the list reference is swapped here, so the caller must notify the adapter before the
	 * rows redraw.
	 */
	public void updateData(List<DayIncome> incomes) {
        this.incomes = incomes;
    }

	public DayIncomeAdapter(Context context, List<DayIncome> incomes, String mode) {
		super();
		this.context = context;
		this.incomes = incomes;
		this.mode = mode;
	}
	@Override
	public DayIncomeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// The view is inflated with no parent, so the row root gets no layout params from the item
		// layout.
		View view = LayoutInflater.from(context).inflate(R.layout.item_day_income, null);
		DayIncomeHolder holder = new DayIncomeHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(DayIncomeAdapter.DayIncomeHolder holder, int i) {
		// The holder's click handler reports this stored value as the tapped row.
		holder.position = i;
		DayIncome model = incomes.get(i);

			String real_settle_amt = model.getReal_settle_amt();
			String real_income= model.getReal_income();
			String favorable_amt = model.getFavorable_amt();
			// Six zeros are appended to the settle date as a time part before it is formatted with
			// the pattern yyyy-MM-dd.
			holder.dateView.setText(DateUtil.formatDate("yyyy-MM-dd", model.getSettle_date()+"000000"));
			// Rows are reused, so each text is blanked first; otherwise a field the model lacks
			// would keep the previous row's text.
			holder.moneyView.setText("");
			holder.allNumView.setText("");
			holder.clearAllMoneyView.setText("");
			holder.payMoneyView.setText("");
			if (real_settle_amt != null){
				holder.moneyView.setText("￥"+StringUtil.formatMoney(model.getReal_settle_amt()));
			}
			// This check runs after the settle amount, so when both values are non-null the row
			// shows the real income.
			if (real_income != null){
				holder.moneyView.setText("￥"+StringUtil.formatMoney(model.getReal_income()));
			}
			if (!StringUtil.isEmpty(model.getAll_num())){
				holder.allNumView.setText("共"+model.getAll_num()+"笔");
			}
			int user_role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
			if (!StringUtil.isEmpty(model.getClear_amt())){
				holder.clearAllMoneyView.setText("清算总额： ￥"+StringUtil.formatMoney(model.getClear_amt()));
			}

			if (!StringUtil.isEmpty(model.getAll_fee())){
				double all_fee = StringUtil.toDouble(model.getAll_fee());
				// A zero or positive fee is shown as a deduction through formatMoney. A negative
				// fee is shown as an addition of its absolute value, printed as a plain double, so
				// "-3.5" becomes "手续费： +￥3.5".
				if (all_fee >= 0){
					holder.payMoneyView.setText("手续费： -￥"+ StringUtil.formatMoney(model.getAll_fee()));
				}else {
					holder.payMoneyView.setText("手续费： +￥"+ Math.abs(StringUtil.toDouble(model.getAll_fee())));
				}
			}
			// mode must not be null, because equals is called on it; mode "1" hides the clearing
			// block.
			if (mode.equals("1")){
				holder.clearMoneyLayout.setVisibility(View.GONE);
			}
	}

	@Override
	public int getItemCount() {
		return incomes.size();
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	/**
	 * Looks up the row's child views once for each inflated view and takes taps on the whole item
	 * view.
	 */
	class DayIncomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

		public int position;
		public TextView dateView;
		public LinearLayout dibsLayout;
		public TextView moneyView;
		public TextView allNumView;
		public TextView clearAllMoneyView;
		public TextView payMoneyView;
		public RelativeLayout clearMoneyLayout;



		public DayIncomeHolder(View itemView) {
			super(itemView);
			dibsLayout = (LinearLayout)itemView.findViewById(R.id.ll_dibs);
			dateView = (TextView)itemView.findViewById(R.id.date);
			moneyView = (TextView)itemView.findViewById(R.id.money);
			allNumView = (TextView)itemView.findViewById(R.id.all_num);
			clearAllMoneyView = (TextView)itemView.findViewById(R.id.clear_all_money);
			payMoneyView = (TextView)itemView.findViewById(R.id.pay_money);
			clearMoneyLayout = (RelativeLayout)itemView.findViewById(R.id.clearMoney);

			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null){
				listener.onItemClick(position);
			}
		}
	}
}
