/*
 * Lets the store choose which service items it offers. A load request fetches the items,
 * refreshItems draws one check box per item and fills selectedIds with those already chosen, and
 * save sends the ids back as an update. selectedIds is a comma-separated list of item ids that
 * CheckBoxChoiceListener keeps in step with the boxes, and saving is refused while it is empty.
 * One method builds both requests and passes REQUEST_LOAD or REQUEST_UPDATE to the callback. The
 * back key needs two presses within 2 seconds to go home.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lantezo.business.entity.StoreServiceItem;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.RequestParams;
import com.lantezo.business.parser.ApiClient;
import com.lantezo.business.parser.RequestType;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.List;

public class ItemTypeActivity extends BaseActivity implements OnClickListener {
	
	private ImageView returnView;
	private TextView saveView;
	
	private long lastBackPressTime = 0L;
	
	/**
	 * Items that refreshItems reads for each box's id, name and chosen flag.
	 */
	List<StoreServiceItem> storeItems = new ArrayList<StoreServiceItem>();
	
	private static final int REQUEST_LOAD = 1;	
	
	private static final int REQUEST_UPDATE = 2;
	
	/**
	 * Comma-separated ids with no spaces, such as 3,5,8; sent as projet_ids on save.
	 */
	private String selectedIds;//选中的项目id
	
	//复选框
	private CheckBox[] checkBoxes = null;
	//复选框布局
	private LinearLayout itemContainer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_item_type;
	}

	@Override
	protected void initView() {
		returnView = (ImageView)this.findViewById(R.id.iv_items_types_return);
		saveView = (TextView)this.findViewById(R.id.tv_items_types_save);
		itemContainer = (LinearLayout) this.findViewById(R.id.ll_item_part);
	}

	@Override
	protected void initListener() {
		returnView.setOnClickListener(this);
		saveView.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		submitItemTypes(REQUEST_LOAD);
	}
	
	/**
	 * 加载或提交修改
	 */
	private void submitItemTypes(int requestType){
		RequestParams params = new RequestParams();
		User user = SharedPrefs.getUser(this); 
		params.put("user_id", user.getId() + "");
		params.put("login_token", user.getLoginToken());
		params.put("store_id", user.getStoreId() + "");	
		RequestType type = RequestType.STORE_ITEM_TYPE;
		// Load and update send the same credentials; only an update adds projet_ids and switches
		// the request type.
		if (requestType == REQUEST_UPDATE) {
			params.put("projet_ids", selectedIds);
			type = RequestType.UPDATE_STORE_ITEM_INFO;
		}
		// The callback receives requestType along with this activity for both kinds of request.
		ApiClient.request(this, type , params,new ItemTypeCallback(this, this, true, requestType));
	}

		
	/**
	 * 刷新列表
	 */
	protected void refreshItems() {
		// With no items the method does nothing, so any boxes from an earlier refresh stay on
		// screen.
		if (storeItems != null && storeItems.size() > 0) {
			checkBoxes = new CheckBox[storeItems.size()];
			itemContainer.removeAllViews();
			// selectedIds is rebuilt from the items' chosen flags, which drops any ticks that were
			// not saved.
			selectedIds = "";
			// Each box is wrap-content wide and 108 pixels tall; dividers are 1 pixel high across
			// the full width.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 108);
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);			
			for (int i = 0; i < storeItems.size(); i++) {				
				checkBoxes[i] = new CheckBox(this);
				// The box's view id is the item id, and both selectedIds and the listener read it
				// back from the box.
				checkBoxes[i].setId(storeItems.get(i).getId());
				checkBoxes[i].setTextSize(16);
				checkBoxes[i].setButtonDrawable(R.drawable.check_box_back);
				String decoName = storeItems.get(i).getName();
				if(CommonUtils.isNotEmpty(decoName)){
					checkBoxes[i].setText(decoName);
				}			
				// Chosen items are appended in list order, so chosen ids 4 and 9 give 4,9.
				if(storeItems.get(i).isChoosed()){
					checkBoxes[i].setChecked(true);
					if(CommonUtils.isNotEmpty(selectedIds)){
						selectedIds = selectedIds + ","+checkBoxes[i].getId();
					}else{
						selectedIds = checkBoxes[i].getId()+"";
					}
				}else{
					checkBoxes[i].setChecked(false);
				}
								
				checkBoxes[i].setOnClickListener(new CheckBoxChoiceListener(checkBoxes[i]));
				itemContainer.addView(checkBoxes[i], params);
				// Dividers go only between boxes, so n items give n-1 lines.
				if (i < storeItems.size() - 1) {
					View line = new View(this);
					line.setBackgroundColor(Color.parseColor("#F0F0F0"));
					itemContainer.addView(line, lineParams);
				}
			}			
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_items_types_return:
			finish();
			break;
		case R.id.tv_items_types_save:
			// Saving with nothing selected shows a toast instead of sending a request.
			if(CommonUtils.isNotEmpty(selectedIds)){
				submitItemTypes(REQUEST_UPDATE);
			}else{
				CommonUtils.showToast(this, "请检查您的输入");
			}			
			break;
		default:
			break;
		}
	}	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// A second back press within 2000 ms of the toast opens the home screen; the event is
			// consumed in either case, so the activity is not finished.
			if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
				CommonUtils.showToast(this, "再按一次退出程序");
				this.lastBackPressTime = System.currentTimeMillis();
			} else {
				/* 启动程序要点----> 返回主页 */
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Keeps selectedIds in step with one box: ticking appends its id if absent, and unticking
	 * removes every token equal to that id.
	 */
	private class CheckBoxChoiceListener implements OnClickListener {

		private CheckBox checkBox;	
		
		public CheckBoxChoiceListener(CheckBox checkBox) {
			super();
			this.checkBox = checkBox;
		}

		@Override
		public void onClick(View v) {
			if(checkBox.isChecked()){
				// A null or blank list simply becomes this one id.
				if(selectedIds == null){
					selectedIds = Integer.toString(checkBox.getId());
				}else if(selectedIds != null && selectedIds.trim().length() == 0){
					selectedIds = Integer.toString(checkBox.getId());
				}else{
					// Matching compares whole split tokens, so id 1 is not mistaken for the 12 in
					// 12,3.
					String[] temp = selectedIds.split(",");
					boolean exits = false;
					for (int i = 0; i < temp.length; i++) {
						if (temp[i].equals( Integer.toString(checkBox.getId()))) {
							exits = true;
							break;
						}
					}
					if (!exits) {
						selectedIds= selectedIds + "," + Integer.toString(checkBox.getId());
					}
				}
			}else{
				// Unticking when the list is null or blank changes nothing.
				if(selectedIds == null || selectedIds.trim().length() == 0){
					
				}else{
					// The remaining tokens are joined again with commas: removing 5 from 3,5,8
					// gives 3,8, and removing the only id leaves an empty string.
					String[] temp = selectedIds.trim().split(",");
					String newList = "";
					for (int i = 0; i < temp.length; i++) {
						if(!temp[i].equals(Integer.toString( checkBox.getId()))) {
							if (newList != null && newList.length() > 0 ) {
								newList += ",";
							}
							newList += temp[i];
						}									
					}
					selectedIds = newList;					
				}					
			}
		}
	}	

}
