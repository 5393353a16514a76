/*
 * Shows the first page of store messages in a plain ListView, reusing the message layout. initData
 * sends the request, and the reply goes to MyMessagesCallback, which receives this activity.
 * initAdapter takes the server's current time alongside the messages list; it is package-visible
 * and not called within this class.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantezo.business.adapter.MessageAdapter;
import com.lantezo.business.entity.Messages;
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
 * 消息列表界面
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {

	private ImageView returnButton;
	private ListView listView;
	private MessageAdapter adapter;
	/**
	 * Handed to MessageAdapter by initAdapter; nothing in this class adds items to it.
	 */
	List<Messages> messages = new ArrayList<Messages>();
	private long lastBackPressTime = 0;
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/** 设置布局文件 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_message;
	}

	/** 初始化控件 */
	@Override
	protected void initView() {
		returnButton = (ImageView) findViewById(R.id.iv_message_return);
		listView = (ListView) findViewById(R.id.lv_message_list);
	}

	/** 初始化控件监听器 */
	@Override
	protected void initListener() {
		returnButton.setOnClickListener(this);
	}

	/** 初始化数据 */
	@Override
	protected void initData() {
		loadMessages();
	}

	/** 显示消息列表，now为服务器当前时间 */
	void initAdapter(long now) {
		// Every call creates a new adapter and replaces the one on the list.
		adapter = new MessageAdapter(messages, now, context);
		listView.setAdapter(adapter);
	}

	/** 初始化消息中心信息列表 */
	private void loadMessages() {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		// Requires a stored user; always asks for page 1 with 10 items and has no paging.
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		params.put("page", "1");
		params.put("pageCount", "10");
		ApiClient.request(this, RequestType.MESSAGES, params,
				new MyMessagesCallback(this, MyActivity.this, false));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_message_return:
			finish();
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
			// Within 2000 ms of the hint, a second back press launches the home screen instead of
			// finishing; returning true consumes the key.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				CommonUtils.showToast(MyActivity.this, "再按一次退出程序");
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
