/*
 * Wraps Android SharedPreferences in static getter and setter pairs that persist app state such as
 * the device id, the logged-in user, the order list, confirmation data, several flags and login
 * image paths. Each method opens a named private preferences file, reads or writes one or more
 * keys, and setters apply their changes with a synchronous commit. Many unrelated values share the
 * file named by PROJECT_ID_PREFS, so their keys must stay distinct within that file. Getters fall
 * back to fixed defaults when a key was never written. Arbitrary objects can also be stored as
 * Base64 text of their Java serialization and read back as a list.
 */
package com.lantezo.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Base64;

import com.lantezo.business.entity.Order;
import com.lantezo.business.entity.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; each call looks up its preferences file through the given Context, so
 * no state is kept between calls.
 */
public class SharedPrefs {
	
	/* Shared Preferences column name constant --begin */	
	// 设备信息
	private final static String DEVICE_ID_PREFS = "device_id";
	
	// 用户照片信息
	public final static String USER_MESSAGE_PREFS = "user_message";
	
	// 确认信息
	private final static String CONFIRM_STATUS_PREFS = "confirm_status";
	
	// 确认标识
	private final static String CONFIRM_FLAG_PREFS = "confirm_flag";

	// 用户信息
	private final static String USER_INFO_PREFS = "user_info";

	// 用户登入判断信息
	private final static String USER_LOGIN_PREFS = "user_login";

	// 推送标识
	private final static String PUSH_FLAG_PREFS = "push_flag";

	// 订单列表
	private final static String ORDERS_INFO_PREFS = "orders_info";
	
	// 通知信息
	private final static String NOTIFY_INFO_PREFS = "notify_info";
	
	// 工程ID
	private final static String PROJECT_ID_PREFS = "prject_Id";

	// 登录图片信息
	private final static String LOGIN_IMG_INFO_PREFS = "login_img_info";

	// Intent进入标识
	private final static String INTENT_INFO_PREFS = "intent_info";

	// 用户信息
	private final static String USER_INFO_SECONDARY_PREFS = "user_info";

	// 获取Object集合的Key
	private final static String LIST_KEY = "list";

