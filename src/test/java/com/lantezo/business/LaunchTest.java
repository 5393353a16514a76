package com.lantezo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lantezo.business.activity.AboutActivity;
import com.lantezo.business.activity.IntroductionActivity;
import com.lantezo.business.activity.LoginActivity;
import com.lantezo.business.activity.MainActivity;
import com.lantezo.business.activity.MessagesActivity;
import com.lantezo.business.activity.SplashActivity;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTestBase {

	@Test
	public void logsInFromTheLauncher() throws Exception {
		MainActivity main = loginToMain();
		assertTrue(SharedPrefs.isUserLogin(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_reserved).getVisibility());
	}

	@Test
	public void firstRunShowsTheGuideThenLogin() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(2000);
		IntroductionActivity intro = next(splash, IntroductionActivity.class);
		ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		idle(500);
		ArrayList<View> buttons = new ArrayList<View>();
		pager.findViewsWithText(buttons, intro.getString(R.string.guide_), View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		next(intro, LoginActivity.class);
		assertTrue(SharedPrefs.isFirstIn(intro));
	}

	@Test
	public void loggedInStoreStartsAtTheMainScreen() throws Exception {
		loginToMain();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(2000);
		next(splash, MainActivity.class);
	}

	@Test
	public void loginChecksInputNetworkAndAccount() throws Exception {
		SharedPrefs.setFirstIn(RuntimeEnvironment.getApplication(), true);
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_login);
		assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_user_name, "13800138000");
		click(login, R.id.btn_login);
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_user_pwd, "654321");
		click(login, R.id.btn_login);
		waitFor(() -> "密码错误！".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.et_user_name, "13800000000");
		click(login, R.id.btn_login);
		waitFor(() -> "账号不存在！".equals(ShadowToast.getTextOfLatestToast()));
		disconnect(login);
		click(login, R.id.btn_login);
		assertEquals("网络不可用，请检查网络设置！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void loginIsRememberedForTheNextLogin() throws Exception {
		loginToMain();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800138000", ((EditText) login.findViewById(R.id.et_user_name)).getText().toString());
		assertEquals("123456", ((EditText) login.findViewById(R.id.et_user_pwd)).getText().toString());
	}

	@Test
	public void loginHelpCallsSupportOrShowsAboutUs() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.tv_login_question);
		popup().getContentView().findViewById(R.id.btn_model_top).performClick();
		popup().getContentView().findViewById(R.id.btn_sure).performClick();
		Intent call = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());

		click(login, R.id.tv_store_regist);
		PopupWindow registration = popup();
		registration.getContentView().findViewById(R.id.btn_model_top).performClick();
		assertFalse(registration.isShowing());
		AboutActivity about = next(login, AboutActivity.class);
		assertEquals(View.VISIBLE, about.findViewById(R.id.tv_about_advertising).getVisibility());

		click(login, R.id.tv_store_regist);
		popup().getContentView().findViewById(R.id.btn_popwindow_cancel).performClick();
		assertFalse(popup().isShowing());
	}

	@Test
	public void bottomBarSwitchesTheTabs() throws Exception {
		MainActivity main = loginToMain();
		click(main, R.id.tv_item2);
		idle(100);
		assertTrue(main.findViewById(R.id.lv_order).isShown());
		assertFalse(main.findViewById(R.id.tv_reserved).isShown());
		click(main, R.id.tv_item5);
		idle(100);
		assertTrue(main.findViewById(R.id.btn_exit).isShown());
		assertFalse(main.findViewById(R.id.lv_order).isShown());
		assertTrue(main.findViewById(R.id.tv_item5).isSelected());
	}

	@Test
	public void backTwiceLeavesForTheHomeScreen() throws Exception {
		MainActivity main = loginToMain();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(main).getNextStartedActivity() == null);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void loginElsewhereSendsBackToLogin() throws Exception {
		ActivityController<MessagesActivity> messages = messagesOfALoginElsewhere();
		popup().getContentView().findViewById(R.id.btn_temp_sure).performClick();
		assertNotNull(next(messages.get(), LoginActivity.class));
		assertFalse(SharedPrefs.isUserLogin(messages.get()));
		// once that screen is gone, the next login elsewhere shows on the screen it reaches
		messages.pause().stop().destroy();
		messagesOfALoginElsewhere();
	}

	private static ActivityController<MessagesActivity> messagesOfALoginElsewhere() throws Exception {
		MainActivity main = loginToMain();
		click(main, R.id.tv_message);
		ActivityController<MessagesActivity> messages = Robolectric.buildActivity(MessagesActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		final ListView list = (ListView) messages.get().findViewById(R.id.lv_message_list);
		waitFor(() -> rows(list) == 10);
		loginElsewhere();
		scrollToEnd(list);
		waitFor(() -> popup() != null && popup().isShowing());
		return messages;
	}
}
