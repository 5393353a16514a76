/*
 * Lets the user pick employees with checkboxes and records the picks in the static selectedIds
 * string, which other code reads afterwards. getView ticks each box whose id is in that string, so
 * rows rebuilt while scrolling keep their state. Each box's click listener adds its employee id to
 * the string or removes it. Creating a new adapter clears the selection.
 */
package com.lantezo.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lantezo.business.entity.Employee;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 员工列表适配器
 */
public class MasterAdapter extends BaseAdapter {
	private Context context;
	private List<Employee> employees = new ArrayList<Employee>(); 	// 员工列表
	/**
	 * The selection of the current staff list, read by MasterListActivity. It is static but cleared
	 * by each new adapter, so every choice starts empty. It is a comma-separated id list such as
	 * "3,7,9", and null or blank means nothing is selected.
	 */
	public static String selectedIds; 	// 选择的员工

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public MasterAdapter(List<Employee> employees, Context context) {
		this.employees = employees;
		this.context = context;
		// Because the field is static it outlives this instance, so it is reset here to keep a new
		// list from inheriting earlier picks.
		selectedIds = null;
	}

	@Override
	public int getCount() {
		return employees.size();
	}

	@Override
	public Object getItem(int index) {
		return employees.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		final Employee employee = employees.get(index);
		final MasterViewHolder viewHolder = new MasterViewHolder();
		view = LayoutInflater.from(context).inflate(R.layout.master_item, null);
		viewHolder.nameView = (TextView) view.findViewById(R.id.tv_master_name);
		viewHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_master);

		String name = employee.getName();
		if (CommonUtils.isNotEmpty(name)) { // 名字
			viewHolder.nameView.setText(name);
		}

		// 员工复选框，已选中的员工重新显示时仍勾选
		viewHolder.checkBox.setChecked(selectedIds != null
				&& Arrays.asList(selectedIds.split(",")).contains(Integer.toString(employee.getId())));
		// The listener reads the box after Android toggles it, so isChecked already reports the
		// state the user just chose.
		viewHolder.checkBox.setOnClickListener(new MasterCheckListener(viewHolder.checkBox, employee.getId()));
		return view;
	}

	/**
	 * 员工列表视图类
	 */
	class MasterViewHolder {
		TextView nameView;
		CheckBox checkBox;
	}

	/*
	 * 复选框监听器
	 */
	private class MasterCheckListener implements View.OnClickListener {

		private CheckBox checkBox;
		private int employeeId;

		/**
		 * 构造函数
		 * 
		 * @param checkBox
		 * @param employeeId
		 */
		public MasterCheckListener(CheckBox checkBox, int employeeId) {
			this.checkBox = checkBox;
			this.employeeId = employeeId;
		}

		@Override
		public void onClick(View v) {
			// Checked means add this id, and unchecked means remove it.
			if (checkBox.isChecked()) { // 选择复选框
				// This branch runs only when selectedIds is non-null and not blank. Otherwise the
				// id becomes the whole list, for example "7".
				if (selectedIds != null && (selectedIds == null || selectedIds.trim().length() != 0)) {
					String[] idsArr = selectedIds.split(","); // 转换成String数组类型
					boolean exit = false;
					for (int i = 0, len = idsArr.length; i < len; i++) {
						if (idsArr[i].equals(Integer.toString(employeeId))) {
							exit = true;
							break;
						}
					}
					// Duplicates are skipped: with "3,7", checking 7 leaves it unchanged, while
					// checking 9 gives "3,7,9".
					if (!exit) {
						selectedIds += "," + Integer.toString(employeeId);
					}
				} else {
					selectedIds = Integer.toString(employeeId);
				}
			} else { // 未选择复选框
				if (selectedIds != null && (selectedIds == null || selectedIds.trim().length() != 0)) {
					// The list is rebuilt without this id, so "3,7,9" minus 7 becomes "3,9".
					// Removing the only id leaves "", which this check and getView both treat as
					// nothing selected.
					String[] idsArr = selectedIds.trim().split(","); // 转换成String数组类型
					String temArr = "";
					for (int i = 0; i < idsArr.length; i++) {
						boolean exit = false;
						if (idsArr[i].equals(Integer.toString(employeeId))) {
							exit = true;
						}
						if (!exit) {
							if (temArr != null && temArr.length() > 0) {
								temArr += ",";
							}
							temArr += idsArr[i];
						}

					}
					selectedIds = temArr;
				}
			}
		}
	}

}
