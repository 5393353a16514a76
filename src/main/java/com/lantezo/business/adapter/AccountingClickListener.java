/*
 * Opens AccountingDetailsActivity for a tapped bill row. It picks a "type" extra from the bill
 * name, then adds the owning adapter's status and nowDate and the bill's activity id.
 */
package com.lantezo.business.adapter;

import android.content.Intent;
import android.view.View;

import com.lantezo.business.activity.AccountingDetailsActivity;
import com.lantezo.business.utils.CommonUtils;

/**
 * 账单点击监听器
 */
class AccountingClickListener implements View.OnClickListener {
	private final String accountName;
	private final int activityId;
	final AccountingAdapter adapter;

	/**
	 * 构造函数
	 * 
	 * @param accountName
	 *            账单名称
	 * @param activityId
	 *            优惠活动ID
	 */
	AccountingClickListener(AccountingAdapter adapter, String accountName, int activityId) {
		this.adapter = adapter;
		this.accountName = accountName;
		this.activityId = activityId;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, AccountingDetailsActivity.class);
		// "合计" gives type 0, "首尝特惠" gives type 2, and any other non-empty name gives type 1. A
		// null or empty name adds no type extra at all.
		if (CommonUtils.isNotEmpty(accountName) && "合计".equals(accountName)) {
			intent.putExtra("type", 0);
		} else if (CommonUtils.isNotEmpty(accountName) && "首尝特惠".equals(accountName)) {
			intent.putExtra("type", 2);
		} else if (CommonUtils.isNotEmpty(accountName)) {
			intent.putExtra("type", 1);
		}
		intent.putExtra("status", adapter.status);
		intent.putExtra("nowDate", adapter.nowDate);
		intent.putExtra("activityId", activityId);
		// The Context used to start the screen is the one the adapter was built with.
		adapter.context.startActivity(intent);
	}
}
