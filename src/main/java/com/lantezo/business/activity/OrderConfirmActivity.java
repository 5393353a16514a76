/*
 * Shows the orders saved in SharedPrefs for one reservation and sends service-confirmation
 * requests for them to the ORDERLIST_CONFIRM endpoint. The reservation, flag and employee ids come
 * from the launching intent and are kept in fields for later requests. requestOrderConfirm sends a
 * request by appointment only. confirmOrder chooses the order and/or appointment ids from its type
 * code. The response callbacks, the handler and the click listeners are separate classes that
 * receive this activity. Its non-private methods (confirmOrder, updateOrders and the two popup
 * builders) are reachable from those classes, and both popups share one PopupWindow field.
 */
package com.lantezo.business.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantezo.business.application.AppInstance;
import com.lantezo.business.entity.Order;
import com.lantezo.business.entity.Reservice;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.service.SurfaceListenerService;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the orders stored in SharedPrefs for one reservation and sends the customer's service
 * confirmation. The activity registers itself with AppInstance, whose finishAllActivities() is called
 * when flag is 1.
 */
public class OrderConfirmActivity extends BaseActivity implements OnClickListener{
	
	private ImageView returnIcon;
	private ListView orderListView;
	
	private TextView closeMyselfView;//顾客自行确认完成
	private AppInstance appInstance;
	
	int clientId;
	int reservationId;
	String employeeIds;
	/**
	 * Launch mode from the intent extras. onClick acts only on 1 and 3, and with 3 the value is
	 * sent as the request type, which equals TYPE_BOTH.
	 */
	int flag;
	
	ProgressDialog progressDialog;
	
	List<Order> orders = new ArrayList<Order>();
	
	 /**
	  * Starts at 0, so the first back press is always more than 2000 ms after it and only shows
	  * the toast.
	  */
	 private long lastBackPressTime = 0;
	 
	 private OrderAdapter adapter;
	 
	 private Reservice reservation;
	 
	 /**
	  * Created lazily by whichever popup is shown first and reused by both. Each show replaces its
	  * content view, and setOutsideTouchable runs only when it is created.
	  */
	 PopupWindow popupWindow;
	 
	 public static int sFlag;
	 
	 private Button confirmButton;
	 
	 public Intent serviceIntent;
	 
	 int pendingCount;
	 
