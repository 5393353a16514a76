/*
 * Edits the store description. initData fills the text box from the summary extra, which
 * StoreInfoActivity always supplies, possibly empty. Save sends the current text as an
 * UPDATE_STORE_INFO request for the user's store. The back button finishes, and the hardware back
 * key needs two presses within 2000 ms to leave for the home screen.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

public class SummaryActivity extends BaseActivity implements View.OnClickListener {

	private EditText summaryEdit;
	private ImageView returnView;
	private TextView saveView;
	private long lastBackPressTime = 0;
	/**
	 * Holds the incoming text, then the text last saved.
	 */
	String summary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_store_info;
	}

	@Override
	protected void initView() {
		returnView = (ImageView) findViewById(R.id.iv_store_info_return);
		saveView = (TextView) findViewById(R.id.tv_store_info_save);
		summaryEdit = (EditText) findViewById(R.id.et_store_info);

	}

	@Override
	protected void initListener() {

		returnView.setOnClickListener(this);

		saveView.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		// An empty or missing extra leaves the box as the layout defines it.
		summary = getIntent().getStringExtra("summary");
		if (CommonUtils.isNotEmpty(summary)) {
			summaryEdit.setText(summary);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_store_info_return:
			finish();
			break;
		case R.id.tv_store_info_save:
			saveSummary();
			break;
		}

	}

	private void saveSummary() {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		// The text is sent as typed, without trimming, and replaces summary.
		summary = summaryEdit.getEditableText().toString();
		// An empty box sends the request with no description key at all, rather than with an empty
		// value.
		if (CommonUtils.isNotEmpty(summary)) {
			params.put("description", summary);

		}
		ApiClient.request(this, RequestType.UPDATE_STORE_INFO, params,
				new SummarySubmitHandler(this, this, true));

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

			// lastBackPressTime starts at 0, so the first press always only shows the toast.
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
