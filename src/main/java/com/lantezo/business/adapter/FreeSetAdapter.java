/*
 * Shows the not-busy time settings as rows, each with a start-end time range and the number from
 * getMaxNum. Every getView call inflates a new free_item row from the entry at that position and
 * fills the two text views.
 */
package com.lantezo.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantezo.business.entity.FreeSet;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 不忙的时候设置时间适配器
 */
public class FreeSetAdapter extends BaseAdapter {

	private Context context; // 上下文
	private List<FreeSet> freeSets = new ArrayList<FreeSet>(); // 不忙的时候设置

	/**
	 * 构造函数
	 * 
	 * @param freeSets
	 * @param context
	 */
	public FreeSetAdapter(List<FreeSet> freeSets, Context context) {
		// The list is kept by reference; the position serves as the row id.
		this.freeSets = freeSets;
		this.context = context;
	}

	@Override
	public int getCount() {
		return freeSets.size();
	}

	@Override
	public Object getItem(int index) {
		return freeSets.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		final FreeSet freeSet = freeSets.get(index);
		final FreeSetViewHolder viewHolder = new FreeSetViewHolder();
		view = LayoutInflater.from(context).inflate(R.layout.free_item, null);
		viewHolder.timeZoneView = (TextView) view.findViewById(R.id.tv_free_time_zone);
		viewHolder.numView = (TextView) view.findViewById(R.id.tv_free_num);

		String startTime = freeSet.getStartTime(); // 开始时间
		String endTime = freeSet.getEndTime(); // 结束时间
		// The range is shown only when both ends are non-empty, for example "14:00" and "16:00"
		// give "14:00-16:00". If either end is missing, the view keeps its layout text.
		if (CommonUtils.isNotEmpty(startTime) && CommonUtils.isNotEmpty(endTime)) {
			viewHolder.timeZoneView.setText(startTime + "-" + endTime);
		}
		// Joining with "" turns the value into text. It is shown even when the time range is not.
		viewHolder.numView.setText(freeSet.getMaxNum() + "");
		return view;
	}

	/**
	 * 不忙的时候设置视图类
	 */
	class FreeSetViewHolder {
		TextView timeZoneView; // 时间段
		TextView numView; // 该时间段可接待最多用户
	}

}
