/*
 * Handles the version-check reply for the settings screen. On result "success" with a non-empty
 * APK URL, it fills a full-screen PopupWindow kept in fragment.versionPopup with a prompt and two
 * buttons. Their listeners reach that field through this callback to close the popup or start the
 * download service. Other results show the message for the returned code, and a failed request
 * does nothing.
 */
package com.lantezo.business.fragment;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantezo.business.entity.UpdataData;
import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.HashMap;

import org.apache.http.Header;

class UpdateCheckCallback extends JsonResponseHandler {

	final SettingFragment fragment;

	UpdateCheckCallback(SettingFragment fragment, Context context, boolean isProgressShow) {
		super(context, isProgressShow);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		// A reply that arrives after the screen is gone is dropped.
		if (fragment.getActivity() == null)
			return;
		String resStr = new String(response);
		HashMap<String, Object> map = com.lantezo.business.parser.ResponseParser.parseUpdateData(resStr);
		LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
		// This view is used only as the parent argument of showAtLocation below.
		View view = inflater.inflate(R.layout.fragment_setting, null);
		String result = (String) map.get("result");
		// Calling equals on the literal means a missing result does not throw; it just goes to the
		// else branch.
		if ("success".equals(result)) {
			UpdataData updata = (UpdataData) map.get("updata");
			String apkUrl = updata.getApkUrl();
			if (CommonUtils.isNotEmpty(apkUrl)) {
				final Uri uri = Uri.parse(apkUrl);
				// An existing popup is reused; both listeners set the field back to null, so the
				// next check after a click builds a fresh one.
				if (fragment.versionPopup == null)
					fragment.versionPopup = new PopupWindow(fragment.getActivity());

				LayoutInflater mLayoutInflater = fragment.getActivity().getLayoutInflater();
				View menuView = mLayoutInflater.inflate(R.layout.popupwindow_version, null);
				Button btn_sure = (Button) menuView.findViewById(R.id.btn_sure);
				Button btn_can = (Button) menuView.findViewById(R.id.btn_cancel);
				btn_can.setText("取消");
				btn_sure.setText("确定");
				TextView versionCodeText = (TextView) menuView.findViewById(R.id.tv_version_code);
				// The version code line is hidden and the note is centred with no top margin, so
				// the prompt stands alone in the middle.
				versionCodeText.setVisibility(View.GONE);
				TextView versionNoteText = (TextView) menuView.findViewById(R.id.tv_version_note);
				versionNoteText.setText("发现新版本，确定立即更新吗？");
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) versionNoteText.getLayoutParams();
				params.topMargin=0;
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				versionNoteText.setLayoutParams(params);

				fragment.versionPopup.setBackgroundDrawable(null);
				fragment.versionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				fragment.versionPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				fragment.versionPopup.setOutsideTouchable(true);
				fragment.versionPopup.setContentView(menuView);
				fragment.versionPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
				// The listeners receive this callback rather than the fragment and reach the popup
				// through owner.fragment; the confirm listener also keeps the parsed uri.
				btn_can.setOnClickListener(new UpdateCancelListener(this));
				btn_sure.setOnClickListener(new UpdateConfirmListener(this, uri));
			}
		} else {
			int code = (Integer) map.get("code");
			CommonUtils.showMessageByCode(fragment.getActivity(), code);
		}
	}

	@Override
	public void onFailure(int statusCode) {
	}
}
