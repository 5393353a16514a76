/*
 * Builds one row per message and labels its time relative to the now value passed at construction,
 * not the device clock.
 */
package com.lantezo.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantezo.business.entity.Messages;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.List;

/**
 * 消息列表适配器：消息时间按服务器当前时间显示为今天、昨天或月日
 */
public class MessageAdapter extends BaseAdapter {

	private Context context;
	private List<Messages> messages;
	/** 服务器当前时间，单位秒 */
	private long now;

	/**
	 * now is stored once, so labels stay relative to that moment until a new adapter is created.
	 */
	public MessageAdapter(List<Messages> messages, long now, Context context) {
		this.messages = messages;
		this.now = now;
		this.context = context;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int index) {
		return messages.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		Messages message = messages.get(index);
		// A new row is inflated on every call; the recycled view argument is ignored.
		view = LayoutInflater.from(context).inflate(R.layout.message_item, null);
		long time = message.getTime();
		String timeText;
		// A getDayDiff result of 1 gives "今天 " plus the time, and 2 gives "昨天 " plus the time. Any
		// other value falls back to month, day and time.
		switch (CommonUtils.getDayDiff(time, now)) {
		case 1:
			timeText = "今天 " + CommonUtils.formatTime(time);
			break;
		case 2:
			timeText = "昨天 " + CommonUtils.formatTime(time);
			break;
		default:
			timeText = CommonUtils.formatMonthDayTime(time);
			break;
		}
		((TextView) view.findViewById(R.id.tv_time)).setText(timeText);
		((TextView) view.findViewById(R.id.tv_message_client_name)).setText(message.getClientName());
		((TextView) view.findViewById(R.id.tv_message_reservation_time)).setText("预约时间："
				+ CommonUtils.formatMonthDay(message.getReservationDate()) + " " + message.getReservationTime());
		((TextView) view.findViewById(R.id.tv_message_order_no)).setText("订单号：" + message.getOrderNo());
		((TextView) view.findViewById(R.id.tv_message_item_name)).setText(message.getItemName());
		((TextView) view.findViewById(R.id.tv_message_note)).setText("备注：" + message.getNote());
		return view;
	}
}
