/*
 * Settings screen whose rows all share one click handler keyed on view id. Some rows open other
 * screens. Two rows send server requests built from userParams, with replies going to callbacks
 * that hold this fragment. Clearing the cache shows a progress dialog while a SettingProgressTask
 * runs on a new thread, and exit shows a confirm dialog. State those callbacks, tasks and
 * listeners may need, such as pushEnabled, progressDialog and logoutDialog, is kept in fields
 * rather than locals.
 */
package com.lantezo.business.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantezo.business.activity.AboutActivity;
import com.lantezo.business.activity.ChangePwdActivity;
import com.lantezo.business.activity.SuggestionActivity;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.RequestHelper;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

/**
 * 设置：修改密码、消息推送、意见反馈、客服电话、版本更新、清除缓存、关于我们、退出登录
 */
@SuppressLint("ValidFragment")
public class SettingFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Every id here gets this fragment as click listener in bindListeners, and each has a case in
	 * onClick.
	 */
	private static final int[] ROW_IDS = { R.id.rl_change_pwd, R.id.rl_message_push,
			R.id.rl_suggestion, R.id.rl_call_center, R.id.rl_version_update, R.id.rl_clear_cache,
			R.id.rl_about, R.id.btn_exit };

	public Context context;
	Handler handler = new SettingHandler(this);
	ProgressDialog progressDialog;
	// 切换前的推送状态，每次切换前从SharedPrefs读取
	boolean pushEnabled;
	TextView pushStatusText;
	PopupWindow versionPopup;
	Dialog logoutDialog;

	public SettingFragment() {
	}

	public SettingFragment(Context context) {
		this.context = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_setting;
	}

	@Override
	protected void initViews() {
		pushStatusText = (TextView) findView(R.id.tv_message_status);
		// The label reflects the stored push flag at the time the views are set up.
		pushStatusText.setText(SharedPrefs.isPushFlag(getActivity()) ? "已开启" : "已关闭");
	}

	@Override
	protected void bindListeners() {
		for (int id : ROW_IDS) {
			findView(id).setOnClickListener(this);
		}
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_change_pwd:
			startActivity(new Intent(getActivity(), ChangePwdActivity.class));
			break;
		case R.id.rl_message_push:
			// Read fresh on every tap so the value sent is the opposite of the stored flag; it
			// stays in the field where code holding this fragment can read it.
			pushEnabled = SharedPrefs.isPushFlag(getActivity());
			RequestParams pushParams = userParams();
			// 发送切换后的状态：1开启 2关闭
			pushParams.put("is_push", pushEnabled ? "2" : "1");
			// Example: with the stored flag on, pushEnabled is true and is_push goes out as 2.
			new RequestHelper().request(getActivity(), RequestType.PUSH_SWITCH, pushParams,
					new SettingToggleCallback(this, getActivity(), true));
			break;
		case R.id.rl_suggestion:
			startActivity(new Intent(getActivity(), SuggestionActivity.class));
			break;
		case R.id.rl_call_center:
			// The inflated settings layout is a new view passed along with the call center title
			// and number strings; it is not the fragment's own view.
			CommonUtils.showVersionPopup(getActivity(), LayoutInflater.from(getActivity())
					.inflate(R.layout.fragment_setting, null), getResources().getString(R.string.phone_call),
					getResources().getString(R.string.phone_call_num));
			break;
		case R.id.rl_version_update:
			RequestParams versionParams = userParams();
			// The version code is cast to int before being turned into text, so the server gets a
			// whole number; device_type is always 1.
			versionParams.put("version_code", (int) CommonUtils.getVersionCode(getActivity()) + "");
			versionParams.put("device_type", "1");
			new RequestHelper().request(getActivity(), RequestType.VERSION_UPDATE, versionParams,
					new UpdateCheckCallback(this, getActivity(), true));
			break;
		case R.id.rl_clear_cache:
			// The dialog is stored in the field before the thread starts, so the task, which holds
			// this fragment, can reach it.
			progressDialog = ProgressDialog.show(getActivity(), null, "正在清除缓存...");
			new Thread(new SettingProgressTask(this)).start();
			break;
		case R.id.rl_about:
			Intent about = new Intent(getActivity(), AboutActivity.class);
			// AboutActivity receives a boolean extra "flag" set to true.
			about.putExtra("flag", true);
			startActivity(about);
			break;
		case R.id.btn_exit:
			showLogoutDialog();
			break;
		}
	}

	/**
	 * Builds the identity fields shared by both requests from the stored user; callers add their
	 * own fields on top. Example: user id 5 and store id 9 give user_id=5, login_token and
	 * store_id=9.
	 */
	private RequestParams userParams() {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(getActivity());
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		return params;
	}

	private void showLogoutDialog() {
		logoutDialog = new Dialog(getActivity());
		logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Reuses the version popup layout: the title view shows the exit prompt, the release note
		// view is hidden and the two buttons are relabeled.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_version, null);
		((TextView) view.findViewById(R.id.tv_version_code)).setText(R.string.exit_title);
		view.findViewById(R.id.tv_version_note).setVisibility(View.GONE);
		Button sure = (Button) view.findViewById(R.id.btn_sure);
		Button cancel = (Button) view.findViewById(R.id.btn_cancel);
		sure.setText(R.string.exit);
		cancel.setText(R.string.cancel);
		// Both listeners hold this fragment; the dialog is kept in logoutDialog so they can reach
		// it.
		sure.setOnClickListener(new LogoutConfirmListener(this));
		cancel.setOnClickListener(new DismissDialogListener(this));
		logoutDialog.setContentView(view);
		logoutDialog.show();
	}
}
