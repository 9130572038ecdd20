/*
 * Shows daily income rows in a RecyclerView, with a summary header visible only on the first row.
 * The four header texts (total, comparison, change and trade count) are fixed at construction and
 * are not touched by updateData. Each row shows the settle date, an amount and, when it is
 * positive, a subsidy amount. A tap on rl_item reports the bound position to the
 * OnItemClickListener if one is set.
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
import com.zj.drarira.utils.StringUtil;

import java.util.List;

public class ZeroDayIncomeAdapter extends RecyclerView.Adapter{

	private OnItemClickListener listener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	private List<DayIncome> incomes;
	private Context context;

	private String compareText;
	private String changeText;
	private String sumText;
	private String tradeNumText;

	/**
	 * Only the list is replaced; the header texts stay as constructed, and the caller must notify
	 * the adapter.
	 */
	public void updateData(List<DayIncome> incomes) {
        this.incomes = incomes;
    }

	public ZeroDayIncomeAdapter(Context context, List<DayIncome> incomes,String sumText1,String compareText1,String changeText1,String tradeNumText1) {
		super();
		this.context = context;
		this.incomes = incomes;
		this.sumText = sumText1;
		this.compareText = compareText1;
		this.changeText = changeText1;
		this.tradeNumText = tradeNumText1;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflating with a null parent loses the root's params, so full width and wrapped height
		// are set by hand.
		View view = LayoutInflater.from(context).inflate(R.layout.item_zero_dayincome, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		ZeroDayIncomeHolder holder = new ZeroDayIncomeHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		ZeroDayIncomeHolder holder = (ZeroDayIncomeHolder)viewHolder;
		holder.position = i;
		DayIncome model = incomes.get(i);
		// Every row's layout contains the header, so the other rows must hide it, or a reused
		// first-row view would still show it.
		if (i == 0){
			//设置标题数据
			holder.headLayout.setVisibility(View.VISIBLE);
			// changeText must not be null. An up arrow picks add_col, a down arrow picks
			// reduce_col, and neither picks main_black; if both arrows appear, the down check runs
			// later and wins.
			if (changeText.contains("↑")){
				holder.changeNumView.setTextColor(context.getResources().getColor(R.color.add_col));
			}
			if (changeText.contains("↓")){
				holder.changeNumView.setTextColor(context.getResources().getColor(R.color.reduce_col));
			}
			if (!changeText.contains("↑") && !changeText.contains("↓")){
				holder.changeNumView.setTextColor(context.getResources().getColor(R.color.main_black));
			}

			// Whether the comparison view shows depends on changeText, not on compareText.
			if (StringUtil.isEmpty(changeText)){
				holder.compareView.setVisibility(View.GONE);
			}else {
				holder.compareView.setVisibility(View.VISIBLE);
			}

			holder.changeNumView.setText(changeText);

			// compareText must not be null; an empty value leaves the view's existing text in
			// place.
			if (!compareText.equals("")){
				holder.compareView.setText(compareText);
			}

			holder.tradeNumView.setText(tradeNumText);
			holder.sumView.setText(sumText);
		}else {
			holder.headLayout.setVisibility(View.GONE);
		}
		String real_settle_amt = model.getReal_settle_amt();
		String real_income= model.getReal_income();
		String favorable_amt = model.getFavorable_amt();
		// favorable_amt must be parseable as a number, because null or non-numeric text throws
		// here. "0" or "-1" hides the subsidy block, while "12.5" shows it as ￥ followed by the
		// formatMoney result.
		double dibs_amt = Double.parseDouble(favorable_amt);
		//若无贴息则隐藏，有贴息则显示
		if (dibs_amt <= 0){
			holder.dibsLayout.setVisibility(View.GONE);
		}else {
			holder.dibsLayout.setVisibility(View.VISIBLE);
			holder.dibsMoneyView.setText("￥"+StringUtil.formatMoney(favorable_amt));
		}
		//设置日收益日期数据
		holder.dateView.setText(DateUtil.formatDate("yyyy-MM-dd", model.getSettle_date()+"000000"));
		// The amount is blanked first so a reused row does not keep old text; when both values are
		// non-null, the real income is set last and is what shows.
		holder.moneyView.setText("");
		if (real_settle_amt != null){
			holder.moneyView.setText("￥"+StringUtil.formatMoney(model.getReal_settle_amt()));
		}
		if (real_income != null){
			holder.moneyView.setText("￥"+StringUtil.formatMoney(model.getReal_income()));
		}
	}

	@Override
	public int getItemCount() {
		return incomes.size();
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	class ZeroDayIncomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

		public int position;
		public RelativeLayout itemLayout;
		public TextView dateView;
		public LinearLayout dibsLayout;
		public TextView dibsMoneyView;
		public TextView moneyView;
		public LinearLayout headLayout;
		public TextView sumView;
		public TextView compareView;
		public TextView tradeNumView;
		public TextView changeNumView;




		/**
		 * Looks up the child views once for each inflated view; only rl_item takes taps.
		 */
		public ZeroDayIncomeHolder(View itemView) {
			super(itemView);
			dibsLayout = (LinearLayout)itemView.findViewById(R.id.ll_dibs);
			dateView = (TextView)itemView.findViewById(R.id.date);
			dibsMoneyView = (TextView)itemView.findViewById(R.id.dibs_money);
			moneyView = (TextView)itemView.findViewById(R.id.money);
			itemLayout = (RelativeLayout)itemView.findViewById(R.id.rl_item);
			headLayout = (LinearLayout)itemView.findViewById(R.id.rl_head);
			sumView = (TextView)itemView.findViewById(R.id.sum);
			compareView = (TextView)itemView.findViewById(R.id.compare_to_last_month);
			tradeNumView = (TextView)itemView.findViewById(R.id.trade_num);
			changeNumView = (TextView)itemView.findViewById(R.id.change_num);


			itemLayout.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null){
				listener.onItemClick(position);
			}
		}
	}
}
