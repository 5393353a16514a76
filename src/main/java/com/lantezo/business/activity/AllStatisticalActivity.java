/*
 * Shows monthly statistics for one year. initData takes the current year, and loadStatistics sets
 * the year label, empties the list, rebuilds the adapter and requests ALL_STATISTIC for that year.
 * The previous and next buttons move the year between START_YEAR and the current year, then
 * reload. Each reload starts from an empty list, so the old year's rows disappear until data
 * arrives. StatisticAdapter reads the statisticList field on every call, so assigning a new list
 * and calling refreshView is how new rows appear.
 */
package com.lantezo.business.activity;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantezo.business.entity.Statistic;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 每月统计：按年查看每个月的订单、预约、顾客和点击数，可切换到上一年、下一年（不晚于今年）
 */
public class AllStatisticalActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The lowest year the previous-year button can reach.
	 */
	private static final int START_YEAR = 2015;
	private TextView yearView;
	private ListView statisticListView;
	private int year;
	List<Statistic> statisticList = new ArrayList<Statistic>();
	Handler handler = new AllStatisticalHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_all_statistics;
	}

	@Override
	protected void initView() {
		yearView = (TextView) findViewById(R.id.tv_curr_year);
		statisticListView = (ListView) findViewById(R.id.lv_statistic);
	}

	@Override
	protected void initListener() {
		findViewById(R.id.iv_all_statistical_return).setOnClickListener(this);
		findViewById(R.id.iv_last_year).setOnClickListener(this);
		findViewById(R.id.iv_next_year).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The year text taken from the device clock, parsed to an int, e.g. "2016" becomes 2016.
		year = Integer.parseInt(CommonUtils.getYearMillis(System.currentTimeMillis()));
		loadStatistics();
	}

	private void loadStatistics() {
		yearView.setText(year + "年");
		// Emptied before the request so the previous year's rows are not shown under the new
		// label.
		statisticList = new ArrayList<Statistic>();
		refreshView();
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		// 该年1月1日零点，单位秒
		params.put("now_date", CommonUtils.parseYear(year + "") / 1000 + "");
		ApiClient.request(this, RequestType.ALL_STATISTIC, params, new AllStatisticalResponseHandler(this, this, true));
	}

	/** 按statisticList重建列表 */
	void refreshView() {
		statisticListView.setAdapter(new StatisticAdapter());
	}

	@Override
	public void onClick(View v) {
		// Read on every click so the upper bound follows the device clock. With year 2016 and
		// currYear 2016, the next button does nothing.
		int currYear = Integer.parseInt(CommonUtils.getYearMillis(System.currentTimeMillis()));
		switch (v.getId()) {
		case R.id.iv_all_statistical_return:
			finish();
			break;
		case R.id.iv_last_year:
			// At 2015 the previous button does nothing, so no request is ever sent for an earlier
			// year.
			if (year > START_YEAR) {
				year--;
				loadStatistics();
			}
			break;
		case R.id.iv_next_year:
			if (year < currYear) {
				year++;
				loadStatistics();
			}
			break;
		}
	}

	private class StatisticAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return statisticList.size();
		}

		@Override
		public Object getItem(int position) {
			return statisticList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Statistic statistic = statisticList.get(position);
			// A new row view is inflated on every call; the recycled view passed in is not reused.
			view = LayoutInflater.from(context).inflate(R.layout.statistical_analysis_item, null);
			((TextView) view.findViewById(R.id.tv_new_client_title)).setText(statistic.getMonth() + "月");
			((TextView) view.findViewById(R.id.tv_new_order_num_model)).setText(statistic.getOrderCount() + "");
			((TextView) view.findViewById(R.id.tv_new_service_order_num_model)).setText(statistic
					.getServedOrderCount() + "");
			((TextView) view.findViewById(R.id.tv_new_resevation_num_model)).setText(statistic
					.getReservedCount() + "");
			((TextView) view.findViewById(R.id.tv_new_service_resevation_num_model)).setText(statistic
					.getServedReservationCount() + "");
			((TextView) view.findViewById(R.id.tv_new_client_num_model)).setText(statistic.getCustomerCount() + "");
			((TextView) view.findViewById(R.id.tv_new_store_click_num_model)).setText(statistic
					.getStoreClickCount() + "");
			return view;
		}
	}
}
