/*
 * Renders customer reviews as list rows, each with the reviewer's avatar and name, a month-day
 * date, the review text, a five-star rating and the numeric score. Every getView call builds a
 * fresh row from the review at that position. The avatar is fetched from a URL built from the
 * server address. The rating value picks, in half-star steps, which of the five star images show
 * full, half or empty.
 */
package com.lantezo.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantezo.business.entity.Appraise;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.view.ImageCircleView;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评适配器
 */
public class AppraiseAdapter extends BaseAdapter {

	private Context context;
	private List<Appraise> appraises = new ArrayList<Appraise>();

	/**
	 * 构造函数
	 * 
	 * @param appraises
	 */
	public AppraiseAdapter(List<Appraise> appraises, Context context) {
		// The list is kept by reference; the adapter only reads from it.
		this.appraises = appraises;
		this.context = context;
	}

	@Override
	public int getCount() {
		return appraises.size();
	}

	@Override
	public Object getItem(int index) {
		return appraises.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position is used as the row id.
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		// Each review needs a non-null customer, since its photo, name and user id are read
		// without a check.
		final Appraise appraise = appraises.get(index);
		final AppraiseViewHolder viewHolder = new AppraiseViewHolder();
		// A new client_suggestion_item row is inflated on each call, replacing the view argument.
		view = LayoutInflater.from(context).inflate(R.layout.client_suggestion_item, null);
		viewHolder.clientInfoView = (TextView) view.findViewById(R.id.tv_client_info);
		viewHolder.dateView = (TextView) view.findViewById(R.id.tv_client_date);
		viewHolder.messageView = (TextView) view.findViewById(R.id.tv_client_message);
		viewHolder.scoreView = (TextView) view.findViewById(R.id.tv_appraise_score);

		viewHolder.headerView = (ImageCircleView) view.findViewById(R.id.siv_appraise_client_header);
		viewHolder.star1 = (ImageView) view.findViewById(R.id.iv_appraise_degree1);
		viewHolder.star2 = (ImageView) view.findViewById(R.id.iv_appraise_degree2);
		viewHolder.star3 = (ImageView) view.findViewById(R.id.iv_appraise_degree3);
		viewHolder.star4 = (ImageView) view.findViewById(R.id.iv_appraise_degree4);
		viewHolder.star5 = (ImageView) view.findViewById(R.id.iv_appraise_degree5);

		String photo = appraise.getCustomer().getPhoto(); // 获取头像
		if (CommonUtils.isNotEmpty(photo)) {
			// The photo value is a relative path joined onto the server address and "app_test/". customer_icon is
			// passed as the fallback drawable. With no photo, the view keeps its layout image.
			viewHolder.headerView.setImageUrl(ApiClient.getServerAddress(context) + "app_test/" + photo, R.drawable.customer_icon);
		}
		String name = appraise.getCustomer().getName(); // 获取名字
		// A reviewer with no name is shown by numeric user id instead, turned into text by joining
		// it with "".
		if (CommonUtils.isNotEmpty(name)) {
			viewHolder.clientInfoView.setText(name);
		} else {
			viewHolder.clientInfoView.setText(appraise.getCustomer().getUserId() + "");
		}
		// The creation time is formatted by CommonUtils.formatMonthDay.
		viewHolder.dateView.setText(CommonUtils.formatMonthDay(appraise.getCreateTime())); // 创建时间
		String content = appraise.getContent(); // 点评内容
		if (CommonUtils.isNotEmpty(content)) {
			viewHolder.messageView.setText(content);
		}
		// A whole number fills that many stars. A value strictly between two whole numbers fills
		// the lower count and draws the next star as a half. For example 3.5 gives three full
		// stars, a half fourth star and an empty fifth. Every branch sets all five images. A level
		// below 0 or above 5 matches no branch, so the stars stay as the layout draws them.
		double level = appraise.getLevel(); // 评分等级
		if (level == 0) {
			viewHolder.star1.setImageResource(R.drawable.icon_star_back);
			viewHolder.star2.setImageResource(R.drawable.icon_star_back);
			viewHolder.star3.setImageResource(R.drawable.icon_star_back);
			viewHolder.star4.setImageResource(R.drawable.icon_star_back);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if ((level > 0) && (level < 1)) {
			viewHolder.star1.setImageResource(R.drawable.icon_half_star);
			viewHolder.star2.setImageResource(R.drawable.icon_star_back);
			viewHolder.star3.setImageResource(R.drawable.icon_star_back);
			viewHolder.star4.setImageResource(R.drawable.icon_star_back);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if (level == 1) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_star_back);
			viewHolder.star3.setImageResource(R.drawable.icon_star_back);
			viewHolder.star4.setImageResource(R.drawable.icon_star_back);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if ((level > 1) && (level < 2)) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_half_star);
			viewHolder.star3.setImageResource(R.drawable.icon_star_back);
			viewHolder.star4.setImageResource(R.drawable.icon_star_back);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if (level == 2) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_all_star);
			viewHolder.star3.setImageResource(R.drawable.icon_star_back);
			viewHolder.star4.setImageResource(R.drawable.icon_star_back);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if ((level > 2) && (level < 3)) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_all_star);
			viewHolder.star3.setImageResource(R.drawable.icon_half_star);
			viewHolder.star4.setImageResource(R.drawable.icon_star_back);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if (level == 3) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_all_star);
			viewHolder.star3.setImageResource(R.drawable.icon_all_star);
			viewHolder.star4.setImageResource(R.drawable.icon_star_back);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if ((level > 3) && (level < 4)) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_all_star);
			viewHolder.star3.setImageResource(R.drawable.icon_all_star);
			viewHolder.star4.setImageResource(R.drawable.icon_half_star);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if (level == 4) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_all_star);
			viewHolder.star3.setImageResource(R.drawable.icon_all_star);
			viewHolder.star4.setImageResource(R.drawable.icon_all_star);
			viewHolder.star5.setImageResource(R.drawable.icon_star_back);
		} else if ((level > 4) && (level < 5)) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_all_star);
			viewHolder.star3.setImageResource(R.drawable.icon_all_star);
			viewHolder.star4.setImageResource(R.drawable.icon_all_star);
			viewHolder.star5.setImageResource(R.drawable.icon_half_star);
		} else if (level == 5) {
			viewHolder.star1.setImageResource(R.drawable.icon_all_star);
			viewHolder.star2.setImageResource(R.drawable.icon_all_star);
			viewHolder.star3.setImageResource(R.drawable.icon_all_star);
			viewHolder.star4.setImageResource(R.drawable.icon_all_star);
			viewHolder.star5.setImageResource(R.drawable.icon_all_star);
		}
		// The score prints as a double with "分" added, so 4 shows as "4.0分" and 3.5 as "3.5分". It
		// is shown even when no star branch matched.
		viewHolder.scoreView.setText(level + "分");
		return view;
	}

	/**
	 * 点评列表视图
	 */
	class AppraiseViewHolder {
		TextView clientInfoView; // 点评用户信息
		TextView dateView; // 点评时间
		TextView messageView; // 点评信息
		TextView scoreView; // 点评分数
		ImageCircleView headerView; // 头像
		/**
		 * The stars fill in order from star1 to star5: star1 is the first to turn half or full as
		 * the rating rises, and star5 is full only at 5.
		 */
		ImageView star1;
		ImageView star2;
		ImageView star3;
		ImageView star4;
		ImageView star5;
	}
}
