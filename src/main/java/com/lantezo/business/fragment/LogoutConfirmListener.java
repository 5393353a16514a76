/*
 * Confirms logout: closes the dialog, sets the stored login flag to false, starts LoginActivity
 * from the fragment's context and finishes the hosting activity, in that order.
 */
package com.lantezo.business.fragment;

import android.content.Intent;
import android.view.View;

import com.lantezo.business.activity.LoginActivity;
import com.lantezo.business.utils.SharedPrefs;

class LogoutConfirmListener implements View.OnClickListener {

	final SettingFragment fragment;

	LogoutConfirmListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.logoutDialog.dismiss();
		Intent intent = new Intent();
		SharedPrefs.setUserLogin(fragment.context, false);
		intent.setClass(fragment.context, LoginActivity.class);
		fragment.context.startActivity(intent);
		fragment.getActivity().finish();
	}
}
