/*
 * Shows the store's account records for one selected month. The previous and next arrows move that
 * month within a range from 2015 up to the current month. selectedTimeMillis holds the month and
 * is sent to the server in seconds as now_date by loadBalance. refreshList rebuilds the adapter
 * from accountings, the month and accountStatus, and it also swaps the status image. initView must
 * run before initListener and initData, which use its views, and the back key needs two presses
 * within 2 seconds to go home.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantezo.business.adapter.AccountingAdapter;
import com.lantezo.business.entity.Accounting;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

public class FinancialBalanceActivity extends BaseActivity implements OnClickListener {
	
	private ListView balanceListView;
	
	
	private ImageView returnView;
	
	private ImageView lastYearView;
	
	private ImageView nextYearView;
	
	private ImageView accountStatusView;
	
	private TextView yearMonthView;
	
	List<Accounting> accountings = new ArrayList<Accounting>();
	
	private AccountingAdapter balanceAdapter;
	
	private long lastBackPressTime = 0L;
	
	/**
	 * Millisecond timestamp of the month being shown; set to now in initData and replaced through
	 * parseYearMonth when the user moves between months.
	 */
	private long selectedTimeMillis = 0;
	
	int accountStatus = 0; //1：待付款账 2:已付款账
	
	Handler handler;
	
	private static final int STATE_ONE = 1;
	
	public FinancialBalanceActivity() {
		this.handler = new FinancialBalanceHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 刷新列表
	 */
	protected void refreshList() {
		// Only statuses 1 and 2 change the status image; any other value keeps whatever image the
		// view already has.
		if(accountStatus == 1){
			accountStatusView.setImageResource(R.drawable.pay_account);
		}else if(accountStatus == 2){
			accountStatusView.setImageResource(R.drawable.paid_account);
		}
		// A new adapter is built on every refresh, and the selected month is passed in seconds,
		// matching the now_date request value.
		balanceAdapter = new AccountingAdapter(accountings,selectedTimeMillis/1000,accountStatus,context);
		balanceListView.setAdapter(balanceAdapter);
	}

    /* 获取布局id */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_financial_balance;
	}
	
	/* 初始化view */
	@Override
	protected void initView() {
		returnView = (ImageView) this
				.findViewById(R.id.iv_financial_balance_return);
		yearMonthView = (TextView) this
				.findViewById(R.id.tv_curr_year_financial_balance);		
		balanceListView = (ListView)this.findViewById(R.id.lv_financial_balance);
		accountStatusView = (ImageView) findViewById(R.id.iv_account_status);
		lastYearView = (ImageView) findViewById(R.id.iv_last_year_financial_balance);
		nextYearView = (ImageView) findViewById(R.id.iv_next_year_financial_balance);
	}

    /* 设置对象监听 */
	@Override
	protected void initListener() {
		 returnView.setOnClickListener(this);
		 lastYearView.setOnClickListener(this);
		 nextYearView.setOnClickListener(this);
	}

	/* 初始化数据 */
	@Override
	protected void initData() {
		selectedTimeMillis = System.currentTimeMillis();
		String currYear = CommonUtils.getYearMillis(selectedTimeMillis);//2015
		String currMonth = CommonUtils.getMonthMillis(selectedTimeMillis);//01
		// If the year is empty or earlier than 2015, the title stays blank and no first load is
		// made.
		if(CommonUtils.isNotEmpty(currYear) && Integer.parseInt(currYear) >= 2015){
			yearMonthView.setText(currYear+"年" + currMonth + "月");//设置日期
			loadBalance();
		}
	}
	
     /**
     * 加载数据
     */
	private void loadBalance(){		
					
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId()+"");
		// now_date is sent in whole seconds; for example, 1500000000123 ms becomes 1500000000.
		params.put("now_date", selectedTimeMillis/1000 + "");		
		ApiClient.request(this, RequestType.FINANCIALBALANCE, params,
				new FinancialBalanceResponseHandler(this, this,true));
		
	}
	
	@Override
	public void onClick(View view) {
		// Year and month are read again from selectedTimeMillis on every click; an empty result
		// leaves them at 0, which turns off both arrows below.
		String currYear = CommonUtils.getYearMillis(selectedTimeMillis);
		String currMonth = CommonUtils.getMonthMillis(selectedTimeMillis);
		int year = 0;
		if(CommonUtils.isNotEmpty(currYear)){
			year = Integer.parseInt(currYear);
		}
		
		int month = 0;
		if(CommonUtils.isNotEmpty(currMonth)){
			month = Integer.parseInt(currMonth);
		}
		switch (view.getId()) {
		case R.id.iv_financial_balance_return:
			finish();
			break;
		case R.id.iv_last_year_financial_balance:
			if(year != 0 && month != 0){
				// January wraps to December of the prior year: month 1 becomes 13 and the year
				// drops by one, then the decrement gives 12.
				if (month == 1) {
					month = 13;
					year--;
				}
				month--;
				// A month before 2015 is refused, and the title and selectedTimeMillis stay
				// unchanged.
				if (year >= 2015) {
					// Months up to 9 are zero-padded in the title, so 3 shows as 03, while the
					// string passed to parseYearMonth is not padded.
					if (month <= 9) {
						yearMonthView.setText(year+"年0" + month + "月");
					} else {
						yearMonthView.setText(year+"年" + month + "月");
					}
					String lastDateStr = year+"年" + month + "月";
					selectedTimeMillis = CommonUtils.parseYearMonth(lastDateStr);
					loadBalance();
				}
			}
			break;
		case R.id.iv_next_year_financial_balance:
			if(year != 0 && month != 0){			
				// December wraps to January of the next year: month 12 becomes 0 and the year
				// rises, then the increment gives 1.
				if (month == 12) {
					month = 0;
					year++;
				}
				month++;		
				if (year < 2015) {
					
				} else {
					long currentMillis = System.currentTimeMillis(); 
					String nextDateStr = year+"年" + month + "月";
					selectedTimeMillis = CommonUtils.parseYearMonth(nextDateStr);
					// A month later than now is refused. month is stepped back and
					// selectedTimeMillis is parsed again to the month already shown, and the
					// return skips both the title update and the reload. For example, if June of
					// the current year is shown, next parses July, finds it ahead of now and
					// restores June.
					if(selectedTimeMillis > currentMillis){
						month--;
						nextDateStr = year+"年" + month + "月";
						selectedTimeMillis = CommonUtils.parseYearMonth(nextDateStr);
						return;
					}
					if (month <= 9) {
						yearMonthView.setText(year+"年0" + month + "月");
					} else {
						yearMonthView.setText(year+"年" + month + "月");
					}			
					loadBalance();
				}
			}
			break;		
		default:
			break;
		}
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// A second back press within 2000 ms of the toast opens the home screen; the event is
			// consumed in either case, so the activity is not finished.
			if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
				CommonUtils.showToast(this, "再按一次退出程序");
				this.lastBackPressTime = System.currentTimeMillis();
			} else {
				/* 启动程序要点----> 返回主页 */
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
