/*
 * Lists the store's employees so the user can pick some, then acts on the flag passed in the
 * launching intent. Flag 2 submits the selection to the server for the given reservation, and
 * flags 1 and 3 forward the reservation and selection to OrderConfirmActivity. initData reads the
 * extras and starts the employee request, whose reply goes to MasterEmployeesCallback. The
 * selection is read from MasterAdapter's static selectedIds, so it is shared across adapter
 * instances. The activity registers itself with AppInstance when created.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantezo.business.adapter.MasterAdapter;
import com.lantezo.business.application.AppInstance;
import com.lantezo.business.entity.Employee;
import com.lantezo.business.entity.Reservice;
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
 * 美容师列表界面(参数：Reservation 和 flag)
 */
public class MasterListActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView returnButton;
	private Button okButton;
	private ListView listView;
	private MasterAdapter adapter;
	/**
	 * Source list handed to MasterAdapter by initAdapter, which needs listView to be bound first.
	 */
	List<Employee> employees = new ArrayList<Employee>();
	private long lastBackPressTime = 0;
	/**
	 * Replaced from the extras in initData and becomes null if the "reservation" key is missing,
	 * which the flag-2 branch checks for.
	 */
	private Reservice reservation = new Reservice();
	/**
	 * Stays 0 without extras, and getInt also returns 0 for a missing key; with 0 the OK button
	 * does nothing.
	 */
	private int flag = 0;
	private static final int DEFAULT_FLAG = 1;
	/** 更新界面的Handler */
	Handler handler = new MasterListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppInstance.getInstance().addActivity(this);
	}

	/** 初始化Adapter */
	protected void initAdapter() {
		adapter = new MasterAdapter(employees, context);
		listView.setAdapter(adapter);
	}

	/** 设置布局文件 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_master;
	}

	/** 初始化控件 */
	@Override
	protected void initView() {
		returnButton = (ImageView) findViewById(R.id.iv_master_return);
		okButton = (Button) findViewById(R.id.btn_master_ok);
		listView = (ListView) findViewById(R.id.lv_master);
	}

	/** 初始化控件监听器 */
	@Override
	protected void initListener() {
		returnButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	/** 初始化数据 */
	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getSerializable returns null for a missing key, and the cast is to Reservice.
			reservation = (Reservice) bundle.getSerializable("reservation");
			flag = bundle.getInt("flag");
		}
		loadEmployees();
	}

	/** 获取美容师列表信息 */
	private void loadEmployees() {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		// Requires a stored user, because the result of getUser is dereferenced without a check;
		// only the first page of 10 employees is requested.
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		params.put("page", "1");
		params.put("pageCount", "10");
		ApiClient.request(this, RequestType.STORE_EMPLOYEES, params,
				new MasterEmployeesCallback(this, MasterListActivity.this,
						false));
	}

	/**
	 * 提交美容师信息
	 * 
	 * @param orderStatus
	 *            提交类型
	 * @param clientId
	 *            顾客Id
	 * @param reservationId
	 *            预约单号
	 * @param orderId
	 *            订单号
	 * @param customEmployees
	 *            所选美容师
	 */
	private void submitEmployees(int orderStatus, int clientId,
			int reservationId, int orderId, String customEmployees) {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");

		params.put("customer_id", clientId + "");
		params.put("employee_ids", customEmployees);
		// orderStatus decides which ids are sent: 1 sends order_id, 2 sends appointment_id, 3
		// sends both, and other values send neither; type is always sent. Example: flag 2 with
		// reservation id 57 sends appointment_id "57" and type "2".
		if (orderStatus == 1) {
			params.put("order_id", orderId + "");
		}
		if (orderStatus == 2) {
			params.put("appointment_id", reservationId + "");
		}
		if (orderStatus == 3) {
			params.put("order_id", orderId + "");
			params.put("appointment_id", reservationId + "");
		}
		params.put("type", orderStatus + "");
		// The reply is handled by MasterRefreshCallback, which receives this activity.
		ApiClient.request(this, RequestType.STORE_EMPLOYEES, params,
				new MasterRefreshCallback(this, MasterListActivity.this, false));
	}

	@Override
	public void onClick(View v) {
		// Built on every click but only used by the flag 1 and flag 3 branch.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 返回
		case R.id.iv_master_return:
			finish();
			break;
		// 确定
		case R.id.btn_master_ok:
			// A static field of MasterAdapter, so it holds whatever the adapter last recorded.
			String customEmployees = MasterAdapter.selectedIds;
			// Flag 2 needs a non-empty selection, otherwise a toast asks for one. Flags 1 and 3 go
			// on even with none and then leave out the employees extra.
			if (flag == 2) {
				if (CommonUtils.isNotEmpty(customEmployees)) {
					if (reservation != null) {
						submitEmployees(flag, reservation.getClientId(),
								reservation.getId(), reservation.getOrderId(),
								customEmployees);
					}
				} else {
					CommonUtils.showToast(MasterListActivity.this, "请选择美容师！！");
				}
				// 跳转至订单确认界面
			} else if (flag == 1 || flag == 3) {
				intent.setClass(this, OrderConfirmActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("reservation", reservation);
				bundle.putInt("flag", flag);
				if (CommonUtils.isNotEmpty(customEmployees)) {
					bundle.putString("employees", customEmployees);
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** 继续 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/** 监听再按一次退出程序 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Within 2000 ms of the hint, a second back press launches the home screen; the key is
			// always consumed, so back never closes this screen.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				CommonUtils.showToast(MasterListActivity.this, "再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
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
