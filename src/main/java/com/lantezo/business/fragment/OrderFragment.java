/*
 * Shows the store's orders in a paged pull-to-refresh list with three filter tabs. A tab click
 * sets orderType, restyles the tabs and calls reloadOrders, which goes back to page 1, empties the
 * shared orders list and sends a new request. Scrolling to the bottom sends another request
 * through onLoadMore. Every request carries the stored user's id, token and store id plus
 * orderType and pageIndex, and its reply goes to an OrderResponseCallback built around this
 * fragment. The orders list is the one handed to the adapter, so changes to it show after
 * notifyDataSetChanged.
 */
package com.lantezo.business.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantezo.business.adapter.OrderAdapter;
import com.lantezo.business.entity.Order;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.RequestHelper;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.business.view.CustomListView;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理：全部、已预约、已完成三类订单，下拉刷新，滑到底部加载下一页
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends BaseFragment implements View.OnClickListener,
		CustomListView.OnLoadMoreListener {

	private TextView allTab;
	private TextView reservedTab;
	private TextView completeTab;
	CustomListView listView;
	LinearLayout emptyView;
	TextView emptyText;
	private OrderAdapter adapter;
	// 1：全部订单 2：已预约 3：已完成，作为"type"发送
	int orderType = 1;
	/**
	 * Page number sent as "page"; reloadOrders puts it back to 1, and loadOrders itself never
	 * changes it.
	 */
	int pageIndex = 1;
	List<Order> orders = new ArrayList<Order>();
	Handler handler = new OrderHandler(this);

	public Context context;

	public OrderFragment() {
	}

	public OrderFragment(Context context) {
		this.context = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order;
	}

	@Override
	protected void initViews() {
		allTab = (TextView) findView(R.id.tv_all_order);
		reservedTab = (TextView) findView(R.id.tv_reserved_order);
		completeTab = (TextView) findView(R.id.tv_complete_order);
		listView = (CustomListView) findView(R.id.lv_order);
		emptyView = (LinearLayout) findView(R.id.ll_no_order);
		emptyText = (TextView) findView(R.id.tv_no_order);
	}

	@Override
	protected void bindListeners() {
		allTab.setOnClickListener(this);
		reservedTab.setOnClickListener(this);
		completeTab.setOnClickListener(this);
		listView.initHeader();
		listView.initFooter();
		listView.setOnRefreshListener(new OrderRefreshListener(this));
		listView.setOnLoadMoreListener(this);
	}

	/**
	 * Creates the adapter before the first request; reloadOrders and hideLoading call the adapter,
	 * so they must not run before this. The All tab is highlighted to match the starting orderType
	 * of 1.
	 */
	@Override
	protected void loadData() {
		adapter = new OrderAdapter(orders, getActivity());
		listView.bindAdapter(adapter);
		selectTab(allTab);
		loadOrders();
	}

	private void loadOrders() {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(getActivity());
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		params.put("type", orderType + "");
		params.put("page", pageIndex + "");
		// Fixed page size of 10 orders per request.
		params.put("pageCount", "10");
		new RequestHelper().request(getActivity(), RequestType.ORDER_LIST, params,
				new OrderResponseCallback(this, getActivity(), false));
	}

	/** 回到第一页重新加载 */
	void reloadOrders() {
		pageIndex = 1;
		// Emptying the list and redrawing before the request keeps the previous tab's orders off
		// screen while the new ones load.
		orders.clear();
		adapter.notifyDataSetChanged();
		loadOrders();
	}

	/** 收起刷新、加载状态，刷新列表 */
	void hideLoading() {
		// Ends the list's load-more footer state; the redraw then shows whatever the orders list
		// now holds.
		listView.onLoadMoreComplete();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		loadOrders();
	}

	@Override
	public void onClick(View v) {
		// Only the three tabs register this listener in bindListeners, so each click lands in one
		// of the cases.
		switch (v.getId()) {
		case R.id.tv_all_order:
			orderType = 1;
			break;
		case R.id.tv_reserved_order:
			orderType = 2;
			break;
		case R.id.tv_complete_order:
			orderType = 3;
			break;
		}
		selectTab((TextView) v);
		reloadOrders();
	}

	private void selectTab(TextView tab) {
		TextView[] tabs = { allTab, reservedTab, completeTab };
		for (TextView t : tabs) {
			// Example: with reservedTab passed, it gets btn_all_enter and white text, while allTab
			// and completeTab get btn_all_default and top_blue text.
			t.setBackgroundResource(t == tab ? R.drawable.btn_all_enter : R.drawable.btn_all_default);
			t.setTextColor(getResources().getColor(t == tab ? R.color.white : R.color.top_blue));
		}
	}
}
