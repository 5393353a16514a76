/*
 * Shows the client and booking details of a reservation passed in the intent. On confirmation it
 * opens MasterListActivity with the same reservation and flag. onCreate registers the activity
 * with AppInstance. initData copies the extras into fields and fills each view only when the
 * matching value is present. onClick reads the same fields when it builds the next intent.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantezo.business.application.AppInstance;
import com.lantezo.business.entity.Reservice;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.view.ImageCircleView;
import com.lantezo.xms.R;

public class ScanResultActivity extends BaseActivity implements OnClickListener{
	
	private ImageView returnIcon;
	
	private ImageCircleView clientHeader;
	private TextView clientNameView;
	private TextView clientPhoneView;

	private TextView subscribeTimeView;
	private TextView orderNoView;
	private TextView itemNameView;
	private TextView noteView;
	
	private Button sureButton;
	
	private long lastBackPressTime = 0;
	 
	/**
	 * Starts as an empty Reservice, so it is non-null when the intent has no extras. It is
	 * replaced when extras exist.
	 */
	private Reservice reservation = new Reservice();
	
	/**
	 * Forwarded unchanged to MasterListActivity. It stays 0 when the intent has no extras.
	 */
	private int flag = 0;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppInstance.getInstance().addActivity(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_scanner;
	}

	@Override
	protected void initView() {
		returnIcon = (ImageView) findViewById(R.id.iv_scan_result_return);				
		clientHeader = (ImageCircleView) findViewById(R.id.siv_scan_client_header);
		clientNameView = (TextView) findViewById(R.id.tv_scan_client_name);
		clientPhoneView = (TextView) findViewById(R.id.tv_scan_client_phone);
		subscribeTimeView = (TextView) findViewById(R.id.tv_subscribe_time);
		orderNoView = (TextView) findViewById(R.id.tv_order_no);
		itemNameView = (TextView) findViewById(R.id.tv_item_name);
		noteView = (TextView) findViewById(R.id.tv_note);
		sureButton = (Button) findViewById(R.id.btn_subscribe_sure);
	}

	@Override
	protected void initListener() {
		returnIcon.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Intent intentResult = getIntent();
		Bundle bundle = intentResult.getExtras();
		if (bundle!=null) {
			// If the bundle has no "reservation" entry this becomes null, which the check below
			// handles by leaving every view as laid out.
			reservation = (Reservice) bundle.getSerializable("reservation");
			flag = bundle.getInt("flag");
		}
		
		if (reservation!=null) {
			String clientPhoto = reservation.getClientPhoto();
			// The photo name is appended to the server address and "photo/". The launcher icon is the
			// placeholder.
			if (CommonUtils.isNotEmpty(clientPhoto)) {
				clientHeader.setImageUrl(ApiClient.getServerAddress(this) + "photo/" + clientPhoto, R.drawable.ic_launcher);
			}
			
			String clientName = reservation.getClientName();
			if (CommonUtils.isNotEmpty(clientName)) {
				clientNameView.setText(clientName);
			}
			
			String clientPhone = reservation.getClientPhone();
			if (CommonUtils.isNotEmpty(clientPhone)) {
				clientPhoneView.setText(clientPhone);
			}
			
			long date = reservation.getDate();
			String startTime = reservation.getStartTime();
			// The time line needs both a positive date and a start time. It reads "预约时间：" followed
			// by the formatted month and day, a space and the start time.
			if (date > 0 && CommonUtils.isNotEmpty(startTime)) {
				subscribeTimeView.setText("预约时间：" + CommonUtils.formatMonthDay(date) + " " + startTime);
			}
			
			String orderNo = reservation.getOrderNo();
			// Each of the fields below is skipped when its value is empty, so the layout's text
			// stays in place.
			if (CommonUtils.isNotEmpty(orderNo)) {
				orderNoView.setText("订单号码：" + orderNo);
			}
			
			String itemName = reservation.getServeName();
			if (CommonUtils.isNotEmpty(itemName)) {
				itemNameView.setText(itemName);
			}
			
			String note = reservation.getNote();
			if (CommonUtils.isNotEmpty(note)) {
				noteView.setText("备注：" + note);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_scan_result_return:
			finish();
			break;
		case R.id.btn_subscribe_sure:
			//点击了确定
			Intent positionIntent = new Intent(this, MasterListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("reservation", reservation);
			bundle.putInt("flag", flag);
			positionIntent.putExtras(bundle);
			startActivity(positionIntent);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only passes the result to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//再按一次返回退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		//监听返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first back press, or one more than 2000 ms after the last toast, shows the toast
			// and records the time. A quicker second press opens the home screen, and both paths
			// consume the key.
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
}
