/*
 * Handles the reply to the settings push toggle request. On result "success" it flips the stored
 * push flag relative to fragment.pushEnabled and updates pushStatusText. Otherwise it shows the
 * message for the returned code, adding the login-exit popup for code 11.
 */
package com.lantezo.business.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.util.HashMap;

import org.apache.http.Header;

class SettingToggleCallback extends JsonResponseHandler {
	
	final SettingFragment fragment;

	SettingToggleCallback(SettingFragment fragment, Context context, boolean isProgressShow) {
		super(context, isProgressShow);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		// A reply that arrives after the screen is gone is dropped.
		if (fragment.getActivity() == null)
			return;
		String resStr = new String(response);
		HashMap<String, Object> loginMap = com.lantezo.business.parser.ResponseParser.parseResult(resStr);
		String result = (String) loginMap.get("result");
		if(CommonUtils.isNotEmpty(result)&&result.equals("success")){
			// The new state is the opposite of pushEnabled as read when the reply arrives: true
			// stores false and shows 已关闭, false stores true and shows 已开启; this callback never
			// changes pushEnabled itself.
			if(fragment.pushEnabled){
				SharedPrefs.setPushFlag(fragment.getActivity(), false);
				fragment.pushStatusText.setText("已关闭");
			}else{
				SharedPrefs.setPushFlag(fragment.getActivity(), true);
				fragment.pushStatusText.setText("已开启");
			}
		}else{
			int code = (Integer)loginMap.get("code");
			if(code==11){
				LayoutInflater inflater = LayoutInflater.from(fragment.getActivity().getApplicationContext());
				// Inflated only to hand showLoginExitPopup a view; it is not added to any layout.
				View view = inflater.inflate(R.layout.fragment_setting, null);
				CommonUtils.showLoginExitPopup(fragment.context, view, 0);
			}
			CommonUtils.showMessageByCode(fragment.getActivity(), code);
		}
	}

	@Override
	public void onFailure(int statusCode) {
		// A reply that arrives after the screen is gone is dropped.
		if (fragment.getActivity() == null)
			return;
		CommonUtils.showToast(fragment.getActivity(), "json failed..");
	}
}
