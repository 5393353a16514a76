/*
 * Polls the server every 3 seconds for the customer's answer to one order or appointment, given by
 * the start intent. Each poll is a request whose callback either reports a final answer or
 * schedules the next poll through waitOrTimeout, until 2 minutes have passed since the start.
 * Results go as messages to the handler held by AppInstance, and then the service stops itself.
 * Polls, callbacks and scheduling all run on the main thread, so the fields are never touched
 * concurrently.
 */
package com.lantezo.business.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;

import com.lantezo.business.application.AppInstance;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.parser.ResponseParser;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 等待顾客确认：定时查询确认结果，顾客确认或拒绝后向订单确认界面的Handler发送消息2，超时发送消息3
 */
public class SurfaceListenerService extends Service {

	private static final long POLL_INTERVAL = 3000;
	/**
	 * 120000 ms is 2 minutes, so at 3-second spacing there are at most about 40 polls, fewer when
	 * replies are slow.
	 */
	private static final long TIMEOUT = 120000;

	private final Handler handler = new Handler();
	private int orderId;
	private int appointmentId;
	private long startTime;
	private String orderNo;
	/**
	 * orderNo and itemName keep the values from the last successful reply so the timeout message
	 * can carry them; they stay null if no such reply arrived.
	 */
	private String itemName;

	private final Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			queryResult();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Dropping any pending poll lets a new start restart the wait with new ids and a fresh
		// start time instead of running two poll chains.
		handler.removeCallbacks(pollTask);
		orderId = intent.getIntExtra("orderId", 0);
		appointmentId = intent.getIntExtra("appointmentId", 0);
		startTime = SystemClock.elapsedRealtime();
		handler.postDelayed(pollTask, POLL_INTERVAL);
		// If the process is killed the service is not recreated, so an interrupted wait is not
		// resumed.
		return START_NOT_STICKY;
	}

	private void queryResult() {
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this);
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");
		// An order id above 0 takes priority; otherwise the appointment id is sent, even if it is
		// 0.
		if (orderId > 0) {
			params.put("order_id", orderId + "");
		} else {
			params.put("appointment_id", appointmentId + "");
		}
		ApiClient.request(this, RequestType.ORDER_CONFIRM_RESULT, params, new JsonResponseHandler(this, false) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				HashMap<String, Object> map = ResponseParser.parseOrderConfirmResult(new String(response));
				if ("success".equals(map.get("result"))) {
					orderNo = (String) map.get("orderNo");
					itemName = (String) map.get("itemName");
					int type = (Integer) map.get("type");
					// 1 顾客已确认 2 顾客已拒绝 0 仍在等待
					if (type == 1 || type == 2) {
						Bundle bundle = new Bundle();
						bundle.putString("orderNo", orderNo);
						bundle.putString("itemName", itemName);
						bundle.putInt("orderId", (Integer) map.get("orderId"));
						bundle.putInt("orderType", type);
						// Message 2 carries the order number, item name, order id and the answer
						// type 1 or 2; returning here skips scheduling another poll.
						sendResult(2, bundle);
						return;
					}
				} else {
					// A failed result shows the server's message for its code, and polling then
					// continues as for a pending answer.
					CommonUtils.showMessageByCode(SurfaceListenerService.this, (Integer) map.get("code"));
				}
				waitOrTimeout();
			}

			@Override
			public void onFailure(int statusCode) {
				// Network failures count as still waiting, so polling continues until the timeout.
				waitOrTimeout();
			}
		});
	}

	private void waitOrTimeout() {
		// Elapsed time uses the monotonic clock, so a change of wall-clock time does not shorten
		// or lengthen the wait.
		if (SystemClock.elapsedRealtime() - startTime < TIMEOUT) {
			handler.postDelayed(pollTask, POLL_INTERVAL);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("orderNo", orderNo);
			bundle.putString("itemName", itemName);
			sendResult(3, bundle);
		}
	}

	private void sendResult(int what, Bundle bundle) {
		Handler target = AppInstance.getInstance().getHandler();
		if (target != null) {
			Message message = target.obtainMessage(what);
			message.setData(bundle);
			target.sendMessage(message);
		}
		// The service stops whether or not a target handler was there to receive the message.
		stopSelf();
	}

	@Override
	public void onDestroy() {
		// Removes a poll still queued so no new request starts after the service is gone.
		handler.removeCallbacks(pollTask);
		super.onDestroy();
	}
}
