/*
 * Lists the orders of one bill, ten per page. initData copies the type, status, nowDate and
 * activityId extras, using 0 when one is absent, then sets up the list footer and load-more
 * listener and sends the first ACCOUNT_DETAILS request. Every request carries the same filters
 * plus the current page. initAdapter shows endDate and binds the details list, so both fields must
 * hold the response data before it is called.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.lantezo.business.adapter.OrderAdapter;
import com.lantezo.business.entity.Order;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.business.view.CustomListView;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细：某月某一账单（合计、活动或首尝特惠）的订单，每页十条
 */
public class AccountingDetailsActivity extends BaseActivity implements View.OnClickListener {

	private TextView endDateView;
	CustomListView listView;
	List<Order> details = new ArrayList<Order>();
	/**
	 * Starts at 1 and no method in this class changes it, so each loadAccountingDetails call sends
	 * whatever page value is held at that moment.
	 */
	int page = 1;
	/** 账单截止日期，单位秒 */
	long endDate;
	private int type;
	private int status;
	private long nowDate;
	private int activityId;
	Handler handler = new AccountingDetailsHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_financial_balance_details;
	}

	@Override
	protected void initView() {
		endDateView = (TextView) findViewById(R.id.tv_end_time_financial_balance);
		listView = (CustomListView) findViewById(R.id.lv_content_financial_balance);
	}

	@Override
	protected void initListener() {
		findViewById(R.id.iv_total_balance_detail_return).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		status = intent.getIntExtra("status", 0);
		nowDate = intent.getLongExtra("nowDate", 0);
		activityId = intent.getIntExtra("activityId", 0);
		// The footer is prepared before the load-more listener is attached and before the first
		// request goes out.
		listView.initFooter();
		listView.setOnLoadMoreListener(new AccountingDetailsLoadListener(this));
		loadAccountingDetails();
	}

	void initAdapter() {
		// endDate is in seconds and formatDateMillis takes milliseconds, so multiplying by 1000
		// turns 1420070400 into 1420070400000.
		endDateView.setText("截止日期：" + CommonUtils.formatDateMillis(endDate * 1000));
		// OrderAdapter keeps a reference to this same details list object rather than a snapshot
		// of it.
		listView.bindAdapter(new OrderAdapter(details, context));
	}

	void loadAccountingDetails() {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		params.put("type", type + "");
		params.put("status", status + "");
		params.put("now_date", nowDate + "");
		params.put("activity_id", activityId + "");
		params.put("page", page + "");
		// The page size is fixed at ten rows per request.
		params.put("pageCount", "10");
		ApiClient.request(this, RequestType.ACCOUNT_DETAILS, params,
				new AccountingDetailsResponseHandler(this, this, true));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
