/*
 * Builds one order row per list entry: order number, item name, the money after a yuan sign,
 * status text, user, creation time and server name. getCount and getView read the held list
 * directly, so entries added to it are counted on the next layout.
 */
package com.lantezo.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantezo.business.entity.Order;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.List;

/**
 * 订单列表适配器（订单管理、账单明细）
 */
public class OrderAdapter extends BaseAdapter {

	private Context context;
	private List<Order> orders;

	/**
	 * Keeps the caller's list object; AccountingDetailsActivity passes its details list here.
	 */
	public OrderAdapter(List<Order> orders, Context context) {
		this.orders = orders;
		this.context = context;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int index) {
		return orders.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		Order order = orders.get(index);
		// Inflates a fresh row on every call and ignores the recycled view.
		view = LayoutInflater.from(context).inflate(R.layout.order_item, null);
		((TextView) view.findViewById(R.id.tv_order_no)).setText("订单号：" + order.getOrderNo());
		((TextView) view.findViewById(R.id.tv_service_name)).setText(order.getItemName());
		((TextView) view.findViewById(R.id.tv_order_pay)).setText("￥" + order.getMoney());
		// 门店状态2为已服务，其余为待服务
		((TextView) view.findViewById(R.id.tv_order_status)).setText(order.getStoreStatus() == 2 ? "已完成"
				: context.getResources().getString(R.string.wait_for_service_));
		((TextView) view.findViewById(R.id.tv_order_user)).setText(order.getUserName());
		((TextView) view.findViewById(R.id.tv_order_time)).setText(CommonUtils.formatMonthDayTime(order
				.getCreateTime()));
		((TextView) view.findViewById(R.id.tv_order_server)).setText(order.getServerName());
		return view;
	}
}
