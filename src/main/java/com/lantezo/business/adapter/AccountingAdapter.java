/*
 * Shows a list of bills, one row per Accounting entry with its name and amount, and gives each row
 * a click listener that opens the bill's detail screen. The status and nowDate passed to the
 * constructor sit in package-visible fields. AccountingClickListener reads those fields, and the
 * context, from this adapter when a row is tapped, so every row forwards the same two values.
 */
package com.lantezo.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantezo.business.entity.Accounting;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单列表适配器
 */
public class AccountingAdapter extends BaseAdapter {

	Context context;
	private List<Accounting> accountings = new ArrayList<Accounting>();
	int status;
	long nowDate;

	/**
	 * 构造函数
	 * 
	 * @param accountings
	 * @param context
	 */
	public AccountingAdapter(List<Accounting> accountings, long nowDate, int status, Context context) {
		// The caller's list is kept by reference, so later changes to it show up once the list
		// view is told the data changed.
		this.accountings = accountings;
		this.context = context;
		this.nowDate = nowDate;
		this.status = status;
	}

	@Override
	public int getCount() {
		return accountings.size();
	}

	@Override
	public Object getItem(int index) {
		return accountings.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the row id, so ids only stay stable while the list order does.
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		View accountingView;

		final Accounting accounting = accountings.get(index); // 获取当前位置账单
		final AccountingViewHolder viewHolder = new AccountingViewHolder();
		// A new row is inflated on every call, and the view argument passed in is not reused.
		accountingView = LayoutInflater.from(context).inflate(R.layout.accounting_item, null);
		viewHolder.nameView = (TextView) accountingView.findViewById(R.id.tv_accounting_name); // 账单名称
		viewHolder.numView = (TextView) accountingView.findViewById(R.id.tv_accounting_num); // 账单金额
		String accountName = accounting.getAccountName();
		// With a null or empty name the name view keeps whatever text the layout gives it.
		if (CommonUtils.isNotEmpty(accountName)) {
			viewHolder.nameView.setText(accountName);
		}
		final int actId = accounting.getActId();
		double accountNum = accounting.getAccountNum();
		// The double is joined as Java prints it, so an amount of 12 shows as "￥12.0" and 12.5 as
		// "￥12.5".
		viewHolder.numView.setText("￥" + accountNum);
		// The listener takes this bill's name and activity id; on click, the name decides which
		// detail type is requested.
		accountingView.setOnClickListener(new AccountingClickListener(this, accountName, actId)); // 账单点击监听器
		return accountingView;
	}

	/**
	 * 账单视图类
	 */
	class AccountingViewHolder {
		TextView nameView; // 账单名称
		TextView numView; // 账单金额
	}

}
