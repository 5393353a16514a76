/*
 * Drives the store screens under Robolectric and checks what they show for the test data. The
 * screens covered are the statistic totals and the month-by-month table, the new-client list and
 * its paging, the financial balance with its per-row amounts and month switch, an accounting row's
 * orders, the appraisal tags and the message list. Each test opens its screen afresh with
 * openStoreRow and the id of the row that leads to it, or through a private helper built on that.
 * Values are polled with waitFor because they change after a screen opens. Two tests first change
 * the data through data() and reset(...) so that a page boundary falls exactly on the last row,
 * then check that the empty page after it only ends the paging.
 */
package com.lantezo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantezo.business.activity.AccountingDetailsActivity;
import com.lantezo.business.activity.AllStatisticalActivity;
import com.lantezo.business.activity.ClientAppraiseActivity;
import com.lantezo.business.activity.ClientListActivity;
import com.lantezo.business.activity.FinancialBalanceActivity;
import com.lantezo.business.activity.MyActivity;
import com.lantezo.business.activity.StatisticalAnalysisActivity;
import com.lantezo.xms.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class StoreTest extends AppTestBase {

	@Test
	public void statisticsShowTheStoreTotals() throws Exception {
		final StatisticalAnalysisActivity statistics = openStoreRow(StatisticalAnalysisActivity.class,
				R.id.rl_statistical_analysis);
		// The order total shows "0" until the figures arrive, so waiting on it keeps the
		// assertions below from reading the screen's initial values.
		waitFor(() -> !"0".equals(text(statistics, R.id.tv_all_order_num)));
		assertEquals("29", text(statistics, R.id.tv_all_order_num));
		assertEquals("16", text(statistics, R.id.tv_service_order_num));
		assertEquals("25", text(statistics, R.id.tv_all_resevation_num));
		assertEquals("8", text(statistics, R.id.tv_service_resevation_num));
		assertEquals("16", text(statistics, R.id.tv_all_client_num));
		assertEquals("27", text(statistics, R.id.tv_store_click_num));
		// orders of this month: the data puts 19 of them in it
		assertEquals("19", text(statistics, R.id.tv_new_order_num));
	}

	@Test
	public void monthlyStatisticsGoByYear() throws Exception {
		StatisticalAnalysisActivity statistics = openStoreRow(StatisticalAnalysisActivity.class, R.id.rl_statistical_analysis);
		click(statistics, R.id.rl_the_month);
		AllStatisticalActivity monthly = next(statistics, AllStatisticalActivity.class);
		final ListView list = (ListView) monthly.findViewById(R.id.lv_statistic);
		// Calendar.MONTH counts from 0, so in May it gives 4 and month is 5: the current year's
		// table must then hold five rows, with this month's at index 4.
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		int year = Calendar.getInstance().get(Calendar.YEAR);
		waitFor(() -> list.getAdapter().getCount() == month);
		assertEquals(month + "月", field(list, month - 1, R.id.tv_new_client_title));
		assertEquals("19", field(list, month - 1, R.id.tv_new_order_num_model));
		// The current year is the newest one offered: pressing next leaves the title at this year,
		// and only the step back changes it.
		click(monthly, R.id.iv_next_year);
		assertEquals(year + "年", text(monthly, R.id.tv_curr_year));
		click(monthly, R.id.iv_last_year);
		assertEquals((year - 1) + "年", text(monthly, R.id.tv_curr_year));
		// A past year is listed in full, with all twelve months.
		waitFor(() -> list.getAdapter().getCount() == 12);
	}

	/**
	 * Opens the new-client list from the statistics screen and waits for its first ten rows, so
	 * callers start with one page loaded.
	 */
	private static ClientListActivity clientsShown() throws Exception {
		StatisticalAnalysisActivity statistics = openStoreRow(StatisticalAnalysisActivity.class, R.id.rl_statistical_analysis);
		click(statistics, R.id.ll_new_client);
		final ClientListActivity clients = next(statistics, ClientListActivity.class);
		waitFor(() -> rows((ListView) clients.findViewById(R.id.lv_client_list)) == 10);
		return clients;
	}

	@Test
	public void clientListCountsAndPages() throws Exception {
		final ClientListActivity clients = clientsShown();
		final ListView list = (ListView) clients.findViewById(R.id.lv_client_list);
		// The header shows the total of 16 while only ten rows are loaded, so scrolling to the end
		// must fetch the remaining six.
		assertEquals("(16)", text(clients, R.id.tv_total_new_client));
		assertEquals("13900116007", field(list, 0, R.id.tv_customer_phone));
		scrollToEnd(list);
		waitFor(() -> rows(list) == 16);
	}

	@Test
	public void emptyPagePastTheLastClientOnlyEndsThePaging() throws Exception {
		JSONObject data = data();
		JSONArray customers = data.getJSONArray("customers");
		// Four added customers with user ids 201 to 204 and new codes raise the count from 16 to
		// 20, two full pages of ten, so the page after the twentieth row is empty.
		for (int i = 0; i < 4; i++) {
			// Copying through toString makes each addition a separate object; putting into the
			// original would change customer i itself instead of adding one.
			customers.put(new JSONObject(customers.getJSONObject(i).toString()).put("user_id", 201 + i).put("code", "NEW-" + i));
		}
		reset(data);
		final ClientListActivity clients = clientsShown();
		final ListView list = (ListView) clients.findViewById(R.id.lv_client_list);
		scrollToEnd(list);
		waitFor(() -> rows(list) == 20);
		scrollToEnd(list);
		// Waits for either outcome of the empty page, the end-of-list text on the footer or the
		// no-client view, so the assertion below can tell them apart instead of timing out.
		waitFor(() -> "没有更多了".equals(text(clients, R.id.load_more))
				|| clients.findViewById(R.id.ll_no_client).getVisibility() == View.VISIBLE);
		// The empty page must not be taken for an empty list: the no-client view stays hidden and
		// all twenty rows stay.
		assertEquals(View.GONE, clients.findViewById(R.id.ll_no_client).getVisibility());
		assertEquals(20, rows(list));
	}

	@Test
	public void balanceOfThisMonthAndTheLast() throws Exception {
		final FinancialBalanceActivity balance = openStoreRow(FinancialBalanceActivity.class, R.id.rl_financial_balance);
		final ListView list = (ListView) balance.findViewById(R.id.lv_financial_balance);
		waitFor(() -> list.getAdapter() != null);
		// Row 0 is the total, and rows 1 to 3 carry single amounts whose sum, 1002.0, falls short
		// of 1551.0, so the total also holds money not shown in these three rows.
		assertEquals("合计", field(list, 0, R.id.tv_accounting_name));
		assertEquals("￥1551.0", field(list, 0, R.id.tv_accounting_num));
		assertEquals("一元体验", field(list, 1, R.id.tv_accounting_name));
		assertEquals("￥516.0", field(list, 1, R.id.tv_accounting_num));
		assertEquals("￥88.0", field(list, 2, R.id.tv_accounting_num));
		assertEquals("首尝特惠", field(list, 3, R.id.tv_accounting_name));
		assertEquals("￥398.0", field(list, 3, R.id.tv_accounting_num));
		assertEquals(R.drawable.pay_account, statusIcon(balance));
		String thisMonth = text(balance, R.id.tv_curr_year_financial_balance);
		// Like the yearly table, the balance can't move past the current month: next leaves the
		// title unchanged.
		click(balance, R.id.iv_next_year_financial_balance);
		assertEquals(thisMonth, text(balance, R.id.tv_curr_year_financial_balance));
		click(balance, R.id.iv_last_year_financial_balance);
		// Last month's total of 721.0 is awaited rather than asserted, because the rows reload
		// after the click.
		waitFor(() -> "￥721.0".equals(field(list, 0, R.id.tv_accounting_num)));
		assertEquals(R.drawable.paid_account, statusIcon(balance));
	}

	/**
	 * Compares the icon by the resource it was created from, read through Robolectric's shadow,
	 * because a Drawable itself doesn't tell which resource it came from.
	 */
	private static int statusIcon(Activity activity) {
		return shadowOf(((ImageView) activity.findViewById(R.id.iv_account_status)).getDrawable())
				.getCreatedFromResId();
	}

	/**
	 * Builds row 1's view from the adapter and clicks it directly, so the click must be handled by
	 * the row view itself; ListView's item-click listener is not involved.
	 */
	private static AccountingDetailsActivity balanceRowOpened() throws Exception {
		FinancialBalanceActivity balance = openStoreRow(FinancialBalanceActivity.class, R.id.rl_financial_balance);
		final ListView list = (ListView) balance.findViewById(R.id.lv_financial_balance);
		waitFor(() -> list.getAdapter() != null);
		list.getAdapter().getView(1, null, list).performClick();
		return next(balance, AccountingDetailsActivity.class);
	}

	@Test
	public void balanceRowOpensItsOrders() throws Exception {
		AccountingDetailsActivity details = balanceRowOpened();
		Intent intent = details.getIntent();
		// The -1 defaults would show if either extra were missing from the intent.
		assertEquals(1, intent.getIntExtra("type", -1));
		assertEquals(1, intent.getIntExtra("activityId", -1));
		final ListView orders = (ListView) details.findViewById(R.id.lv_content_financial_balance);
		// Three paid orders of this month belong to that activity in the unchanged data.
		waitFor(() -> rows(orders) == 3);
		// Only the label is checked, since the date after it depends on the day the test runs.
		assertTrue(text(details, R.id.tv_end_time_financial_balance).startsWith("截止日期："));
	}

	@Test
	public void emptyPagePastTheLastBalanceOrderEndsThePaging() throws Exception {
		JSONObject data = data();
		JSONArray orders = new JSONArray();
		// ten orders paid this month in the first activity
		for (int i = 0; i < 10; i++) {
			orders.put(data.getJSONArray("orders").getJSONObject(i).put("is_pay", 1).put("activity_id", 1)
					.put("month", 0).put("day", 1));
		}
		// The whole orders array is replaced by these ten, so no other paid order can add an
		// eleventh row, and the second page must be empty.
		reset(data.put("orders", orders));
		final AccountingDetailsActivity details = balanceRowOpened();
		final ListView list = (ListView) details.findViewById(R.id.lv_content_financial_balance);
		waitFor(() -> rows(list) == 10);
		scrollToEnd(list);
		// The footer's end-of-list text after the empty second page is what shows that the paging
		// has stopped.
		waitFor(() -> "没有更多了".equals(text(details, R.id.load_more)));
	}

	@Test
	public void appraisalsByTag() throws Exception {
		final ClientAppraiseActivity appraise = openStoreRow(ClientAppraiseActivity.class, R.id.rl_client_appraise);
		final ListView list = (ListView) appraise.findViewById(R.id.lv_client_appraise_list);
		// Checks the adapter first, since getCount on a missing adapter would throw.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		// the newest comment is from a customer without a name: the id shows
		assertEquals("116", field(list, 0, R.id.tv_client_info));
		assertEquals("5.0分", field(list, 0, R.id.tv_appraise_score));
		// The tag button carries the tag's count, 3, which the filtered list below must match.
		assertEquals("技术专业(3)", ((Button) appraise.findViewById(R.id.btn_master_appraise)).getText().toString());
		click(appraise, R.id.btn_master_appraise);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Switching to another tag replaces the list instead of adding to it, leaving one comment
		// whose text is checked.
		click(appraise, R.id.btn_attitude_down);
		waitFor(() -> list.getAdapter().getCount() == 1 && "等了二十分钟".equals(field(list, 0, R.id.tv_client_message)));
	}

	@Test
	public void myActivityListsTheMessages() throws Exception {
		MyActivity mine = openStoreRow(MyActivity.class, R.id.rl_my_activity);
		final ListView list = (ListView) mine.findViewById(R.id.lv_message_list);
		// Only the first ten rows of the message list are checked.
		waitFor(() -> list.getAdapter() != null && rows(list) == 10);
	}
}
