package com.lantezo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantezo.business.activity.FreeSettingsActivity;
import com.lantezo.business.activity.MainActivity;
import com.lantezo.business.activity.MessagesActivity;
import com.lantezo.business.activity.ReservationDetailsActivity;
import com.lantezo.business.receiver.MyPushMessageReceiver;
import com.lantezo.xms.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AppointmentTest extends AppTestBase {

	private static MainActivity scheduleShown() throws Exception {
		final MainActivity main = loginToMain();
		waitFor(() -> text(main, R.id.tv_today_first_num).length() > 0);
		return main;
	}

	@Test
	public void showsBookedAndRemainingPlacesOfThreeDays() throws Exception {
		final MainActivity main = scheduleShown();
		// data: 12 bookings in today's first slot (15 places), 2 in the second, 3 tomorrow morning
		assertEquals("12", text(main, R.id.tv_today_first_num));
		assertEquals("09:00", text(main, R.id.tv_today_first_time));
		assertEquals("2", text(main, R.id.tv_today_second_num));
		assertEquals("3", text(main, R.id.tv_tomorrow_first_num));
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "日", text(main, R.id.tv_today)
				.replaceFirst("^0", ""));
		click(main, R.id.tv_remains);
		waitFor(() -> "3".equals(text(main, R.id.tv_today_first_num)));
		assertEquals("2", text(main, R.id.tv_today_second_num));
		assertEquals("12", text(main, R.id.tv_tomorrow_first_num));
	}

	@Test
	public void dayPickerOffersTheDaysOfThePickedMonth() throws Exception {
		final MainActivity main = scheduleShown();
		click(main, R.id.ll_year_part);
		pick(yearOf(2024));
		pick(1); // February
		assertEquals(29, pickerList().getAdapter().getCount());
		pick(28);
		waitFor(() -> "29日".equals(text(main, R.id.tv_today)));
		assertEquals("1日", text(main, R.id.tv_tomorrow).replaceFirst("^0", ""));

		click(main, R.id.ll_year_part);
		pick(yearOf(2026));
		pick(1);
		assertEquals(28, pickerList().getAdapter().getCount());
		pick(0);
		click(main, R.id.ll_month_part);
		pick(3); // April
		assertEquals(30, pickerList().getAdapter().getCount());
	}

	@Test
	public void pickerOpensOnTheScheduleOfARecreatedScreen() throws Exception {
		loginToMain();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.recreate();
		click(main.get(), R.id.ll_year_part);
		assertTrue(popup().isShowing());
	}

	@Test
	public void replyAfterTheMainScreenIsGoneIsDropped() throws Exception {
		loginToMain();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		loginElsewhere();
		click(main.get(), R.id.tv_reserved);
		main.pause().stop().destroy();
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			idle(20);
		}
		assertNull(popup());
	}

	private static int yearOf(int year) {
		return year - 2015;
	}

	private static ListView pickerList() {
		return (ListView) popup().getContentView()
				.findViewById(R.id.lv_time_list);
	}

	private static void pick(int position) {
		ListView list = pickerList();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void slotOpensItsReservationsPageByPage() throws Exception {
		MainActivity main = scheduleShown();
		click(main, R.id.ll_today_third);
		assertEquals("该时间段暂无预约", ShadowToast.getTextOfLatestToast());
		click(main, R.id.ll_today_first);
		final ReservationDetailsActivity details = next(main, ReservationDetailsActivity.class);
		final ListView list = (ListView) details.findViewById(R.id.lv_reservation);
		waitFor(() -> rows(list) == 10);
		scrollToEnd(list);
		waitFor(() -> rows(list) == 12);
	}

	private static MessagesActivity messagesOpened() throws Exception {
		MainActivity main = scheduleShown();
		click(main, R.id.tv_message);
		return next(main, MessagesActivity.class);
	}

	@Test
	public void messagesListNewReservations() throws Exception {
		final MessagesActivity messages = messagesOpened();
		final ListView list = (ListView) messages.findViewById(R.id.lv_message_list);
		waitFor(() -> rows(list) == 10);
		View newest = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("周颖", ((TextView) newest.findViewById(R.id.tv_message_client_name)).getText().toString());
		assertTrue(((TextView) newest.findViewById(R.id.tv_message_reservation_time)).getText().toString()
				.startsWith("预约时间："));
		pullDown(list);
		idle(1000);
		Thread.sleep(500);
		idle(20);
		assertEquals(10, rows(list));
		scrollToEnd(list);
		waitFor(() -> rows(list) == 20);
		scrollToEnd(list);
		waitFor(() -> rows(list) == 25);
		assertEquals("没有更多了", text(messages, R.id.load_more));
	}

	@Test
	public void emptyPagePastTheLastMessageEndsThePaging() throws Exception {
		JSONObject data = data();
		JSONArray reservations = data.getJSONArray("reservations");
		while (reservations.length() > 20) {
			reservations.remove(20);
		}
		reset(data);
		final MessagesActivity messages = messagesOpened();
		final ListView list = (ListView) messages.findViewById(R.id.lv_message_list);
		waitFor(() -> rows(list) == 10);
		scrollToEnd(list);
		waitFor(() -> rows(list) == 20);
		scrollToEnd(list);
		waitFor(() -> "没有更多了".equals(text(messages, R.id.load_more)));
	}

	@Test
	public void messageTimesCompareWholeDates() throws Exception {
		JSONObject data = data();
		JSONArray reservations = new JSONArray();
		// today, yesterday, and the same date four years back
		double[] daysAgo = { 0, 1, 1461 };
		for (int i = 0; i < daysAgo.length; i++) {
			reservations.put(data.getJSONArray("reservations").getJSONObject(i).put("created_days_ago", daysAgo[i]));
		}
		reset(data.put("reservations", reservations));
		final ListView list = (ListView) messagesOpened().findViewById(R.id.lv_message_list);
		waitFor(() -> rows(list) == 3);
		assertTrue(field(list, 0, R.id.tv_time).startsWith("今天 "));
		assertTrue(field(list, 1, R.id.tv_time).startsWith("昨天 "));
		assertTrue(field(list, 2, R.id.tv_time).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
	}

	@Test
	public void slotWithoutOrdersOrRefreshListener() throws Exception {
		MainActivity main = scheduleShown();
		click(main, R.id.ll_today_second);
		final ReservationDetailsActivity details = next(main, ReservationDetailsActivity.class);
		final ListView list = (ListView) details.findViewById(R.id.lv_reservation);
		waitFor(() -> rows(list) == 2);
		// one of the two reservations has no order
		assertEquals("订单号：", field(list, 1, R.id.tv_order_no));
		pullDown(list);
		idle(1000);
		assertEquals("下拉刷新", text(details, R.id.head_tipsTextView));
	}

	@Test
	public void storeWithoutReservationsShowsNoMessages() throws Exception {
		post("reset", "data=data-empty.json");
		final MessagesActivity messages = messagesOpened();
		waitFor(() -> messages.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE);
	}

	@Test
	public void pushedReservationsCountOnTheBadge() throws Exception {
		MainActivity main = scheduleShown();
		Intent push = new Intent(MyPushMessageReceiver.ACTION_PUSH_MESSAGE).putExtra("type", 1);
		main.sendBroadcast(push);
		main.sendBroadcast(push);
		main.sendBroadcast(new Intent(MyPushMessageReceiver.ACTION_PUSH_MESSAGE).putExtra("type", 2));
		idle(100);
		assertEquals("2", text(main, R.id.tv_noting));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_noting).getVisibility());
		click(main, R.id.tv_message);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_noting).getVisibility());
		assertEquals(0, MyPushMessageReceiver.messageCount);
	}

	@Test
	public void freeSettingsListTheSlots() throws Exception {
		MainActivity main = scheduleShown();
		click(main, R.id.tv_free_setting);
		final FreeSettingsActivity free = next(main, FreeSettingsActivity.class);
		final ListView list = (ListView) free.findViewById(R.id.lv_free_set_list);
		waitFor(() -> rows(list) == 6);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("09:00-10:30", ((TextView) first.findViewById(R.id.tv_free_time_zone)).getText().toString());
		assertEquals("15", ((TextView) first.findViewById(R.id.tv_free_num)).getText().toString());
		assertTrue(((TextView) free.findViewById(R.id.tv_effect_date)).getText().toString().startsWith("生效日期："));
		click(free, R.id.tv_telephone);
		assertTrue(popup().isShowing());
	}
}
