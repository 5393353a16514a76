/*
 * Handles the schedule reply for the appointment fragment. On result "success" it stores the three
 * day timestamps on the fragment, then stores each list that is present and posts message 1, 2 or
 * 3 to fragment.handler for it. Any other result shows the message for the returned code, plus the
 * login-exit popup for code 11.
 */
package com.lantezo.business.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.entity.Reservice;
import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

class AppointmentResponseCallback extends JsonResponseHandler {
	
	final MakeAnAppointmentFragment fragment;

	AppointmentResponseCallback(MakeAnAppointmentFragment fragment, Context context, boolean isProgressShow) {
		super(context, isProgressShow);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		// A reply that arrives after the screen is gone is dropped.
		if (fragment.getActivity() == null)
			return;
		String resStr = new String(response);
		HashMap<String, Object> map = com.lantezo.business.parser.ResponseParser.parseReservationSchedule(resStr);
		String result = (String) map.get("result");
		if(CommonUtils.isNotEmpty(result)&&result.equals("success")){
			try {
				ArrayList<Reservice> nowList =(ArrayList<Reservice>)map.get("nowList");
				// The Long values are unboxed into primitive fields, so a missing key throws here,
				// and the catch then skips storing all three lists.
				fragment.todayStamp =(Long)map.get("today");
				fragment.tomorrowStamp =(Long)map.get("tomorrow");
				fragment.afterStamp =(Long)map.get("after");
				System.out.println("ddddddd");
				// Each list is assigned before its message is sent, because AppointmentDayHandler
				// reads the fragment field, not the message.
				if(nowList!=null){
					fragment.todayReservations = nowList;
					fragment.handler.sendEmptyMessage(1);
				}
				ArrayList<Reservice> nextList =(ArrayList<Reservice>)map.get("nextList");
				if(nextList!=null){
					fragment.tomorrowReservations = nextList;
					fragment.handler.sendEmptyMessage(2);
				}
				ArrayList<Reservice> lastList =(ArrayList<Reservice>)map.get("lastList");
				if(lastList!=null){
					fragment.afterReservations = lastList;
					fragment.handler.sendEmptyMessage(3);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			int code = (Integer)map.get("code");
			if(code==11){
				LayoutInflater inflater = LayoutInflater.from(fragment.getActivity().getApplicationContext());
				// Inflated only to hand showLoginExitPopup a view; it is never added to the
				// screen.
				View view = inflater.inflate(R.layout.copy_fragment_make_an_appointment, null);
				CommonUtils.showLoginExitPopup(fragment.context, view, 0);
			}
			CommonUtils.showMessageByCode(fragment.getActivity().getApplicationContext(), code);
		}
	}

	@Override
	public void onFailure(int statusCode) {
		// A reply that arrives after the screen is gone is dropped.
		if (fragment.getActivity() == null)
			return;
		CommonUtils.showToast(fragment.getActivity().getApplicationContext(), "login failed..");
	}
}
