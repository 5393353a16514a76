/*
 * Shows the store's free-setting entries and the date they take effect. They are loaded with one
 * request for page 1, size 10, using the stored user's credentials. refreshView turns the
 * effectTimeSeconds and freeSets fields into the date label and a new list adapter. The phone
 * number text and the phone icon both open the same call popup. initView must run before
 * initListener and initData, and the back key needs two presses within 2 seconds to go to the home
 * screen.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantezo.business.adapter.FreeSetAdapter;
import com.lantezo.business.entity.FreeSet;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

public class FreeSettingsActivity extends BaseActivity implements OnClickListener {
	
	private ListView freeSetListView;
	
	
	private ImageView returnView;
	
	private TextView telephoneView;
	
	private TextView effectDateView;
	
	private ImageView phoneView;
	
	private FreeSetAdapter freeSetAdapter;
	
	List<FreeSet> freeSets = new ArrayList<FreeSet>();
	
	private long lastBackPressTime = 0L;	
	
	/**
	 * Effective time in seconds; 0 shows as taking effect immediately.
	 */
	long effectTimeSeconds = 0;//时间戳
	
	Handler handler;
	
	private static final int STATE_ONE = 1;
	
	public FreeSettingsActivity() {
		this.handler = new FreeSettingsHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    /* 获取布局id */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_free_set;
	}
	
	/* 初始化view */
	@Override
	protected void initView() {
		telephoneView = (TextView) this
				.findViewById(R.id.tv_telephone);
		effectDateView = (TextView) this
				.findViewById(R.id.tv_effect_date);
		returnView = (ImageView) this
				.findViewById(R.id.iv_free_set_return);		
		phoneView = (ImageView) findViewById(R.id.iv_telephone);
		freeSetListView = (ListView)this.findViewById(R.id.lv_free_set_list);
	}

    /* 设置对象监听 */
	@Override
	protected void initListener() {
		returnView.setOnClickListener(this);
		telephoneView.setOnClickListener(this);
		phoneView.setOnClickListener(this);
	}

	/* 初始化数据 */
	@Override
	protected void initData() {
		loadFreeSets();
	}
	
	/**
	 * 刷新view
	 */
	final void refreshView(){
		// Zero shows the immediate-effect text. Any other value is multiplied by 1000 because
		// formatYearMonthMillis takes milliseconds, so 1500000000 s becomes 1500000000000 ms.
		if(effectTimeSeconds == 0){
			effectDateView.setText("即日生效");
		}else{
	         effectDateView.setText("生效日期："+CommonUtils.formatYearMonthMillis(effectTimeSeconds*1000));
		}
		// A new adapter is created from freeSets on every refresh instead of the old one being
		// updated.
		freeSetAdapter = new FreeSetAdapter(freeSets,context);
		freeSetListView.setAdapter(freeSetAdapter);
	}
	
	
     /**
     * 加载免费设置列表
     */
	private void loadFreeSets(){		
					
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId()+"");
		// Page and page size are fixed, so only the first page is ever requested.
		params.put("page", "1");
		params.put("pageCount", "10");
		ApiClient.request(this, RequestType.FREE_SET, params,
				new FreeSettingsResponseHandler(this, this,false));
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_free_set_return:
			finish();
			break;
		case R.id.tv_telephone:
			// Inflates a new copy of this screen's layout and passes it, with the call title and
			// number strings, to the popup helper.
			View phoneView = LayoutInflater.from(context).inflate(R.layout.activity_free_set, null);
			CommonUtils.showVersionPopup(context, phoneView, getResources().getString(R.string.phone_call),
					getResources().getString(R.string.phone_call_num));
			break;
		case R.id.iv_telephone:
			// The icon repeats exactly what the phone number text does.
			View phoneView2 = LayoutInflater.from(context).inflate(R.layout.activity_free_set, null);
			CommonUtils.showVersionPopup(context, phoneView2, getResources().getString(R.string.phone_call),
					getResources().getString(R.string.phone_call_num));
			break;		
		default:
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
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// A second back press within 2000 ms of the toast opens the home screen; the event is
			// consumed in either case, so the activity is not finished.
			if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
				CommonUtils.showToast(this, "再按一次退出程序");
				this.lastBackPressTime = System.currentTimeMillis();
			} else {
				/* 启动程序要点----> 返回主页 */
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
