/*
 * On pull-to-refresh, posts an OrderRefreshTask to the fragment's handler to run 500 ms later on
 * that handler's thread.
 */
package com.lantezo.business.fragment;

import com.lantezo.business.view.CustomListView;

class OrderRefreshListener implements CustomListView.OnRefreshListener {
	
	final OrderFragment fragment;

	OrderRefreshListener(OrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.handler.postDelayed(new OrderRefreshTask(this), 500);
	}
}
