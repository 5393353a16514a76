/*
 * Runs the delayed refresh: reloads orders through the fragment, then marks the list view's
 * load-more as complete.
 */
package com.lantezo.business.fragment;

class OrderRefreshTask implements Runnable {
	
	final OrderRefreshListener listener;

	OrderRefreshTask(OrderRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.reloadOrders();
		listener.fragment.listView.onLoadMoreComplete();
	}
}
