/*
 * Lists employees with their name, a score drawn as five stars plus a number, and an avatar. Taps
 * on each row's item_right layout are reported through an optional EmployeeItemListener, which the
 * caller registers with setItemListener. Each row's click handler reads the listener field at
 * click time. So a listener set after the rows are drawn still gets taps, and a null listener
 * makes taps do nothing. The callback receives the position the row was built for.
 */
package com.lantezo.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantezo.business.entity.Employee;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.view.ImageCircleView;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工列表适配器
 */
public class EmployeeAdapter extends BaseAdapter {

	private Context context;
	private List<Employee> employees = new ArrayList<Employee>(); // 员工列表
	/**
	 * Null until setItemListener is called; while null, taps on item_right are ignored.
	 */
	EmployeeItemListener itemListener = null;

	/**
	 * 构造函数
	 * 
	 * @param employees
	 */
	public EmployeeAdapter(List<Employee> employees, Context context) {
		// The list is kept by reference, and positions given to the listener index into it.
		this.employees = employees;
		this.context = context;
	}

	@Override
	public int getCount() {
		return employees.size();
	}

	@Override
	public Object getItem(int position) {
		return employees.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The position is final so the click handler below can capture it for the callback.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final Employee employee = employees.get(position);
		final EmployeeViewHolder viewHolder = new EmployeeViewHolder();
		// A fresh employee_list_item row is inflated on every call, so the view argument is not
		// reused.
		view = LayoutInflater.from(context).inflate(R.layout.employee_list_item, null);
		viewHolder.nameView = (TextView) view.findViewById(R.id.tv_employee_name); // 名字
		viewHolder.scoreView = (TextView) view.findViewById(R.id.tv_employee_score); // 分数
		viewHolder.star1 = (ImageView) view.findViewById(R.id.iv_employee_degree1);
		viewHolder.star2 = (ImageView) view.findViewById(R.id.iv_employee_degree2);
		viewHolder.star3 = (ImageView) view.findViewById(R.id.iv_employee_degree3);
		viewHolder.star4 = (ImageView) view.findViewById(R.id.iv_employee_degree4);
		viewHolder.star5 = (ImageView) view.findViewById(R.id.iv_employee_degree5);

		viewHolder.headerView = (ImageCircleView) view.findViewById(R.id.siv_employee_header); // 头像
		viewHolder.rightLayout = (RelativeLayout)view.findViewById(R.id.item_right);

		String name = employee.getName(); // 获取名字
		if (CommonUtils.isNotEmpty(name)) {
			viewHolder.nameView.setText(name);
		}
		// Whole scores fill that many stars, and a score between two whole numbers fills the lower
		// count plus one half star. For example 2.3 gives two full stars, a half third star and
		// two empty ones. A score below 0 or above 5 matches no branch, leaving the layout's star
		// images.
		double score = employee.getScore(); // 获取分数
		if (score == 0) {
			viewHolder.star1.setImageResource(R.drawable.icon_star_back);
			viewHolder.star2.setImageResource(R.drawable.icon_star_back);
			viewHolder.star3.setImageResource(R.drawable.icon_star_back);
			viewHolder.star4.setImageResource(R.drawable.icon_star_back);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if ((score > 0) && (score < 1)) {
			viewHolder.star1.setImageResource(R.drawable.icon_half_star);
			viewHolder.star2.setImageResource(R.drawable.icon_star_back);
			viewHolder.star3.setImageResource(R.drawable.icon_star_back);
			viewHolder.star4.setImageResource(R.drawable.icon_star_back);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if (score == 1) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_star_back);
			viewHolder.star3.setImageResource(R.drawable.icon_star_back);
			viewHolder.star4.setImageResource(R.drawable.icon_star_back);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if ((score > 1) && (score < 2)) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_half_star);
			viewHolder.star3.setImageResource(R.drawable.icon_star_back);
			viewHolder.star4.setImageResource(R.drawable.icon_star_back);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if (score == 2) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_all_star);
			viewHolder.star3.setImageResource(R.drawable.icon_star_back);
			viewHolder.star4.setImageResource(R.drawable.icon_star_back);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if ((score > 2) && (score < 3)) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_all_star);
			viewHolder.star3.setImageResource(R.drawable.icon_half_star);
			viewHolder.star4.setImageResource(R.drawable.icon_star_back);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if (score == 3) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_all_star);
			viewHolder.star3.setImageResource(R.drawable.icon_all_star);
			viewHolder.star4.setImageResource(R.drawable.icon_star_back);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if ((score > 3) && (score < 4)) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_all_star);
			viewHolder.star3.setImageResource(R.drawable.icon_all_star);
			viewHolder.star4.setImageResource(R.drawable.icon_half_star);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if (score == 4) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_all_star);
			viewHolder.star3.setImageResource(R.drawable.icon_all_star);
			viewHolder.star4.setImageResource(R.drawable.icon_all_star);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if ((score > 4) && (score < 5)) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_all_star);
			viewHolder.star3.setImageResource(R.drawable.icon_all_star);
			viewHolder.star4.setImageResource(R.drawable.icon_all_star);
			viewHolder.star5.setImageResource(R.drawable.icon_half_star);
		} else if (score == 5) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_all_star);
			viewHolder.star3.setImageResource(R.drawable.icon_all_star);
			viewHolder.star4.setImageResource(R.drawable.icon_all_star);
			viewHolder.star5.setImageResource(R.drawable.icon_all_star);
		}
		// The double is printed as Java formats it, so 2.3 shows "2.3分" and 4 shows "4.0分".
		viewHolder.scoreView.setText(score + "分");
		String photoTemp = employee.getPhotoTemp(); // 获取头像
		// The avatar comes from photoTemp, a relative path under the server address and
		// "app_test/", with master_icon as the fallback drawable. With no photoTemp the layout
		// image stays.
		if (CommonUtils.isNotEmpty(photoTemp)) {
			// photoTemp is a relative path under the server address and "app_test/". master_icon is the fallback
			// drawable.
			viewHolder.headerView.setImageUrl(ApiClient.getServerAddress(context) + "app_test/" + photoTemp, R.drawable.master_icon);
		}

		// Only the item_right layout is clickable here. The callback receives that clicked layout
		// view, not the row root, together with the row position.
		viewHolder.rightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				// The check runs on each tap, so clearing the listener later also stops callbacks
				// from rows already shown.
				if (itemListener!=null){
					itemListener.onItemClick(clickedView,position);
				}
			}
		});

		return view;
	}

	/**
	 * Each call replaces the earlier listener; only one listener is held at a time.
	 */
	public void setItemListener(EmployeeItemListener listener) {
		itemListener = listener;
	}
	/**
	 * 员工列表视图
	 */
	class EmployeeViewHolder {
		TextView nameView; // 员工名字
		TextView scoreView; // 员工评分
		ImageCircleView headerView; // 员工头像
		ImageView star1;
		ImageView star2;
		ImageView star3;
		ImageView star4;
		ImageView star5;
		RelativeLayout rightLayout;
	}

	/**
	 * The position is the adapter index, so it can be passed to getItem to find the tapped
	 * employee.
	 */
	public interface EmployeeItemListener {
		public void onItemClick(View view, int position);
	}

}
