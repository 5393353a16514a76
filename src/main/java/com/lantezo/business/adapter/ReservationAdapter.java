/*
 * Builds one row per reservation, showing the client's photo, name and phone, the order number,
 * service name and note, and a done or not-done status icon.
 */
package com.lantezo.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantezo.business.entity.Reservice;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.view.ImageCircleView;
import com.lantezo.xms.R;

import java.util.List;

/**
 * 某时间段的预约列表适配器
 */
public class ReservationAdapter extends BaseAdapter {

	private Context context;
	private List<Reservice> reservations;

	public ReservationAdapter(List<Reservice> reservations, Context context) {
		this.reservations = reservations;
		this.context = context;
	}

	@Override
	public int getCount() {
		return reservations.size();
	}

	@Override
	public Object getItem(int index) {
		return reservations.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		Reservice reservation = reservations.get(index);
		// A fresh row is inflated on every call.
		view = LayoutInflater.from(context).inflate(R.layout.reservation_item, null);
		String photo = reservation.getClientPhoto();
		// With no photo name, the image view is left untouched and keeps its layout image. With
		// one, the URL is the server address plus "app_test/" plus the name, and customer_icon is
		// passed along with it.
		if (CommonUtils.isNotEmpty(photo)) {
			((ImageCircleView) view.findViewById(R.id.iv_reservation_header)).setImageUrl(
					ApiClient.getServerAddress(context) + "app_test/" + photo, R.drawable.customer_icon);
		}
		((TextView) view.findViewById(R.id.tv_reservation_name)).setText(reservation.getClientName());
		((TextView) view.findViewById(R.id.tv_reservation_phone)).setText(reservation.getClientPhone());
		// When isNotEmpty is false, the order-number label is shown with nothing after it.
		String orderNo = reservation.getOrderNo();
		((TextView) view.findViewById(R.id.tv_order_no)).setText("订单号：" + (CommonUtils.isNotEmpty(orderNo) ? orderNo : ""));
		((TextView) view.findViewById(R.id.tv_item_name)).setText(reservation.getServeName());
		((TextView) view.findViewById(R.id.tv_reservation_note)).setText("备注：" + reservation.getNote());
		// 状态1为已服务
		((ImageView) view.findViewById(R.id.iv_reservation_status))
				.setImageResource(reservation.getStatus() == 1 ? R.drawable.reservation_done
						: R.drawable.reservation_nont_done);
		return view;
	}
}
