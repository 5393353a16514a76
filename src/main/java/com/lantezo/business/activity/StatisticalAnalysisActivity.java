/*
 * Shows store totals and this month's figures. initData sends one STATISTIC request with the user
 * and store ids. showStatistics copies each count of the two Statistic fields into its text view.
 * The month row opens AllStatisticalActivity and the new-client row opens ClientListActivity.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lantezo.business.entity.Statistic;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

/**
 * 统计分析：累计数据和本月数据；“更多”查看每月统计，顾客数查看顾客列表
 */
public class StatisticalAnalysisActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Null until assigned. showStatistics skips that half of the screen while it is null, so it
	 * can run with only one of the two fields set.
	 */
	Statistic allStatistic;
	Statistic newStatistic;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_analysis;
	}

	/**
	 * No views are cached here; setNumber looks each one up by id when it writes.
	 */
	@Override
	protected void initView() {
	}

	@Override
	protected void initListener() {
		findViewById(R.id.iv_analysis_return).setOnClickListener(this);
		findViewById(R.id.rl_the_month).setOnClickListener(this);
		findViewById(R.id.ll_new_client).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		ApiClient.request(this, RequestType.STATISTIC, params, new StatisticalAnalysisHandler(this, this, true));
	}

	/** 显示累计和本月的统计数据 */
	void showStatistics() {
		if (allStatistic != null) {
			// Both halves use the same six counts in the same order: orders, served orders,
			// reservations, served reservations, customers and store clicks.
			setNumber(R.id.tv_all_order_num, allStatistic.getOrderCount());
			setNumber(R.id.tv_service_order_num, allStatistic.getServedOrderCount());
			setNumber(R.id.tv_all_resevation_num, allStatistic.getReservedCount());
			setNumber(R.id.tv_service_resevation_num, allStatistic.getServedReservationCount());
			setNumber(R.id.tv_all_client_num, allStatistic.getCustomerCount());
			setNumber(R.id.tv_store_click_num, allStatistic.getStoreClickCount());
		}
		if (newStatistic != null) {
			setNumber(R.id.tv_new_order_num, newStatistic.getOrderCount());
			setNumber(R.id.tv_new_service_order_num, newStatistic.getServedOrderCount());
			setNumber(R.id.tv_new_resevation_num, newStatistic.getReservedCount());
			setNumber(R.id.tv_new_service_resevation_num, newStatistic.getServedReservationCount());
			setNumber(R.id.tv_new_client_num, newStatistic.getCustomerCount());
			setNumber(R.id.tv_new_store_click_num, newStatistic.getStoreClickCount());
		}
	}

	/**
	 * Writes the number as decimal text, e.g. 12 becomes "12", with a fresh findViewById on each
	 * write.
	 */
	private void setNumber(int viewId, int number) {
		((TextView) findViewById(viewId)).setText(number + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_analysis_return:
			finish();
			break;
		case R.id.rl_the_month:
			startActivity(new Intent(this, AllStatisticalActivity.class));
			break;
		case R.id.ll_new_client:
			startActivity(new Intent(this, ClientListActivity.class));
			break;
		}
	}
}
