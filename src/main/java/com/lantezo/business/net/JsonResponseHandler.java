/*
 * Base for request callbacks. ApiClient calls onStart before sending, then, on the main thread,
 * onFinish followed by exactly one of onSuccess or onFailure. The optional progress dialog lives
 * between onStart and onFinish.
 */
package com.lantezo.business.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import org.apache.http.Header;

/**
 * 接口回调：在主线程上收到服务器的应答。isProgressShow为true时，请求期间显示进度框。
 */
public abstract class JsonResponseHandler {

	private final Context context;
	private final boolean isProgressShow;
	private ProgressDialog progressDialog;

	public JsonResponseHandler(Context context, boolean isProgressShow) {
		this.context = context;
		this.isProgressShow = isProgressShow;
	}

	/** 请求发出前调用 */
	public void onStart() {
		// The dialog needs a live Activity; with a Service or application context, or a finishing
		// Activity, no dialog is shown even when isProgressShow is true.
		if (isProgressShow && context instanceof Activity && !((Activity) context).isFinishing()) {
			progressDialog = ProgressDialog.show(context, null, "加载中...");
		}
	}

	/** 收到应答或请求失败后、回调之前调用 */
	public void onFinish() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Clearing the reference makes a second onFinish a no-op and lets the next onStart create
		// a new dialog.
		progressDialog = null;
	}

	/** HTTP 200，response为应答内容 */
	public abstract void onSuccess(int statusCode, Header[] headers, byte[] response);

	/** 其他状态码；网络不通时为0 */
	public abstract void onFailure(int statusCode);
}
