/*
 * Waits SPLASH_DELAY, 2000 ms, on a Handler and then runs one of two tasks chosen from the stored
 * flags.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.os.Handler;

import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

/**
 * 启动页：第一次运行进入引导页，之后已登录进入主界面，未登录进入登录界面
 */
public class SplashActivity extends BaseActivity {

	private static final long SPLASH_DELAY = 2000;

	private final Handler handler = new Handler();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		// When isFirstIn returns false, SplashIntroRunnable runs. Otherwise the target is
		// MainActivity if isUserLogin is true, else LoginActivity.
		if (!SharedPrefs.isFirstIn(this)) {
			handler.postDelayed(new SplashIntroRunnable(this), SPLASH_DELAY);
		} else {
			Intent intent = new Intent(this, SharedPrefs.isUserLogin(this) ? MainActivity.class
					: LoginActivity.class);
			handler.postDelayed(new SplashStartRunnable(this, intent), SPLASH_DELAY);
		}
	}
}
