/*
 * Edits the store's per-person consumption value. initData fills the input from the "personPay"
 * intent extra, using 0 when it is absent. Saving parses the input into personPay and then posts
 * UPDATE_STORE_INFO with the user's id, token and store id. PersonPayResponseHandler handles the
 * reply.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

public class PersonPayActivity extends BaseActivity implements OnClickListener{
	
	private ImageView returnIcon;
	private TextView saveView;
	
	private EditText payInput;
	
	/**
	 * Holds the value from the intent and, after a successful parse, the value to send.
	 * requestUpdatePay reads it from here.
	 */
	int personPay;
	
	private long lastBackPressTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_personal_pay;
	}

	@Override
	protected void initView() {
		returnIcon = (ImageView) findViewById(R.id.iv_personal_pay_return);
		saveView = (TextView) findViewById(R.id.tv_personal_pay_save);
		payInput = (EditText) findViewById(R.id.et_personal_pay);
		
	}

	@Override
	protected void initListener() {
		returnIcon.setOnClickListener(this);
		saveView.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Intent in = getIntent();
		// When the extra is missing the field shows "0".
		personPay = in.getIntExtra("personPay", 0);
		payInput.setText(personPay + "");
	}
	
	private void requestUpdatePay(){
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", "" + user.getStoreId());
		//人均消费
		params.put("consumption", personPay + "");
		// Only onClick calls this, and only after personPay holds a parsed integer.
		ApiClient.request(this, RequestType.UPDATE_STORE_INFO, params, new PersonPayResponseHandler(this, this, true));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_personal_pay_return:
			finish();
			break;
		case R.id.tv_personal_pay_save:
			//保存
			String payText = payInput.getEditableText().toString().trim();
			// Blank, whitespace-only or non-integer input only shows a toast. The parsed value is
			// stored in personPay before the request because requestUpdatePay reads that field.
			if (CommonUtils.isNotEmpty(payText)) {
				try {
					personPay = Integer.parseInt(payText);
				} catch (NumberFormatException e) {
					CommonUtils.showToast(this, "请检查您的输入");
					break;
				}
				requestUpdatePay();
			}else {
				CommonUtils.showToast(this, "请检查您的输入");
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
				// A second back press within 2000 ms of the first opens the home screen. Otherwise
				// the press only shows a toast and records the time, and either way the key event
				// is consumed.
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
