/*
 * Collects a free-text suggestion and submits it with the user's id and login token as a
 * STORE_SUGGESTION request. The save button trims the text and only sends it when something is
 * left. The back button finishes, while the hardware back key follows the same two-press rule as
 * the store screens.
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

public class SuggestionActivity extends BaseActivity implements View.OnClickListener {

	private EditText contentEdit;
	private ImageView returnView;
	private TextView saveView;
	private long lastBackPressTime = 0;//上次按下返回键的时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_suggestion;
	}

	@Override
	protected void initView() {
		returnView = (ImageView) findViewById(R.id.iv_suggestion_return);
		saveView = (TextView) findViewById(R.id.tv_suggestion_save);
		contentEdit = (EditText)findViewById(R.id.et_suggestion);

	}

	@Override
	protected void initListener() {

		returnView.setOnClickListener(this);

		saveView.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_suggestion_return:
				finish();
				break;
			case R.id.tv_suggestion_save:
				// Surrounding spaces are trimmed first, so input made only of spaces sends nothing
				// and shows no message.
				String suggestion = contentEdit.getEditableText().toString().trim();
				if(CommonUtils.isNotEmpty(suggestion)){
					submitSuggestion(suggestion);
				}
				
				break;
		}

	}
	/**
	 * Unlike the store editors, no store id is sent, and tag and type are fixed at 1 for every
	 * suggestion.
	 */
	private void submitSuggestion(String content) {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId()+"");
		params.put("login_token", user.getLoginToken());
		params.put("content", content);
		params.put("tag", "1");
		params.put("type", "1");
		ApiClient.request(this, RequestType.STORE_SUGGESTION, params, new SuggestionSubmitHandler(this, this, false));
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
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听返回按键, 执行操作后再执行父函数
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// A second press within 2000 ms of the first opens the home screen; any slower press
			// only shows the toast again and resets the time.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				//提示信息
				CommonUtils.showToast(this, "再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// The home intent moves the task to the background rather than finishing this
				// activity.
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