	 /**
	  * Type codes read by confirmOrder: 1 adds order_id, 2 adds appointment_id, 3 adds both, and
	  * any other value sends neither id.
	  */
	 public static final int TYPE_ORDER = 1;
	 public static final int TYPE_APPOINTMENT = 2;
	 public static final int TYPE_BOTH = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Registration with AppInstance is what lets finishAllActivities close this screen along
		// with the others.
		AppInstance.getInstance().addActivity(this);
	}
	 
	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_confirm;
	}

	@Override
	protected void initView() {
		appInstance = AppInstance.getInstance();
		// handler is set by its field initializer before onCreate runs, so at this point it is
		// normally non-null and is handed to AppInstance.
		if (handler != null) {
			appInstance.setHandler(handler);
		}
		returnIcon = (ImageView) findViewById(R.id.iv_order_confirm_return);
		orderListView = (ListView) findViewById(R.id.lv_order_confirm);
		closeMyselfView = (TextView) findViewById(R.id.tv_close_myself);
	}

	@Override
	protected void initListener() {
		returnIcon.setOnClickListener(this);
		closeMyselfView.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();		
		if (bundle != null) {
			reservation = (Reservice) bundle.getSerializable("reservation");
			flag = bundle.getInt("flag");
			employeeIds = bundle.getString("employees");
			// The client and reservation ids are copied out so later requests need not reach into
			// the reservation again.
			clientId = reservation.getClientId();
			reservationId = reservation.getId();
		}
		orders = SharedPrefs.getOrders(this);
		// The adapter exists only when the stored list is non-null, and updateOrders relies on
		// that.
		if (orders != null) {
			adapter = new OrderAdapter(orders, context);
			orderListView.setAdapter(adapter);
		}
	}
	
	//接口请求：服务确认
	private void requestOrderConfirm(final int type, final int customerId, final int appointmentId, final String employeeIds){
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		//顾客id
		params.put("customer_id", customerId + "");
		//员工id
		params.put("employee_ids", employeeIds);
		//预约id
		params.put("appointment_id", appointmentId + "");
		//类型
		params.put("type", type + "");
		ApiClient.request(this, RequestType.ORDERLIST_CONFIRM, params, new OrderConfirmCallback(this, this, false));
	}
	
	//再次请求接口
	final void confirmOrder(final int type, final int customerId, final int appointmentId, final int orderId, final String employeeIds){
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		//顾客id
		params.put("customer_id", customerId + "");
		//员工id
		params.put("employee_ids", employeeIds);	
		if (type == TYPE_ORDER) {	
			//订单id
			params.put("order_id", orderId + "");
		}
		if (type == TYPE_APPOINTMENT) {	
			//预约id
			params.put("appointment_id", appointmentId + "");
		}
		if (type == TYPE_BOTH) {
			params.put("order_id", orderId + "");
			params.put("appointment_id", appointmentId + "");
		}
		//类型
		params.put("type", type + "");
		ApiClient.request(this, RequestType.ORDERLIST_CONFIRM, params, new OrderConfirmRefreshCallback(this, this, false));
	}
	
	protected void startListenerService() {
		// Message 1 goes to this activity's own handler before the service starts.
		handler.sendEmptyMessage(1);
		serviceIntent = new Intent(this, SurfaceListenerService.class);
		// 等待确认的订单（行按钮）和预约
		serviceIntent.putExtra("orderId", pendingCount);
		serviceIntent.putExtra("appointmentId", reservationId);
		startService(serviceIntent);
	}
	
	
	/**
	 * Because this is a field initializer, it runs when the activity is constructed, before
	 * initView checks it.
	 */
	public Handler handler = new OrderConfirmHandler(this);
	
    /**
     * Keeps the list reference passed in, until updateOrders hands it a new one.
     */
    public class OrderAdapter extends BaseAdapter{
		
		/**
		 * The empty list is replaced by the constructor's argument. updateOrders later assigns
		 * this field directly from the outer class.
		 */
		private List<Order> orders = new ArrayList<Order>();
		private Context context;
		final OrderConfirmActivity activity = OrderConfirmActivity.this;
		
		public OrderAdapter(List<Order> orders, Context context) {
			this.orders = orders;
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Order order = orders.get(position);
			// A new row is inflated on every call and convertView is overwritten rather than
			// reused, so the holder only groups the lookups for this one call.
			ViewHolder viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(OrderConfirmActivity.this).inflate(R.layout.order_confirm_item, null);
			viewHolder.orderNoView = (TextView) convertView.findViewById(R.id.tv_order_confirm_no);
			viewHolder.createTimeView = (TextView) convertView.findViewById(R.id.tv_order_confirm_time);
			viewHolder.payView = (TextView) convertView.findViewById(R.id.tv_order_confirm_pay);
			viewHolder.itemNameView = (TextView) convertView.findViewById(R.id.tv_item_confirm_name);
			viewHolder.confirmButton = (Button) convertView.findViewById(R.id.btn_service_confirm);
			
			String orderNo = order.getOrderNo();
			// An empty order number, a non-positive create time or an empty item name leaves that
			// view with the layout's own text.
			if (CommonUtils.isNotEmpty(orderNo)) {
				viewHolder.orderNoView.setText("订单号：" + orderNo);
			}
			
			long createTime = order.getCreateTime();
			if (createTime > 0) {
				String time = CommonUtils.formatMonthDayTime(createTime);
				if (CommonUtils.isNotEmpty(time)) {
					viewHolder.createTimeView.setText("下单时间：" + time);
				}
			}
			
			String itemName = order.getItemName();
			if (CommonUtils.isNotEmpty(itemName)) {
				viewHolder.itemNameView.setText(itemName);
			}
			
			double pay = order.getMoney();
			// The double is shown as Java prints it, so a money value of 88 appears as "88.0".
			viewHolder.payView.setText(pay + "");
			
			//为确认按钮绑定事件
			viewHolder.confirmButton.setOnClickListener(new OrderConfirmItemListener(this, order));
			return convertView;
		}
		
		class ViewHolder{
			TextView orderNoView;
			TextView createTimeView;
			TextView payView;
			TextView itemNameView;
			Button confirmButton;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_order_confirm_return:
			finish();
			break;
		case R.id.tv_close_myself:
			//点击了关闭自己
			if (flag == 1) {
				AppInstance.getInstance().finishAllActivities();
			}else if (flag == 3) {
				requestOrderConfirm(this.flag, clientId, reservationId, employeeIds);
			}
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
			// For example, a press at 10000 ms stores that time, and a second press at 11500 ms is
			// 1500 ms later, so it takes the else branch. That branch opens the home screen
			// without finishing the activity. Both branches return true, so the key never reaches
			// the default back handling.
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
	 * The null check on the current list also ensures the adapter exists. If null is passed,
	 * this.orders becomes null and later calls change nothing.
	 */
	public void updateOrders(List<Order> orders){
		if (this.orders != null) {
			this.orders = orders;
			adapter.orders = orders;
			adapter.notifyDataSetChanged();
		}
	}
	
	//显示超时弹框
	final void showTimeoutPopup(String orderNo, String itemName){
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The layout is inflated fresh on each call and then placed into the shared PopupWindow.
		View popupView = layoutInflater.inflate(R.layout.result_popupwindow1, null);
		
		RelativeLayout layout = (RelativeLayout) popupView;
		
		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
			popupWindow.setOutsideTouchable(false);
		}
		
		popupWindow.setFocusable(true);
		popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setContentView(layout);
		
		// A fresh copy of the activity layout is inflated only to serve as the anchor view for
		// centering.
		View rootView = getLayoutInflater().inflate(R.layout.activity_order_confirm, null);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		
		TextView orderNoView = (TextView) layout.findViewById(R.id.tv_timeout_order_no);
		TextView itemNameView = (TextView) layout.findViewById(R.id.tv_timeout_item_name);
		Button cancel = (Button) layout.findViewById(R.id.btn_outtime_confirm);		
		
		orderNoView.setText("订单号：" + orderNo);
		itemNameView.setText(itemName);
		
		// The button's listener receives the activity, and the popup's other content is filled in
		// above.
		OnClickListener cancelListener = new OrderConfirmCancelListener(this);
		cancel.setOnClickListener(cancelListener);
	}
	
	//显示结果弹框
	final void showConfirmResultPopup(String orderNo, String itemName, final int id, final int type){
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.result_popupwindow, null);
		
		RelativeLayout layout = (RelativeLayout) popupView;
		
		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
			popupWindow.setOutsideTouchable(false);
		}
		
		popupWindow.setFocusable(true);
		popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setContentView(layout);
		
		View rootView = getLayoutInflater().inflate(R.layout.activity_order_confirm, null);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		
		ImageView iconView = (ImageView) layout.findViewById(R.id.iv_confirm_status_icon);
		TextView orderNoView = (TextView) layout.findViewById(R.id.tv_confirm_order_no);
		TextView itemNameView = (TextView) layout.findViewById(R.id.tv_confirm_item_name);
		TextView statusView = (TextView) layout.findViewById(R.id.tv_confirm_status_detail);
		Button submit = (Button) layout.findViewById(R.id.btn_confirm_over);
		Button continuation = (Button) layout.findViewById(R.id.btn_confirm_continue);
		
		orderNoView.setText("订单号：" + orderNo);
		itemNameView.setText(itemName);
		
		if (type == 1) {
			statusView.setText("顾客确认成功！");
			iconView.setImageResource(R.drawable.circle_right);
		}else if (type == 2) {
			statusView.setText("顾客确认失败！");
			iconView.setImageResource(R.drawable.circle_error);
		}
		
		submit.setOnClickListener(new OrderConfirmCloseListener(this));
		continuation.setOnClickListener(new OrderConfirmRemoveListener(this, type, id));
	}
}
