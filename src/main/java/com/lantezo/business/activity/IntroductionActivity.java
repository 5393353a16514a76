/*
 * Shows a three-page swipeable guide: two full-screen images, and a third image with a button near
 * its bottom edge. Clicks on that button go to a listener holding this activity. initData records
 * the first-run flag in shared preferences and then builds the pages, which needs the ViewPager
 * that initView finds. The title bar is removed before the base onCreate runs.
 */
package com.lantezo.business.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.lantezo.business.adapter.ViewPageAdapter;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

public class IntroductionActivity extends BaseActivity implements OnClickListener{
	
	private ViewPager viewPager;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/**隐藏标题栏*/
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);					
	}

	@Override
	public void onClick(View view) {	
	 
	}
	
	
	/**
	 * 初始页面
	 */
	@SuppressWarnings("deprecation")
	private void initPages() {
		// Pages are added in display order, so each list index is its pager position.
		List<View> pageViews = new  ArrayList<View>();
		ImageView imgView1 = new ImageView(this);
		imgView1.setBackgroundResource(R.drawable.bg_guide1);
		pageViews.add(imgView1);
		
		ImageView imgView2 = new ImageView(this);
		imgView2.setBackgroundResource(R.drawable.bg_guide2);
		pageViews.add(imgView2);
		
		// The third page places a full-size image and the button in one RelativeLayout so the
		// button sits over the image.
		RelativeLayout layout3 = new RelativeLayout(this);
		LayoutParams layoutParams3 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);		
		ImageView imgView3 = new ImageView(this);
		imgView3.setBackgroundResource(R.drawable.bg_guide3);
		layout3.addView(imgView3, layoutParams3);
		Button button = new Button(this);
		// The button is centred horizontally against the bottom edge and raised by a 200-pixel
		// margin.
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		button.setBackgroundResource(R.drawable.btn_guide_back);
		button.setText(this.getResources().getString(R.string.guide_));
		button.setTextColor(getResources().getColor(R.color.top_blue));
		// Text size 20 is in scaled pixels, the default unit of setTextSize.
		button.setTextSize(20);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);		
		layoutParams.bottomMargin = 200;
		layout3.addView(button, layoutParams);
		pageViews.add(layout3);
		button.setOnClickListener(new IntroductionClickListener(this));
		viewPager.setAdapter(new ViewPageAdapter(pageViews,context));				
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_intro;
	}

	@Override
	protected void initView() {
		viewPager = (ViewPager)findViewById(R.id.viewpager);
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		// The first-run flag is set as soon as the guide opens, before the user reaches the last
		// page.
		SharedPrefs.setFirstIn(context, true);
		initPages();
	}	

}
