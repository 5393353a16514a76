/*
 * Closes the settings screen's logout dialog on click, leaving the stored login state untouched.
 */
package com.lantezo.business.fragment;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final SettingFragment fragment;

	DismissDialogListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.logoutDialog.dismiss();
	}
}
