/*
 * Backs a ViewPager with a fixed list of prebuilt page views. Each page is added to the pager when
 * requested and removed when the pager discards it, so the list owns the views and the pager only
 * hosts them.
 */
package com.lantezo.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 页面适配器
 */
public class ViewPageAdapter extends PagerAdapter {

	private List<View> pages = null; // 页面集合

	/**
	 * 构造函数
	 */
	public ViewPageAdapter(List<View> pages, Context ctx) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return view == object;
	}

	/**
	 * The page removed is looked up by position in the list, not taken from the object argument.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(this.pages.get(position));
	}

	/**
	 * Each page is inserted at child index 0 and returned as its own key. A page view must not
	 * already have a parent when added, since ViewGroup.addView throws for a view that is attached
	 * elsewhere.
	 */
	@SuppressLint("ShowToast")
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}
}
