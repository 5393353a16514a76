/*
 * Lets the user pick one store type from a list loaded from the server and save it. initData takes
 * the preselected id from the type extra and sends the load request. populateTypeButtons turns
 * typeMap, a package-visible map from type id to name, into radio buttons whose ids are the type
 * ids. selectedTypeId is the shared choice: it marks the checked button and is sent as
 * store_type_id when save is tapped.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.util.HashMap;
import java.util.Map;

public class StoreTypeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request kinds passed to sendRequest and on to StoreTypeRequestHandler, so one handler class
	 * is built for both the load and the save.
	 */
	private static final int ACTION_SAVE = 2;
	private static final int ACTION_LOAD = 1;
	private static final int MAX_TYPE_COUNT = 10;
	private long lastBackPressTime = 0;// 上次按下返回键的时间
	private ImageView returnView;
	private TextView saveView;
	private RadioGroup typeGroup;
	int selectedTypeId;
	HashMap<Integer, String> typeMap = new HashMap<>();
	private RadioButton[] typeButtons = null;
	Handler handler = new StoreTypeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_store_type;
	}

	@Override
	protected void initView() {
		returnView = (ImageView) findViewById(R.id.iv_store_type_return);
		saveView = (TextView) findViewById(R.id.tv_store_type_save);
		typeGroup = (RadioGroup) findViewById(R.id.rg_type);
	}

	@Override
	protected void initListener() {
		returnView.setOnClickListener(this);
		saveView.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		// Defaults to 0 when the caller passes no type; then no button starts checked unless some
		// type has id 0.
		selectedTypeId = getIntent().getIntExtra("type", 0);
		sendRequest(ACTION_LOAD);
	}

	private void sendRequest(int action) {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		RequestType rqType = null;
		
		// Save adds the chosen id and uses the store-update request, while load sends only the
		// user and store fields.
		if (action == ACTION_SAVE) {
			params.put("store_type_id", selectedTypeId + "");
			rqType = RequestType.UPDATE_STORE_INFO;

		} else if (action == ACTION_LOAD) {
			rqType = RequestType.STORE_TYPE;
		}
		ApiClient.request(this, rqType, params, new StoreTypeRequestHandler(this,
				this, true, action));
	}

	/**
	 * Rebuilds the group from scratch on each call. An empty map makes it return early and keep
	 * whatever buttons already exist.
	 */
	protected void populateTypeButtons() {
		if (typeMap == null || typeMap.size() <= 0) {
			return;
		}
		typeButtons = new RadioButton[typeMap.size()];

		typeGroup.removeAllViews();

		// These heights are raw pixels: each button is 108 px tall and each divider 1 px.
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, (int) (36 * 3));
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);

		int i = 0;
		// HashMap has no set order, so the buttons may not appear in id or name order.
		for (Map.Entry<Integer, String> entry : typeMap.entrySet()) {
			int id = entry.getKey();
			String storeType = entry.getValue();
			typeButtons[i] = new RadioButton(this);
			// The button id is the type id, which is how a checked button maps back to a type.
			typeButtons[i].setId(id);
			typeButtons[i].setTextSize(16);
			typeButtons[i].setButtonDrawable(R.drawable.check_box_back);
			if (CommonUtils.isNotEmpty(storeType)) {
				typeButtons[i].setText(storeType);
			}

			if (selectedTypeId == typeButtons[i].getId()) {
				typeButtons[i].setChecked(true);
			} else
				typeButtons[i].setChecked(false);

			typeButtons[i]
					.setOnClickListener(new StoreTypeSelectListener(this));
			typeGroup.addView(typeButtons[i], btnLp);
			// A divider follows every button except the last; with three types, dividers go after
			// the first and the second.
			if (i < typeMap.size() - 1) {
				View line = new View(this);
				line.setBackgroundColor(Color.parseColor("#F0F0F0"));
				typeGroup.addView(line, llParams);
			}
			i++;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_store_type_return:
			finish();
			break;
		case R.id.tv_store_type_save:
			sendRequest(ACTION_SAVE);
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
		// 监听返回按键, 执行操作后再执行父函数
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				// 提示信息
				CommonUtils.showToast(this, "再按一次退出程序");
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
