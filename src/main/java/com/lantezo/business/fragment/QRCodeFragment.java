/*
 * Shows a single scanner icon; tapping it starts ScannerListenerActivity, and nothing is loaded,
 * so loadData is empty.
 */
package com.lantezo.business.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lantezo.business.activity.ScannerListenerActivity;
import com.lantezo.xms.R;

/**
 * 二维码：点击扫描图标打开扫码界面
 */
@SuppressLint("ValidFragment")
public class QRCodeFragment extends BaseFragment implements View.OnClickListener {

	private View scannerView;

	public Context context;

	public QRCodeFragment() {
	}

	public QRCodeFragment(Context context) {
		this.context = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_qr_code;
	}

	@Override
	protected void initViews() {
		scannerView = findView(R.id.iv_scanner);
	}

	@Override
	protected void bindListeners() {
		scannerView.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
	}

	/**
	 * Only scannerView registers this listener, so the view argument is not checked and every
	 * click opens the scanner screen.
	 */
	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), ScannerListenerActivity.class));
	}
}
