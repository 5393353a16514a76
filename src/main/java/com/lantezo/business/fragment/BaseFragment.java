/*
 * Template for tab fragments. onCreateView inflates the layout a subclass names, then calls
 * initViews, bindListeners and loadData in that fixed order, so listeners can use views found in
 * initViews, and loadData can rely on both. findView resolves ids inside the inflated root, so
 * subclasses may only call it from onCreateView onward.
 */
package com.lantezo.business.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主界面各标签页的基类：加载布局后依次初始化控件、监听和数据
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Replaced on every onCreateView, so after the view is recreated findView searches the new
	 * hierarchy.
	 */
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		rootView = inflater.inflate(getLayoutId(), container, false);
		initViews();
		bindListeners();
		loadData();
		return rootView;
	}

	/**
	 * Returns null for an id that is not in the layout, and throws NullPointerException if called
	 * before onCreateView has set rootView.
	 */
	protected View findView(int id) {
		return rootView.findViewById(id);
	}

	/** 布局id */
	protected abstract int getLayoutId();

	/** 初始化控件 */
	protected abstract void initViews();

	/** 设置监听 */
	protected abstract void bindListeners();

	/** 加载数据 */
	protected abstract void loadData();
}
