/*
 * Drives the settings progress dialog: message 1 changes its text to 清除成功, and message 2 dismisses
 * it and clears the field; SettingProgressTask sends them in that order.
 */
package com.lantezo.business.fragment;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler {

	final SettingFragment fragment;

	SettingHandler(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			fragment.progressDialog.setMessage("清除成功");
			break;
		case 2:
			fragment.progressDialog.dismiss();
			fragment.progressDialog = null;
			break;
		default:
			break;
		}
	}
}
