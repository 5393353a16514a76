/*
 * Click handler that only dismisses the shared version popup and clears its static reference.
 */
package com.lantezo.business.utils;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	CancelClickListener() {
	}
	
	@Override
	public void onClick(View v) {
		CommonUtils.versionPopup.dismiss();
		CommonUtils.versionPopup = null;
	}

}
