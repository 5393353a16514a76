/*
 * Counts new-reservation push broadcasts and shows the count on the badge text view held in a
 * static field of MakeAnAppointmentFragment.
 */
package com.lantezo.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lantezo.business.fragment.MakeAnAppointmentFragment;

/**
 * 推送消息：收到新预约消息时累计条数，显示在预约首页的消息角标上
 */
public class MyPushMessageReceiver extends BroadcastReceiver {

	/** 推送消息的广播，extra "type" 为消息类型 */
	public static final String ACTION_PUSH_MESSAGE = "com.lantezo.xms.action.PUSH_MESSAGE";

	/** 消息类型：新预约 */
	private static final int TYPE_NEW_RESERVATION = 1;

	/** 未查看的新预约消息条数，打开消息列表时清零 */
	public static int messageCount = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing type extra reads as 0 and is ignored like any other type.
		if (intent.getIntExtra("type", 0) != TYPE_NEW_RESERVATION) {
			return;
		}
		messageCount++;
		// With no badge view set, only the static count grows. onReceive runs on the main thread,
		// so the view can be updated directly.
		if (MakeAnAppointmentFragment.notingText != null) {
			MakeAnAppointmentFragment.notingText.setText(messageCount + "");
			MakeAnAppointmentFragment.notingText.setVisibility(View.VISIBLE);
		}
	}
}
