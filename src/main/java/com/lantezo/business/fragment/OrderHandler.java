/*
 * Switches the order screen between its list and its empty view, hiding the loading indicator
 * first. what 0, which OrderResponseCallback sends after clearing the orders, shows the empty view
 * with text chosen by orderType 1, 2 or 3. Any other what, such as the orderType sent after a page
 * loads, shows the list.
 */
package com.lantezo.business.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lantezo.xms.R;

class OrderHandler extends Handler {
	
	final OrderFragment fragment;

	OrderHandler(OrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.hideLoading();
		if(msg.what==0){
			fragment.listView.setVisibility(View.GONE);
			fragment.emptyView.setVisibility(View.VISIBLE);
			
			if(fragment.orderType==1){
				fragment.emptyText.setText(fragment.getResources().getString(R.string.no_order));
			}else if(fragment.orderType==2){
				fragment.emptyText.setText(fragment.getResources().getString(R.string.no_reservice_order));
			}else if(fragment.orderType==3){
				fragment.emptyText.setText(fragment.getResources().getString(R.string.no_complete_order));
			}
		}else{
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.emptyView.setVisibility(View.GONE);
		}
	}
}
