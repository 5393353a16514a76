/*
 * Hosts five bottom-bar tabs in one container. Each tab's fragment is created on its first
 * selection, and switching hides every fragment added so far and shows the chosen one within a
 * single transaction. onCreate must request the window feature before setting the content view. It
 * then binds the bar, selects tab 0 directly, and only afterwards attaches the tab listener. The
 * fragments list is the shared record of everything added so far, and showOnly relies on it.
 * Analytics sessions are opened and closed in onResume and onPause.
 */
package com.lantezo.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.lantezo.business.fragment.MakeAnAppointmentFragment;
import com.lantezo.business.fragment.OrderFragment;
import com.lantezo.business.fragment.QRCodeFragment;
import com.lantezo.business.fragment.SettingFragment;
import com.lantezo.business.fragment.StoreFragment;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.view.BottomBar;
import com.lantezo.xms.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener,
		BottomBar.OnTabSelectedListener {

	private BottomBar bottomBar;
	/** 各个底图的布局 */
	private SettingFragment settingFragment;
	private MakeAnAppointmentFragment appointmentFragment;
	private StoreFragment storeFragment;
	private OrderFragment orderFragment;
	private QRCodeFragment qrCodeFragment;
	// 已添加的Fragment
	private List<Fragment> fragments;
	/**
	 * The activity itself, passed to each fragment's constructor.
	 */
	private Context context;
	private long lastBackPressTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		context = this;

		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		initBottomBar();
		initFragments();
		setBottomBarListener();
	}

	/** 初始化底部Bar */
	protected void initBottomBar() {
		bottomBar = (BottomBar) findViewById(R.id.bottombar);
	}

	/** 为BottomBar设置监听器 */
	protected void setBottomBarListener() {
		bottomBar.setOnTabSelectedListener(this);
	}

	/** 初始化Fragments */
	protected void initFragments() {
		// Starts empty with room for the five tabs and grows as each tab is opened for the first
		// time; it must exist before onTabSelected runs, because that method adds to it.
		fragments = new ArrayList<Fragment>(5);
		// Opens the appointment tab on launch without going through the bar.
		this.onTabSelected(0);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onTabSelected(int position) {
		// One new transaction per selection; a position outside 0 to 4 commits an empty
		// transaction and changes nothing.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		switch (position) {
		// 预约
		case 0:
			// On the first selection the fragment is built, added to ll_content and recorded in
			// fragments; later selections reuse the same instance.
			if (appointmentFragment == null) {
				appointmentFragment = new MakeAnAppointmentFragment(
						context);
				ft.add(R.id.ll_content, appointmentFragment);
				fragments.add(appointmentFragment);
			}
			showOnly(appointmentFragment, ft);
			break;
		// 订单管理
		case 1:
			if (orderFragment == null) {
				orderFragment = new OrderFragment(context);
				ft.add(R.id.ll_content, orderFragment);
				fragments.add(orderFragment);
			}
			showOnly(orderFragment, ft);
			break;
		// 二维码
		case 2:
			if (qrCodeFragment == null) {
				qrCodeFragment = new QRCodeFragment(context);
				ft.add(R.id.ll_content, qrCodeFragment);
				fragments.add(qrCodeFragment);
			}
			showOnly(qrCodeFragment, ft);
			break;
		// 门店
		case 3:
			if (storeFragment == null) {
				storeFragment = new StoreFragment(context);
				ft.add(R.id.ll_content, storeFragment);
				fragments.add(storeFragment);
			}
			showOnly(storeFragment, ft);
			break;
		// 设置
		case 4:
			if (settingFragment == null) {
				settingFragment = new SettingFragment(context);
				ft.add(R.id.ll_content, settingFragment);
				fragments.add(settingFragment);
			}
			showOnly(settingFragment, ft);
			break;
		}
		ft.commit();
	}

	/**
	 * Hides every recorded fragment, including the target, and then shows the target; because all
	 * of this happens in one transaction, the target ends up visible. Example: with [appointment,
	 * order] recorded, selecting order hides both and then shows order.
	 */
	private void showOnly(Fragment fragment, FragmentTransaction ft) {
		for (int i = 0; i < fragments.size(); i++) {
			ft.hide(fragments.get(i));
		}
		ft.show(fragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听再按一次退出程序
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Within 2000 ms of the hint, a second back press launches the home screen instead of
			// finishing; the key is always consumed.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				CommonUtils.showToast(MainActivity.this, "再按一次退出程序");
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

	/** 继续 */
	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so that each visible period is reported as
		// one session.
		MobclickAgent.onResume(this);
	}

	/** 暂停 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
