/*
 * Lists customers as rows with name, phone and a round avatar loaded from the server. Each row is
 * inflated fresh from client_item on every getView call. An empty field is skipped, which leaves
 * the layout's own text or image in place.
 */
package com.lantezo.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantezo.business.entity.Customer;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.view.ImageCircleView;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表适配器
 */
public class CustomerAdapter extends BaseAdapter {

	private Context context;
	private List<Customer> customers = new ArrayList<Customer>(); 	// 列表

	/**
	 * 构造函数
	 * 
	 * @param customers
	 */
	public CustomerAdapter(List<Customer> customers, Context context) {
		// The list is kept by reference and read by position; the position also serves as the row
		// id.
		this.customers = customers;
		this.context = context;
	}

	@Override
	public int getCount() {
		return customers.size();
	}

	@Override
	public Object getItem(int index) {
		return customers.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		final Customer customer = customers.get(index);
		final CustomerViewHolder viewHolder = new CustomerViewHolder();
		// A new row is inflated on each call, so the view argument is overwritten rather than
		// reused.
		view = LayoutInflater.from(context).inflate(R.layout.client_item, null);
		viewHolder.nameView = (TextView) view.findViewById(R.id.tv_customer_name);
		viewHolder.phoneView = (TextView) view.findViewById(R.id.tv_customer_phone);
		viewHolder.headerView = (ImageCircleView) view.findViewById(R.id.iv_client_header);

		String name = customer.getName();
		// A null or empty name leaves the name view with its layout text.
		if (CommonUtils.isNotEmpty(name)) { // 客户名字
			viewHolder.nameView.setText(name);
		}
		String photo = customer.getPhoto();
		if (CommonUtils.isNotEmpty(photo)) { // 客户头像
			// The photo is a relative path under the server address and "app_test/". customer_icon is the fallback
			// drawable.
			viewHolder.headerView.setImageUrl(ApiClient.getServerAddress(context) + "app_test/" + photo, R.drawable.customer_icon);
		}
		String phone = customer.getPhone();
		// The phone is shown exactly as stored, with no formatting; an empty phone leaves the view
		// untouched.
		if (CommonUtils.isNotEmpty(phone)) { // 客户手机号
			viewHolder.phoneView.setText(phone);
		}

		return view;
	}

	/**
	 * 客户列表视图
	 */
	class CustomerViewHolder {
		TextView nameView;
		TextView phoneView;
		ImageCircleView headerView;
	}

}
