/*
 * Lists the reservations for one date and one time slot in a CustomListView that loads more items
 * when asked. initData reads the date and slot id from the intent, configures the list's flags,
 * header and footer, attaches ReservationDetailsLoadListener, and requests the first page.
 * loadReservations posts THE_RESERVATIONS with the current page and a page size of 10, and
 * ReservationDetailsListHandler handles the reply. The reservations list and the page counter are
 * fields that those helper classes can reach.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lantezo.business.adapter.ReservationAdapter;
import com.lantezo.business.entity.Reservice;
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

public class ReservationDetailsActivity extends BaseActivity implements OnClickListener{
	
	private ImageView returnIcon;
	CustomListView listView;
	
	private long currentDate;
	private int durationId;
	
	private ReservationAdapter adapter;
	
	List<Reservice> reservations = new ArrayList<Reservice>();
	
	private long lastBackPressTime = 0;
	
	/**
	 * FIRST_PAGE is a compile-time constant, so page starts at 1 even though the constant is
	 * declared below.
	 */
	int page = FIRST_PAGE;
	
	private static final int FIRST_PAGE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	
	/**
	 * Each call wraps the shared reservations list in a new adapter and binds it to the list view.
	 */
	protected void setAdapter(){
		adapter = new ReservationAdapter(reservations, context);
		listView.bindAdapter(adapter);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_reservation_details;
	}

	@Override
	protected void initView() {
		returnIcon = (ImageView) findViewById(R.id.iv_reservation_details_return);
		listView = (CustomListView) findViewById(R.id.lv_reservation);
	}

	@Override
	protected void initListener() {
		returnIcon.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The date arrives in milliseconds, and both extras default to 0 when absent.
		currentDate = getIntent().getLongExtra("currDate", 0);
		durationId = getIntent().getIntExtra("durationId", 0);
		
		//设置各个标识
		listView.setCanLoadMore(listView.isCanLoadMore());			
		listView.setCanRefresh(listView.isCanRefresh());
		listView.setAutoLoadMore(listView.isAutoLoadMore());
		listView.setMoveToFirstItemAfterRefresh(!listView.isMoveToFirstItemAfterRefresh());
		listView.setDoRefreshOnUIChanged(false);
		
		listView.initHeader();//头
		listView.initFooter();//脚
		
		// The load listener receives the activity, so it can use page and loadReservations.
		listView.setOnLoadMoreListener(new ReservationDetailsLoadListener(this));
		
		loadReservations();
	}
	
	//预约请求
	final void loadReservations(){
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		//日期
		params.put("now_date", currentDate / 1000 + "");
		//时间段
		params.put("store_time_id", durationId + "");
		params.put("login_token", user.getLoginToken() + "");
		params.put("page", page + "");
		// The page size is fixed at 10, and the page number comes from the page field.
		params.put("pageCount", "10");
		ApiClient.request(this, RequestType.THE_RESERVATIONS, params, new ReservationDetailsListHandler(this, this, true));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_reservation_details_return:
			finish();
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
	
	//再按一次返回退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		//监听返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if((System.currentTimeMillis() - this.lastBackPressTime) > 2 * 1000){
				//连续两次按下间隔大于2秒
				CommonUtils.showToast(this, "再按一次退出程序");
				this.lastBackPressTime = System.currentTimeMillis();
			}else {
				//此处实现Home功能
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The handler is built with this activity as a field initializer, at construction time.
	 */
	Handler handler = new ReservationDetailsHandler(this);
}
