/*
 * Shows the login screen, fills in the user name and password stored by saveUserNamePwd, and sends
 * a login request once both fields are non-empty and the network is up. The BaseActivity hooks
 * supply the layout, bind the widgets in initView and attach this activity as click listener in
 * initListener. onCreate then writes the stored values into those widgets, so they must already be
 * bound. checkInput captures and validates the input, then login builds the request and hands the
 * reply to LoginCallback. The two help links share one lazily created PopupWindow whose buttons
 * depend on a flag.
 */
package com.lantezo.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

//登陆
public class LoginActivity extends BaseActivity implements View.OnClickListener {


	/** 保存用户名／密码到本地 */
	static final String SHARED_PREFS_NAME = "saveUserNamePwd";

	private EditText etUserName; // 用户名
	private EditText etUserPwd; // 密码
	private Button btnLogin; // 登录按钮


	private TextView tvLoginQuestion;
	private TextView tvStoreRegist;

	/**
	 * Read from preferences in onCreate, with the empty string as default, so the fields stay
	 * blank until something has been saved.
	 */
	private String savedUserName; // 保存在本地的用户名
	private String savedPassword; // 保存在本地的密码
	/**
	 * Trimmed field text captured by checkInput; login and saveUserNamePwd both read these, so
	 * before checkInput runs they are null or hold the previous attempt.
	 */
	private String inputUserName; // 输入的用户名
	private String inputPassword; // 输入的密码

	User user;
	/**
	 * Created on the first showPopupWindow call and reused for both popup types afterwards.
	 */
	PopupWindow popupWindow;

