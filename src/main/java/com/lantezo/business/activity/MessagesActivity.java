/*
 * Shows the store's messages in a CustomListView with load-more support, requesting the current
 * page at 10 items per page and passing the reply to MessagesLoadCallback. initData sets up the
 * list's refresh and load-more behaviour, builds its header and footer, attaches
 * MessagesRefreshListener and sends the first request. page, lastMessageId, listView, messages and
 * noMessageLayout are package-visible fields. The listener, the callback and MessagesHandler all
 * receive this activity.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantezo.business.adapter.MessageAdapter;
import com.lantezo.business.entity.Messages;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.business.view.CustomListView;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表界面
 */
public class MessagesActivity extends BaseActivity implements View.OnClickListener {

	private ImageView returnButton;
	CustomListView listView;
	private MessageAdapter adapter;
	List<Messages> messages = new ArrayList<Messages>();
	private long lastBackPressTime = 0;

	/** 无消息界面 */
	LinearLayout noMessageLayout;
	private static final int FIRST_PAGE = 1;
	private static final int LOAD_MORE_FLAG = 2;
	/**
	 * Passed to MessageAdapter by value in initAdapter, so later changes to this field do not
	 * reach an adapter that already exists.
	 */
	long lastMessageId=0;
	/**
	 * Sent unchanged by loadMessages; nothing in this class increments it, so each request repeats
	 * the same page until other code changes it.
	 */
	int page=1;
	/** 更新界面的Handler */
	Handler handler = new MessagesHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/** 初始化Adapter */
	protected void initAdapter() {
		// Each call builds a new adapter over the same messages list and binds it through
		// bindAdapter.
		adapter = new MessageAdapter(messages, lastMessageId, context);
		listView.bindAdapter(adapter);
	}

	/** 设置布局文件 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_message;
	}

	@Override
	protected void initView() {
		returnButton = (ImageView) findViewById(R.id.iv_message_return);
		listView = (CustomListView) findViewById(R.id.lv_message_list);
		noMessageLayout=(LinearLayout) findViewById(R.id.ll_no_message);
	}

	@Override
	protected void initListener() {
		returnButton.setOnClickListener(this);
	}

	/** 初始化数据 */
	@Override
	protected void initData() {
		// The first three calls write back each setting's current value. The fourth inverts
		// moveToFirstItemAfterRefresh: if it was false, it becomes true.
		listView.setCanLoadMore(listView.isCanLoadMore());
		listView.setCanRefresh(listView.isCanRefresh());
		listView.setAutoLoadMore(listView.isAutoLoadMore());
		listView.setMoveToFirstItemAfterRefresh(!listView.isMoveToFirstItemAfterRefresh());
		listView.setDoRefreshOnUIChanged(false);
		listView.initHeader();
		listView.initFooter();
		// Load-more events reach this activity through MessagesRefreshListener.
		listView.setOnLoadMoreListener(new MessagesRefreshListener(this));
		loadMessages();
	}

	/** 获得消息列表数据 */
	final void loadMessages() {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		params.put("page", page+"");
		params.put("pageCount", "10");
		ApiClient.request(this, RequestType.MESSAGES, params,
				new MessagesLoadCallback(this, MessagesActivity.this, false));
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
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				// Within 2000 ms of the hint, a second back press goes to the home screen; the key
				// is always consumed.
				CommonUtils.showToast(MessagesActivity.this, "再按一次退出程序");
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
