/*
 * Cancel button of the update popup: dismisses it and nulls the field, so the next update check
 * builds a new popup.
 */
package com.lantezo.business.fragment;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener { 
	
	final UpdateCheckCallback owner;

	UpdateCancelListener(UpdateCheckCallback owner) {
		this.owner = owner;
	}
	
	@Override  
	public void onClick(View v) { 
		owner.fragment.versionPopup.dismiss();
		owner.fragment.versionPopup = null;
	} 
}
