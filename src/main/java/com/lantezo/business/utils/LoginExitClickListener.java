/*
 * Click handler for the shared exit popup: it always dismisses it, and only when type is 0 also
 * marks the user as logged out and opens the login screen.
 */
package com.lantezo.business.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lantezo.business.activity.LoginActivity;

class LoginExitClickListener implements View.OnClickListener {

	private final int type;
	
	private final Context context;

	LoginExitClickListener(int type,Context context) {
		this.type = type;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.exitPopup.dismiss();
		// Any other type just closes the popup.
		if (type == 0) {
			Intent intent = new Intent(context, LoginActivity.class);
			// The login flag is cleared before the login activity starts.
			SharedPrefs.setUserLogin(context, false);
			context.startActivity(intent);
		}
	}

}
