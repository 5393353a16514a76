package com.lantezo.business.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Appends one page of orders to the fragment and updates the load-more state.
 */
class OrderResponseCallback extends JsonResponseHandler {
	
	final OrderFragment fragment;

	OrderResponseCallback(OrderFragment fragment, Context context, boolean isProgressShow) {
		super(context, isProgressShow);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		// A reply that arrives after the screen is gone is dropped.
		if (fragment.getActivity() == null)
			return;
		String resStr = new String(response);
		HashMap<String, Object> map = com.lantezo.business.parser.ResponseParser.parseOrders(resStr);
		String result = (String) map.get("result");
		if(CommonUtils.isNotEmpty(result)&&result.equals("success")){
			ArrayList orderList =(ArrayList)map.get("orderList");
			
			// A page shorter than 10, an empty one past the last row included, is taken as the last
			// one, so load-more is turned off. For example, 7 orders ends paging, while 10 keeps it on.
			if(orderList==null||orderList.size()<10){
				fragment.listView.setCanLoadMore(false);
				fragment.listView.hideLoadingFooter();
				fragment.listView.setNoMoreData(true);
			}else{
				fragment.listView.setCanLoadMore(true);
				fragment.listView.setShowFooter(true);
				fragment.listView.setCanRefresh(true);
			}
			if(orderList!=null&&orderList.size()>0){
				fragment.pageIndex++;
				fragment.orders.addAll(orderList);
				// orderType is sent as the message what, and OrderHandler shows the list for any
				// nonzero value.
				fragment.handler.sendEmptyMessage(fragment.orderType);
			}
		}else{
			int code = (Integer)map.get("code");
			// Code 5 clears the orders and sends what 0 to show the empty view.
			if(code==5){
				fragment.orders.clear();
				fragment.handler.sendEmptyMessage(0);
			}
			if(code==11){
				LayoutInflater inflater = LayoutInflater.from(fragment.getActivity().getApplicationContext());
				View view = inflater.inflate(R.layout.fragment_order, null);
				CommonUtils.showLoginExitPopup(fragment.context, view, 0);
			}
			CommonUtils.showMessageByCode(fragment.getActivity(), code);
		}
	}

	@Override
	public void onFailure(int statusCode) {
		// A reply that arrives after the screen is gone is dropped.
		if (fragment.getActivity() == null)
			return;
		CommonUtils.showToast(fragment.getActivity(), "json failed..");
	}
}
