/*
 * Robolectric tests of the settings tab and the screens and services it starts. settings() logs in
 * and switches to the fifth tab, and each test drives one row: the password change and its checks,
 * the push switch kept in SharedPrefs, refusal after a login elsewhere, feedback, the support
 * call, the update check and download through UpdateService, cache clearing, the about screen and
 * logout.
 */
package com.lantezo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.lantezo.business.activity.AboutActivity;
import com.lantezo.business.activity.ChangePwdActivity;
import com.lantezo.business.activity.LoginActivity;
import com.lantezo.business.activity.MainActivity;
import com.lantezo.business.activity.SuggestionActivity;
import com.lantezo.business.service.UpdateService;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

	private static MainActivity settings() throws Exception {
		MainActivity main = loginToMain();
		click(main, R.id.tv_item5);
		idle(100);
		return main;
	}

	@Test
	public void passwordChangeIsCheckedAndTakesEffect() throws Exception {
		MainActivity main = settings();
		click(main, R.id.rl_change_pwd);
		final ChangePwdActivity change = next(main, ChangePwdActivity.class);
		// Checks run in a fixed order: empty fields first, then a local comparison of the two new
		// entries, then the server's answers for a wrong old password and a new password equal to
		// the old one.
		click(change, R.id.tv_change_pwd_save);
		assertEquals("请确认您的输入", ShadowToast.getTextOfLatestToast());
		type(change, R.id.et_old_pwd, "000000");
		type(change, R.id.et_new_pwd, "abc123");
		type(change, R.id.et_again, "abc124");
		click(change, R.id.tv_change_pwd_save);
		assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
		type(change, R.id.et_again, "abc123");
		click(change, R.id.tv_change_pwd_save);
		// The server's seeded password is 123456, so old password 000000 is refused.
		waitFor(() -> "密码错误！".equals(ShadowToast.getTextOfLatestToast()));
		type(change, R.id.et_old_pwd, "123456");
		type(change, R.id.et_new_pwd, "123456");
		type(change, R.id.et_again, "123456");
		click(change, R.id.tv_change_pwd_save);
		waitFor(() -> "新密码与原密码相同！".equals(ShadowToast.getTextOfLatestToast()));
		type(change, R.id.et_new_pwd, "abc123");
		type(change, R.id.et_again, "abc123");
		click(change, R.id.tv_change_pwd_save);
		waitFor(() -> change.isFinishing());

		// A fresh login screen comes up prefilled with the new password; the old one is refused
		// and the new one logs in.
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("abc123", text(login, R.id.et_user_pwd));
		type(login, R.id.et_user_pwd, "123456");
		click(login, R.id.btn_login);
		waitFor(() -> "密码错误！".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.et_user_pwd, "abc123");
		click(login, R.id.btn_login);
		waitFor(() -> login.isFinishing());
	}

	@Test
	public void pushIsSwitchedOffAndOn() throws Exception {
		final MainActivity main = settings();
		final TextView status = (TextView) main.findViewById(R.id.tv_message_status);
		assertEquals("已开启", status.getText().toString());
		click(main, R.id.rl_message_push);
		// The status text flips only after the server replies, and the stored push flag follows
		// it.
		waitFor(() -> "已关闭".equals(status.getText().toString()));
		assertFalse(SharedPrefs.isPushFlag(main));
		click(main, R.id.rl_message_push);
		waitFor(() -> "已开启".equals(status.getText().toString()));
		assertTrue(SharedPrefs.isPushFlag(main));
	}

	@Test
	public void pushSwitchRefusedForAnExpiredLogin() throws Exception {
		final MainActivity main = settings();
		// After a login elsewhere the token is stale, so the switch shows the code_11 message in a
		// popup and the status stays on.
		loginElsewhere();
		click(main, R.id.rl_message_push);
		waitFor(() -> popup() != null && popup().isShowing());
		assertEquals(main.getString(R.string.code_11),
				((TextView) popup().getContentView().findViewById(R.id.tv_temp_title)).getText().toString());
		assertEquals("已开启", ((TextView) main.findViewById(R.id.tv_message_status)).getText().toString());
	}

	@Test
	public void feedbackIsSent() throws Exception {
		MainActivity main = settings();
		click(main, R.id.rl_suggestion);
		final SuggestionActivity suggestion = next(main, SuggestionActivity.class);
		click(suggestion, R.id.tv_suggestion_save);
		// Empty feedback is not sent and the screen stays open.
		assertFalse(suggestion.isFinishing());
		type(suggestion, R.id.et_suggestion, "希望增加会员卡功能");
		click(suggestion, R.id.tv_suggestion_save);
		waitFor(() -> suggestion.isFinishing());
	}

	@Test
	public void supportIsCalled() throws Exception {
		MainActivity main = settings();
		click(main, R.id.rl_call_center);
		// The support row asks in a popup first; confirming places a call to the support number.
		popup().getContentView().findViewById(R.id.btn_sure).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		MainActivity main = settings();
		click(main, R.id.rl_version_update);
		waitFor(() -> popup() != null && popup().isShowing());
		popup().getContentView().findViewById(R.id.btn_sure).performClick();
		// Confirming the update starts UpdateService with the package URL under the server
		// address; the service is then run by hand.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AppTestBase.SERVER + "update/app.apk", started.getStringExtra("url"));
		UpdateService service = Robolectric.buildService(UpdateService.class, started).create()
				.startCommand(0, 1).get();
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// One notification shows the download, and it is removed once the service stops itself.
		assertEquals(1, shadowOf(notifications).size());
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The finished download is opened as a package archive named update.apk.
		assertTrue(install.getData().getPath().endsWith("update.apk"));
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void newestVersionIsSaidSo() throws Exception {
		MainActivity main = settings();
		PackageInfo installed = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
		// With the installed versionCode raised to 2, the check finds no newer version and only
		// shows a toast.
		installed.versionCode = 2;
		click(main, R.id.rl_version_update);
		waitFor(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void cacheIsClearedWithProgress() throws Exception {
		MainActivity main = settings();
		click(main, R.id.rl_clear_cache);
		// The progress dialog is already showing when the click returns and closes once clearing
		// ends, leaving the success message.
		final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		waitFor(() -> !progress.isShowing());
		assertEquals("清除成功", shadowOf(progress).getMessage().toString());
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		MainActivity main = settings();
		click(main, R.id.rl_about);
		AboutActivity about = next(main, AboutActivity.class);
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
	}

	@Test
	public void logoutAsksThenGoesToLogin() throws Exception {
		MainActivity main = settings();
		click(main, R.id.btn_exit);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel closes the dialog and keeps the user logged in; only confirm clears the login,
		// opens the login screen and finishes the main screen.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(SharedPrefs.isUserLogin(main));
		click(main, R.id.btn_exit);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		assertFalse(SharedPrefs.isUserLogin(main));
		next(main, LoginActivity.class);
		assertTrue(main.isFinishing());
	}
}
