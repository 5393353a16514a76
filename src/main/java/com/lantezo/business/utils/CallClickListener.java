/*
 * Click handler for the shared version popup: it dismisses the popup, clears the static reference,
 * then starts a call to the stored number.
 */
package com.lantezo.business.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener {

	private final String number;
	
	private final Context context;

	CallClickListener(String number,Context context) {
		this.number = number;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		// The popup must still be set when this runs, since dismiss on null throws.
		CommonUtils.versionPopup.dismiss();
		CommonUtils.versionPopup = null;
		// ACTION_CALL dials at once without a dialer step.
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
		context.startActivity(callIntent);
	}

}
