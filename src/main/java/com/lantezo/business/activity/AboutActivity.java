/*
 * Shows the about screen. initData reads the boolean "flag" extra and shows either the version
 * line or the advertising text, never both. Any click on the return view closes the screen.
 */
package com.lantezo.business.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.lantezo.xms.R;

/**
 * 关于我们。flag为true（从设置进入）时显示版本号，为false（从登录界面的门店注册进入）时显示入驻说明
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private View returnView;
	private TextView versionView;
	private TextView advertisingView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override
	protected void initView() {
		returnView = findViewById(R.id.iv_about_return);
		versionView = (TextView) findViewById(R.id.tv_about_version);
		advertisingView = (TextView) findViewById(R.id.tv_about_advertising);
	}

	@Override
	protected void initListener() {
		returnView.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// A missing extra counts as false, so the advertising text is shown.
		boolean fromSettings = getIntent().getBooleanExtra("flag", false);
		try {
			versionView.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the version view keeps its layout text.
			e.printStackTrace();
		}
		versionView.setVisibility(fromSettings ? View.VISIBLE : View.GONE);
		advertisingView.setVisibility(fromSettings ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
