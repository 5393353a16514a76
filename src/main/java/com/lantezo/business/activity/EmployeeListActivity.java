/*
 * Shows the store's employees in a swipeable list with a load-more footer. The list is fetched
 * through ApiClient one page at a time, ten per page, using the stored user's id, login token and
 * store id. initView must run before initListener and initData, because both use the views it
 * finds; initData then sets up the list and issues the first load. The list, its adapter and the
 * page number are fields reachable from the same-package handler and listener classes built from
 * this activity. An OK result from the add screen reloads from page 1 with a fresh list, and the
 * back key needs two presses to leave.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantezo.business.adapter.EmployeeAdapter;
import com.lantezo.business.entity.Employee;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.business.view.SwipeCustomListView;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

public class EmployeeListActivity extends BaseActivity implements OnClickListener {
	
	SwipeCustomListView employeeListView;
	EmployeeAdapter employeeAdapter;
	
	LinearLayout employeeAreaLayout;
	
	private ImageView returnView;
	private ImageView addView;
	
	/**
	 * Backing list handed to the adapter in initAdapter; onActivityResult replaces this reference
	 * with a new empty list rather than clearing it.
	 */
	List<Employee> employees = new ArrayList<Employee>();	
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always fall into the toast branch.
	 */
	private long lastBackPressTime = 0L;
	/**
	 * 1-based page number sent with each list request; reset to 1 after an employee is added.
	 */
	int page = 1;
	Handler handler;
	
	/**
	 * Request code that identifies AddEmployeeActivity results in onActivityResult.
	 */
	private static final int REQUEST_ADD_EMPLOYEE = 2;
	
	private static final int STATE_ONE = 1;
	
	private static final int STATE_THREE = 3;
	
	public EmployeeListActivity() {
		// The handler is bound to this instance at construction, so it exists before any lifecycle
		// callback runs.
		this.handler = new EmployeeListHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    /* 获取布局id */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_employee_list;
	}
	
	/* 初始化view */
	@Override
	protected void initView() {
		returnView = (ImageView) this.findViewById(R.id.iv_employee_return);	
		addView = (ImageView) this.findViewById(R.id.iv_add_employee);
		employeeListView = (SwipeCustomListView) this.findViewById(R.id.lv_employee_list);		
		employeeAreaLayout = (LinearLayout) this
				.findViewById(R.id.ll_employee_area);
	}

    /* 设置对象监听 */
	@Override
	protected void initListener() {
		returnView.setOnClickListener(this);
		addView.setOnClickListener(this);
	}

	/* 初始化数据 */
	@Override
	protected void initData() {
		// The lines below reapply the list view's current settings, except that scroll-to-first is
		// inverted and pull-to-refresh is switched off, before the footer is set up.
		employeeListView.setCanLoadMore(employeeListView.isCanLoadMore());//是否加载更多
		employeeListView.setDoRefreshOnUIChanged(employeeListView.isDoRefreshOnUIChanged());//是否第一次加载
		employeeListView.setShowFooter(employeeListView.isShowFooter());//是否加载显示更多
		employeeListView.setMoveToFirstItemAfterRefresh(!employeeListView.isMoveToFirstItemAfterRefresh());//加载数据是否滚动
		employeeListView.setCanRefresh(false);//是否下拉刷新
		employeeListView.initFooter();//显示更多
		employeeListView.setNoMoreData(false);//清除不足label
		// The load-more listener receives this activity, which gives it access to loadEmployees
		// and the page field.
		employeeListView.setOnLoadMoreListener(new EmployeeListLoadMoreListener(this));
		this.loadEmployees();
	}

	/**
	 * 初始化adapter
	 */
	final void initAdapter(){
		// The adapter wraps the employees list object that is current when this method runs.
		employeeAdapter = new EmployeeAdapter(employees,
				context);
		employeeListView.bindAdapter(employeeAdapter);
		
		// Item clicks go to a listener holding this activity, from which deleteEmployee is
		// reachable.
		employeeAdapter.setItemListener(new EmployeeItemClickListener(this));
	}
	
	/**
	 * 删除员工
	 * @param employeeId
	 */
	final void deleteEmployee(int employeeId){
		// Sends the user id, login token and employee id; the employee id is also given to the
		// response handler along with this activity.
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this); 
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("employee_id", employeeId + "");
		ApiClient.request(this, RequestType.DELETE_EMPLOYEES, params,new EmployeeDeleteResponseHandler(this, this, true,employeeId));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_employee_return:
			finish();
			break;		
		// Started for a result so that onActivityResult can reload the list after an add.
		case R.id.iv_add_employee:
			Intent addIntent = new Intent(this, AddEmployeeActivity.class);
			startActivityForResult(addIntent, REQUEST_ADD_EMPLOYEE);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载员工
	 */
	final void loadEmployees() {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		// The page comes from the field, while the page size is fixed at 10.
		params.put("page", page + "");
		params.put("pageCount", "10");
		ApiClient.request(this, RequestType.STORE_EMPLOYEES, params,
				new EmployeeListResponseHandler(this, this, true));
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any result other than RESULT_OK, such as a cancelled add, leaves the list as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ADD_EMPLOYEE:
				// Restarts at page 1 with a new empty list before reloading.
				page = 1;
				employees = new ArrayList<Employee>();
				loadEmployees();
				break;			
			default:
				break;
			}
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Two presses within 2000 ms open the home screen. For example, a press at t=10000
			// shows the toast and records 10000; a second press at t=11500 differs by 1500, so the
			// home intent fires; a press at t=12500 would instead show the toast again.
			if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
				CommonUtils.showToast(this, "再按一次退出程序");
				this.lastBackPressTime = System.currentTimeMillis();
			} else {
				/* 启动程序要点----> 返回主页 */
				Intent intent = new Intent(Intent.ACTION_MAIN);
				// Starting the launcher's home screen sends the user home without finishing this
				// activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			// Consuming the event stops the default back handling, which would otherwise finish
			// the activity.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