	/** 弹窗类型，1：拨打电话，2：门店注册 */
	public static final int FLAG_DEFAULT = 1;
	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show the hint.
	 */
	private long lastBackPressTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 从本地读取用户名和密码
		SharedPreferences preferences = getSharedPreferences(
				SHARED_PREFS_NAME, MODE_PRIVATE);
		savedUserName = preferences.getString("username", "");
		savedPassword = preferences.getString("password", "");
		if (savedUserName != null && (!"".equals(savedUserName))) {
			etUserName.setText(savedUserName);
		}
		if (savedPassword != null && (!"".equals(savedPassword))) {
			etUserPwd.setText(savedPassword);
		}
	}

	/** 返回布局文件 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	/** 初始化控件 */
	@Override
	protected void initView() {
		etUserName = (EditText) findViewById(R.id.et_user_name);
		etUserPwd = (EditText) findViewById(R.id.et_user_pwd);
		btnLogin = (Button) findViewById(R.id.btn_login);
		tvLoginQuestion = (TextView) findViewById(R.id.tv_login_question);
		tvStoreRegist = (TextView) findViewById(R.id.tv_store_regist);
	}

	/** 初始化控件监听器 */
	@Override
	protected void initListener() {
		btnLogin.setOnClickListener(this);
		tvLoginQuestion.setOnClickListener(this);
		tvStoreRegist.setOnClickListener(this);
	}

	/** 初始化数据 */
	@Override
	protected void initData() {

	}

	/**
	 * 通过后台登录功能校验用户名和密码
	 */
	private void login() {
		// The password is sent as the MD5 hash from CommonUtils.getMd5, while saveUserNamePwd
		// stores the plain trimmed text; device_type, lng and lat are always the fixed string "1",
		// and a null device id becomes the text "null" through the string concatenation.
		RequestParams params = new RequestParams();
		params.put("username", inputUserName);
		params.put("password", CommonUtils.getMd5(inputPassword));
		params.put("device_id", SharedPrefs.getDeviceId(context) + "");
		params.put("device_type", "1");
		params.put("lng", "1");
		params.put("lat", "1");
		// Returns at once; the outcome is handled later in LoginCallback, which receives this
		// activity.
		ApiClient.request(this, RequestType.USER_LOGIN, params,
				new LoginCallback(this, LoginActivity.this, true));
	}

	@Override
	public void onClick(View v) {
		// The question link opens popup type 1 (FLAG_DEFAULT), the registration link type 2; any
		// other id does nothing.
		switch (v.getId()) {
			case R.id.btn_login:
				checkInput();
				break;
			// 登录问题
			case R.id.tv_login_question:
				showPopupWindow(FLAG_DEFAULT);
				break;
			// 门店注册
			case R.id.tv_store_regist:
				showPopupWindow(2);
				break;
		}
	}

	/**
	 * 显示底部弹窗
	 *
	 * @param flag 1：拨打电话    2：门店注册
	 */
	private void showPopupWindow(int flag) {

		// A fresh content layout is inflated on every call, so the listeners set below always go
		// to new views while the window object itself is kept.
		RelativeLayout viewLayout = null;
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewLayout = (RelativeLayout) layoutInflater.inflate(
				R.layout.bottom_popupwindow, null);
		// setOutsideTouchable(false) is applied only when the window is first created; the
		// settings that follow are reapplied on every call.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(LoginActivity.this);
			popupWindow.setOutsideTouchable(false);// 设置点击空白处，PopupWindow不消失
		}
		popupWindow.setFocusable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setContentView(viewLayout);
		View rootView = getLayoutInflater().inflate(R.layout.activity_login,
				null);
		// Because width and height are MATCH_PARENT, the popup covers the screen and is centred
		// with zero offsets.
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		TextView tvPopwindowTitle = (TextView) viewLayout
				.findViewById(R.id.tv_top_title);
		Button btnPopwindowConfirm = (Button) viewLayout
				.findViewById(R.id.btn_model_top);
		Button btnPopwindowConnect = (Button) viewLayout
				.findViewById(R.id.btn_model_center);
		Button btnPopwindowCancel = (Button) viewLayout
				.findViewById(R.id.btn_popwindow_cancel);
		View popView = (View) viewLayout
				.findViewById(R.id.view_line_popwindow);
		btnPopwindowCancel.setText(getResources().getString(
				R.string.cancel)
				+ "");
		// Type 1 keeps only the top button as the call action; the middle button and its divider
		// are hidden, and the top button gets the rounded background.
		if (flag == FLAG_DEFAULT) {

			btnPopwindowConnect.setVisibility(View.GONE);
			popView.setVisibility(View.GONE);
			btnPopwindowConfirm
					.setBackgroundResource(R.drawable.bottom_round_input_back);
			tvPopwindowTitle
					.setText(getResources().getString(R.string.call_title)
							+ "");
			btnPopwindowConfirm.setText(getResources().getString(
					R.string.call)
					+ "");
			btnPopwindowConfirm.setOnClickListener(new LoginCallClickListener(
					LoginActivity.this));
		} else if (flag == 2) {
			// Type 2 shows two actions, about us and contact us, with the divider between them;
			// any flag other than 1 or 2 keeps the layout's own texts and wires only the cancel
			// button.
			tvPopwindowTitle.setText(getResources().getString(
					R.string.store_regist)
					+ "");
			btnPopwindowConfirm.setText(getResources().getString(
					R.string.about_us)
					+ "");
			btnPopwindowConnect.setText(getResources().getString(
					R.string.connect_us)
					+ "");
			btnPopwindowConnect.setVisibility(View.VISIBLE);
			popView.setVisibility(View.VISIBLE);

			btnPopwindowConfirm
					.setOnClickListener(new LoginAboutClickListener(
							LoginActivity.this));
			btnPopwindowConnect
					.setOnClickListener(new LoginCallDialogListener(
							LoginActivity.this));
		}
		// Cancel is wired for every flag, so the window can always be closed through
		// LoginDismissListener.
		btnPopwindowCancel.setOnClickListener(new LoginDismissListener(
				LoginActivity.this));
	}

	/** 登录成功后保存用户名和密码，下次进入时填入 */
	void saveUserNamePwd() {
		// The password is stored as typed rather than hashed, and onCreate puts it back into the
		// field on the next start; commit writes synchronously, and its boolean result is ignored.
		SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE).edit();
		editor.putString("username", inputUserName);
		editor.putString("password", inputPassword);
		editor.commit();
	}

	/** 针对输入数据进行预判 */
	private void checkInput() {
		// Both values are trimmed, so input made only of spaces counts as empty, and the password
		// that gets hashed never has leading or trailing spaces.
		inputUserName = etUserName.getText().toString().trim();
		inputPassword = etUserPwd.getText().toString().trim();

		// Checks run in this order: network, then user name, then password. Only one toast is
		// shown, so when both fields are empty only the missing-name message appears.
		if (CommonUtils.isNetworkConnected(this)) {
			if (!CommonUtils.isNotEmpty(inputUserName)
					|| !CommonUtils.isNotEmpty(inputPassword)) {
				if (!CommonUtils.isNotEmpty(inputUserName)) {
					CommonUtils.showToastResId(this, R.string.account_is_null);
				} else if (!CommonUtils.isNotEmpty(inputPassword)) {
					CommonUtils.showToastResId(this, R.string.password_is_null);
				}
			} else {
				login();
			}
		} else {
			CommonUtils.showToastResId(this, R.string.unuse_network);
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
			// Two presses within 2000 ms send a HOME intent, which moves the app to the background
			// rather than finishing it. Example: a press at 5000 shows the hint and records 5000,
			// and a press at 6500 (1500 ms later) goes home. The time is not reset on that branch,
			// so a press at 6900 would also go home.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				CommonUtils.showToast(LoginActivity.this, "再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			// Returning true consumes the back key, so the default finish never runs.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
