/*
 * Confirm button of the update popup: dismisses and nulls the popup, then starts UpdateService
 * with the APK URI, turned back into a string, under the "url" extra.
 */
package com.lantezo.business.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lantezo.business.service.UpdateService;

class UpdateConfirmListener implements View.OnClickListener { 
	
	final UpdateCheckCallback owner;
	private final Uri uri;

	UpdateConfirmListener(UpdateCheckCallback owner, Uri uri) {
		this.owner = owner;
		this.uri = uri;
	}
	
	@Override  
	public void onClick(View v) { 
		owner.fragment.versionPopup.dismiss();
		owner.fragment.versionPopup = null;
		Intent updateIntent = new Intent(owner.fragment.getActivity(), UpdateService.class);
		updateIntent.putExtra("url", uri.toString());
		owner.fragment.getActivity().startService(updateIntent);
	} 
}