	/* Shared Preferences column name constant --end */
	
	
	public static void setDeviceId(Context ctx, String data) {
		// The file and the key share the same name; commit writes synchronously and its success
		// result is ignored.
		SharedPreferences sp = ctx.getSharedPreferences(DEVICE_ID_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(DEVICE_ID_PREFS, data);
		editor.commit();
	}
	
	public static String getDeviceId(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(DEVICE_ID_PREFS, Context.MODE_PRIVATE);
		// Returns an empty string until setDeviceId has been called.
		return sp.getString(DEVICE_ID_PREFS, "");
	}

	public static void setPhoto(Context context,String path){
		SharedPreferences sp = context.getSharedPreferences(USER_MESSAGE_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("Photo", path);
		editor.commit();
	}

	public static String getPhoto(Context context){
		SharedPreferences sp = context.getSharedPreferences(USER_MESSAGE_PREFS, Context.MODE_PRIVATE);
		// Unlike most getters here the default is null, so callers must handle a missing photo
		// path.
		return sp.getString("Photo", null);
	}
	
	public static void saveConfirmStatus(Context ctx, Bundle bundle){
		SharedPreferences sp = ctx.getSharedPreferences(CONFIRM_STATUS_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Copies four order fields out of the bundle; an absent int key in the bundle gives 0.
		editor.putString("orderNo", bundle.getString("orderNo"));
		editor.putString("itemName", bundle.getString("itemName"));
		editor.putInt("orderType", bundle.getInt("orderType"));
		editor.putInt("orderId", bundle.getInt("orderId"));
		editor.commit();
	}
	
	public static Bundle getConfirmStatus(Context ctx){
		SharedPreferences sp = ctx.getSharedPreferences(CONFIRM_STATUS_PREFS, Context.MODE_PRIVATE);
		Bundle bundle = new Bundle();
		// Always returns a new Bundle with all four keys set; fields never saved come back as an
		// empty string or 0.
		bundle.putString("orderNo", sp.getString("orderNo", ""));
		bundle.putString("itemName", sp.getString("itemName", ""));
		bundle.putInt("orderType", sp.getInt("orderType", 0));
		bundle.putInt("orderId", sp.getInt("orderId", 0));
		return bundle;
	}
	
	public static void setConfirmFlag(Context ctx, boolean flag){
		SharedPreferences sp = ctx.getSharedPreferences(CONFIRM_FLAG_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("flag", flag);
		editor.commit();
	}
	
	public static boolean isConfirmFlag(Context ctx){
		SharedPreferences sp = ctx.getSharedPreferences(CONFIRM_FLAG_PREFS, Context.MODE_PRIVATE);
		// This "flag" key is separate from the "flag" key read by isProjectFlag because the two
		// live in different preferences files.
		return sp.getBoolean("flag", false);
	}

	public static void saveUser(Context ctx, User user) {
		SharedPreferences sp = ctx.getSharedPreferences(USER_INFO_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Passing null clears every key in the user file, after which getUser returns id 0, store
		// id 0 and an empty token.
		if (user == null) {
			editor.clear();
		} else {
			editor.putInt("id", user.getId());
			editor.putString("login_token", user.getLoginToken());
			editor.putInt("store_id", user.getStoreId());
		}
		editor.commit();
	}
	
	public static User getUser(Context ctx) {
		// Never returns null: a User is built from stored values or their defaults even when
		// nothing was saved.
		User user = new User();
		SharedPreferences sp = ctx.getSharedPreferences(USER_INFO_PREFS, Context.MODE_PRIVATE);
		user.setId(sp.getInt("id", 0));
		user.setStoreId(sp.getInt("store_id", 0));
		user.setLoginToken(sp.getString("login_token", ""));
		return user;
	}
	
	public static void saveOrders(Context ctx, List<Order> orders) {
		SharedPreferences sp = ctx.getSharedPreferences(ORDERS_INFO_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Clearing first removes keys left by a longer earlier list, e.g. saving 2 orders after 5
		// drops the keys from index 2 to 4.
		editor.clear();
		// With null orders the cleared editor is never committed, so the previously stored list
		// stays in place.
		if (orders != null) {
			editor.putInt("num", orders.size());
			for (int i = 0; i < orders.size(); i++) {
				Order order = orders.get(i);
				// Each field key is prefixed with the list index, e.g. the third order's id goes
				// under "2id"; the item name is stored under the project_name key.
				editor.putInt(i + "id", order.getId());
				editor.putString(i + "order_no", order.getOrderNo());
				System.out.println("ItemName====="+order.getItemName());
				editor.putString(i + "project_name", order.getItemName());
				// Money is kept as text built by string concatenation, e.g. 12.5 becomes "12.5",
				// and getOrders parses it back.
				editor.putString(i + "money", order.getMoney() + "");
				editor.putLong(i + "create_time", order.getCreateTime());
			}
			editor.commit();
		}
	}
	
	public static List<Order> getOrders(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(ORDERS_INFO_PREFS, Context.MODE_PRIVATE);
		List<Order> list = new ArrayList<Order>();
		// A count of 0 when nothing was saved yields an empty list rather than null.
		int num = sp.getInt("num", 0);
		for (int i = 0; i < num; i++) {
			Order order = new Order();
			int id = sp.getInt(i + "id", 0);
			// Fields whose stored value is 0 or empty are left unset on the new Order instead of
			// being assigned the default.
			if (id > 0) {
				order.setId(id);
			}
			String orderNo = sp.getString(i + "order_no", "");
			if (CommonUtils.isNotEmpty(orderNo)) {
				order.setOrderNo(orderNo);
			}
			String itemName = sp.getString(i + "project_name", "");
			System.out.println("ItemName====="+itemName);
			if (CommonUtils.isNotEmpty(itemName)) {
				order.setItemName(itemName);
			}
			String money = sp.getString(i + "money", "");
			if (CommonUtils.isNotEmpty(money)) {
				// parseDouble throws NumberFormatException if the stored text is not a number, and
				// nothing here catches it.
				order.setMoney(Double.parseDouble(money));
			}
			long createTime = sp.getLong(i + "create_time", 0);
			if (createTime > 0) {
				order.setCreateTime(createTime);
			}
			// Entries without a positive id are dropped, so the returned list can be shorter than
			// num.
			if (order.getId() > 0) {
				list.add(order);
			}
		}
		return list;
	}

	/**
	 * 保存用户是否登入的TAG
	 * @param ctx
	 * @param data
	 */
	public static void setUserLogin(Context ctx,boolean data){
		SharedPreferences sp = ctx.getSharedPreferences(USER_LOGIN_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("USER_LOGIN_FLAG", data);
		editor.commit();
	}
	/**
	 * 获取用户是否登入的TAG
	 * @param ctx
	 * @return
	 */
	public static boolean isUserLogin(Context ctx){
		SharedPreferences sp = ctx.getSharedPreferences(USER_LOGIN_PREFS, Context.MODE_PRIVATE);
		// False until setUserLogin(true) has been saved.
		return sp.getBoolean("USER_LOGIN_FLAG", false);
	}

	/**
	 * 保存推送消息的TAG
	 * @param ctx
	 * @param data
	 */
	public static void setPushFlag(Context ctx, boolean data){
		SharedPreferences sp = ctx.getSharedPreferences(PUSH_FLAG_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("PUSH_FLAG", data);
		editor.commit();
	}
	/**
	 * 获取推送消息的TAG
	 * @param ctx
	 * @return
	 */
	public static boolean isPushFlag(Context ctx){
		SharedPreferences sp = ctx.getSharedPreferences(PUSH_FLAG_PREFS, Context.MODE_PRIVATE);
		// Defaults to true, so push is treated as on until setPushFlag(false) is saved.
		return sp.getBoolean("PUSH_FLAG", true);
	}
	
	/**
	 * 保存通知信息
	 * @param ctx
	 * @param data
	 */
	public static void setNotifyInfo(Context ctx,String data){
		SharedPreferences sp = ctx.getSharedPreferences(NOTIFY_INFO_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("notify",data);
		editor.commit();
	}
	/**
	 * 获取通知信息
	 * @param ctx
	 * @return
	 */
	public static String getNotifyInfo(Context ctx){
		SharedPreferences sp = ctx.getSharedPreferences(NOTIFY_INFO_PREFS, Context.MODE_PRIVATE);
		// Returns an empty string when no notification text has been saved.
		return sp.getString("notify","");
	}
	
	/**
	 * 保存到期提醒通知
	 * @param ctx
	 * @param data
	 */
	public static void setDueRemindInfo(Context ctx,String data){
		// Stored in the file named by PROJECT_ID_PREFS, which several methods below also use, each
		// under its own key.
		SharedPreferences sp = ctx.getSharedPreferences(PROJECT_ID_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("DueRemind",data);
		editor.commit();
	}
	/**
	 * 获取到期提醒信息
	 * @param ctx
	 * @return
	 */
	public static String getDueRemindInfo(Context ctx){
		SharedPreferences sp = ctx.getSharedPreferences(PROJECT_ID_PREFS, Context.MODE_PRIVATE);
		// Returns a fixed placeholder message rather than an empty string when nothing was saved.
		return sp.getString("DueRemind","无到期提醒信息");
	}
	/**
	 *  获取某条数据的状态值
	 * @param ctx
	 * @return
	 */
	public static int getState(Context ctx){
		SharedPreferences sp = ctx.getSharedPreferences(PROJECT_ID_PREFS, Context.MODE_PRIVATE);
		// Returns 0 when the "state" key is absent from the shared project file.
		return sp.getInt("state", 0);
	}
	
	public static int getExamineAndApprove(Context ctx){
		SharedPreferences sp = ctx.getSharedPreferences(PROJECT_ID_PREFS, Context.MODE_PRIVATE);
		return sp.getInt("ExamineAndApprove", 0);
	}
	
	/**
	 * 保存类型编号
	 * @param ctx
	 * @param data
	 */
	public static void setProjectType(Context ctx,int data){
		// Uses the shared project file with the key "type"; getProjectType returns 0 until this is
		// called.
		SharedPreferences sp = ctx.getSharedPreferences(PROJECT_ID_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("type",data);
		editor.commit();
	}
	/**
	 * 获取类型编号
	 * @param ctx
	 * @return
	 */
	public static int getProjectType(Context ctx){
		SharedPreferences sp = ctx.getSharedPreferences(PROJECT_ID_PREFS, Context.MODE_PRIVATE);
		return sp.getInt("type",0);
	}

	public static void setIntentIn(Context context,boolean data){
		SharedPreferences sp = context.getSharedPreferences(INTENT_INFO_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("is_Intent_in", data);
		editor.commit();
	}

	public static boolean isIntentIn(Context context){
		SharedPreferences sp = context.getSharedPreferences(INTENT_INFO_PREFS, Context.MODE_PRIVATE);
		// False until setIntentIn(true) has been saved.
		return sp.getBoolean("is_Intent_in", false);
	}

	public static void setFirstIn(Context context,boolean data){
		SharedPreferences sp = context.getSharedPreferences("first_in", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("is_in", data);
		editor.commit();
	}

	public static boolean isFirstIn(Context context){
		SharedPreferences sp = context.getSharedPreferences("first_in", Context.MODE_PRIVATE);
		// False until setFirstIn(true) has been saved.
		return sp.getBoolean("is_in", false);
	}
	
	public static void saveLoginImages(Context context,String firstImg,String secondImg,String thirdImg,String forthImg){
		SharedPreferences sp = context.getSharedPreferences(LOGIN_IMG_INFO_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// The four paths go under four fixed keys in one commit, so a later call replaces all four
		// together.
		editor.putString("firstImg", firstImg);
		editor.putString("secondImg", secondImg);
		editor.putString("thirdImg", thirdImg);
		editor.putString("forthImg", forthImg);
		System.out.println("firstImg****"+firstImg+"secondImg="+secondImg+"thirdImg="+thirdImg+"forthImg"+forthImg);
		editor.commit();
	}

	public static List<String> getLoginImages(Context context){
		SharedPreferences sp = context.getSharedPreferences(LOGIN_IMG_INFO_PREFS, Context.MODE_PRIVATE);
		List<String> data = new ArrayList<String>();
		data.clear();
		// Always returns exactly four entries in first-to-fourth order, with an empty string for
		// any not saved.
		data.add(sp.getString("firstImg", ""));
		data.add(sp.getString("secondImg", ""));
		data.add(sp.getString("thirdImg", ""));
		data.add(sp.getString("forthImg", ""));
		return data;
	}
	

	public static void setPrivacyAccepted(Context context,boolean data){
		SharedPreferences sp = context.getSharedPreferences(PROJECT_ID_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("is_privacy", data);
		editor.commit();
	}

	public static boolean isPrivacyAccepted(Context context){
		SharedPreferences sp = context.getSharedPreferences(PROJECT_ID_PREFS, Context.MODE_PRIVATE);
		// Not accepted until setPrivacyAccepted has written the key.
		return sp.getBoolean("is_privacy", false);
	}


	public static void setProjectFlag(Context context,boolean data){
		SharedPreferences sp = context.getSharedPreferences(PROJECT_ID_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// This "flag" key lives in the PROJECT_ID_PREFS file, so it is independent of the confirm
		// flag that uses the same key name.
		editor.putBoolean("flag", data);
		editor.commit();
	}

	public static boolean isProjectFlag(Context context){
		SharedPreferences sp = context.getSharedPreferences(PROJECT_ID_PREFS, Context.MODE_PRIVATE);
		return sp.getBoolean("flag", false);
	}

	public static void saveSettingViewSize(Context context,int width,int height){

		SharedPreferences sp = context.getSharedPreferences(PROJECT_ID_PREFS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Both dimensions are written in one commit so they are stored together; each getter below
		// returns 0 if never saved.
		editor.putInt("saveSettingViewWidth",width);
		editor.putInt("saveSettingViewHeight",height);
		editor.commit();
	}

	public static int getSettingViewHeight(Context context){
		SharedPreferences sp = context.getSharedPreferences(PROJECT_ID_PREFS, Context.MODE_PRIVATE);
		return sp.getInt("saveSettingViewHeight", 0);
	}


	public static int getSettingViewWidth(Context context){
		SharedPreferences sp = context.getSharedPreferences(PROJECT_ID_PREFS, Context.MODE_PRIVATE);
		return sp.getInt("saveSettingViewWidth", 0);
	}


	/**
	 * 把Object保存到SharedPreferences中
	 * @param object
	 * @param ctx
	 */
	public static void saveObjectToPrefs(Object object,Context ctx,String prefsName){
		SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		// The object is wrapped in a one-element list, so getObjectList returns that list and
		// callers read element 0.
		List<Object> objList = new ArrayList<Object>();
		objList.add(object);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// The object and everything it references must be Serializable, otherwise writeObject
			// throws NotSerializableException, which is caught below and nothing is stored.
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(objList);
			// The serialized bytes are turned into Base64 text because SharedPreferences stores
			// strings, not byte arrays.
			String strObj = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			// The key is always LIST_KEY, so each call replaces the previous object in that file;
			// distinct objects need distinct prefsName values.
			editor.putString(LIST_KEY, strObj);
			editor.commit();
			oos.close();
		}catch (IOException e) {
			e.printStackTrace();
		}finally {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 从SharedPreferences中获取实体对象集合
	 * @param ctx
	 * @return
	 */
	public static List<Object> getObjectList(Context ctx,String prefsName){

		SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Reverses saveObjectToPrefs: reads the Base64 text under LIST_KEY and decodes it back
		// into serialized bytes.
		byte[] base64Bytes = Base64.decode(sp.getString(LIST_KEY, "").getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
		try {
			ObjectInputStream ois = new ObjectInputStream(bais);
			 // Unchecked cast; it returns whatever list saveObjectToPrefs wrote, and the stored
			 // element types must still be loadable classes.
			 List<Object> list = (List<Object>) ois.readObject();
			ois.close();
			return list;
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}finally {
			try {
				bais.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached after any stream, I/O or class lookup failure, so callers must check for null.
		return null;
	}

}
