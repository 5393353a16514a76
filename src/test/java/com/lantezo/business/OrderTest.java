package com.lantezo.business;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantezo.business.activity.MainActivity;
import com.lantezo.xms.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class OrderTest extends AppTestBase {

	private static ListView ordersShown(MainActivity main) throws Exception {
		click(main, R.id.tv_item2);
		idle(100);
		final ListView list = (ListView) main.findViewById(R.id.lv_order);
		waitFor(() -> rows(list) == 10);
		return list;
	}

	@Test
	public void listsTheOrdersOfEachKind() throws Exception {
		MainActivity main = loginToMain();
		final ListView list = ordersShown(main);
		// the newest order: customer 李娜's shoulder massage, not yet served
		assertEquals("订单号：1612150002", field(list, 0, R.id.tv_order_no));
		assertEquals("肩颈按摩", field(list, 0, R.id.tv_service_name));
		assertEquals("￥128.0", field(list, 0, R.id.tv_order_pay));
		assertEquals("李娜", field(list, 0, R.id.tv_order_user));
		assertEquals("陈晨", field(list, 0, R.id.tv_order_server));
		assertEquals("待服务", field(list, 0, R.id.tv_order_status));
		click(main, R.id.tv_complete_order);
		waitFor(() -> rows(list) == 10 && "已完成".equals(field(list, 0, R.id.tv_order_status)));
		for (int i = 0; i < 10; i++) {
			assertEquals("已完成", field(list, i, R.id.tv_order_status));
		}
		click(main, R.id.tv_reserved_order);
		waitFor(() -> rows(list) > 0 && "待服务".equals(field(list, 0, R.id.tv_order_status)));
	}

	@Test
	public void eachKindWithoutOrdersSaysSo() throws Exception {
		post("reset", "data=data-empty.json");
		final MainActivity main = loginToMain();
		click(main, R.id.tv_item2);
		idle(100);
		final TextView empty = (TextView) main.findViewById(R.id.tv_no_order);
		waitFor(() -> main.findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE);
		assertEquals("暂无订单", empty.getText().toString());
		click(main, R.id.tv_reserved_order);
		waitFor(() -> "暂无已预约订单".equals(empty.getText().toString()));
		click(main, R.id.tv_complete_order);
		waitFor(() -> "暂无已完成订单".equals(empty.getText().toString()));
	}

	@Test
	public void loadsTheNextPageAtTheEndAndRefreshesFromTheFirst() throws Exception {
		MainActivity main = loginToMain();
		final ListView list = ordersShown(main);
		scrollToEnd(list);
		waitFor(() -> rows(list) == 20);
		scrollToEnd(list);
		waitFor(() -> rows(list) == 29);
		// back at page 1, another kind and a pull-down load on to their end again
		click(main, R.id.tv_complete_order);
		waitFor(() -> rows(list) == 10 && "已完成".equals(field(list, 0, R.id.tv_order_status)));
		scrollToEnd(list);
		waitFor(() -> rows(list) == 16);
		scrollTo(list, 0);
		pullDown(list);
		waitFor(() -> rows(list) == 10);
		scrollToEnd(list);
		waitFor(() -> rows(list) == 16);
	}

	@Test
	public void emptyPagePastTheLastOrderEndsTheLoading() throws Exception {
		JSONObject data = data();
		JSONArray orders = data.getJSONArray("orders");
		while (orders.length() > 20) {
			orders.remove(20);
		}
		reset(data);
		MainActivity main = loginToMain();
		final ListView list = ordersShown(main);
		scrollToEnd(list);
		waitFor(() -> rows(list) == 20);
		scrollToEnd(list);
		final TextView footer = (TextView) main.findViewById(R.id.load_more);
		waitFor(() -> "没有更多了".equals(footer.getText().toString()));
	}
}
