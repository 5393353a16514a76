/*
 * Five-tab navigation bar that inflates its own layout and keeps exactly one tab selected. A tab
 * click selects it and then tells the listener its index, and the selected tab gets the
 * highlighted icon and color while the others get the default ones.
 */
package com.lantezo.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantezo.xms.R;

/**
 * 底部导航栏：五个标签，选中的标签换成选中图标和主题色
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {

	public interface OnTabSelectedListener {
		void onTabSelected(int position);
	}

	/**
	 * These three arrays line up by index: tab i uses TAB_IDS[i], ICONS[i] and SELECTED_ICONS[i].
	 */
	private static final int[] TAB_IDS = { R.id.tv_item1, R.id.tv_item2, R.id.tv_item3,
			R.id.tv_item4, R.id.tv_item5 };
	private static final int[] ICONS = { R.drawable.btn_reservation_default,
			R.drawable.btn_order_default, R.drawable.scanner_default, R.drawable.btn_trade_default,
			R.drawable.btn_set_default };
	private static final int[] SELECTED_ICONS = { R.drawable.btn_reservation_enter,
			R.drawable.btn_order_enter, R.drawable.scanner_enter, R.drawable.btn_trade_enter,
			R.drawable.btn_set_enter };

	private final TextView[] tabs = new TextView[TAB_IDS.length];
	private OnTabSelectedListener listener;

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_bottombar, this, true);
		for (int i = 0; i < TAB_IDS.length; i++) {
			tabs[i] = (TextView) findViewById(TAB_IDS[i]);
			tabs[i].setOnClickListener(this);
		}
		// The first tab starts selected; no listener is set yet, so no callback fires.
		selectTab(0);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			// Tapping the tab that is already selected still calls the listener.
			if (tabs[i] == v) {
				selectTab(i);
				if (listener != null) {
					listener.onTabSelected(i);
				}
			}
		}
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			boolean selected = i == position;
			tabs[i].setSelected(selected);
			tabs[i].setCompoundDrawablesWithIntrinsicBounds(0, selected ? SELECTED_ICONS[i] : ICONS[i], 0, 0);
			tabs[i].setTextColor(getResources().getColor(selected ? R.color.top_blue : R.color.gray_font));
		}
	}
}
