/*
 * Turns the JSON text of server replies into string-keyed HashMaps for the caller, using one
 * static method per kind of reply. Each method parses the text and reads the top-level "result"
 * status. On "success" it builds entity objects such as Reservice, Order, Statistic, Appraise or
 * StoreInfo from the "info" part and stores them under keys specific to that method. On any other
 * status it stores the integer "code". It then stores the status under "result". The methods share
 * no state and can be called in any order. Only JSONException is caught: it is printed and the map
 * is returned as filled so far, which is usually without a "result" key because that key is stored
 * last.
 */
package com.lantezo.business.parser;

import android.util.Log;

import com.lantezo.business.entity.Accounting;
import com.lantezo.business.entity.Appraise;
import com.lantezo.business.entity.Customer;
import com.lantezo.business.entity.Employee;
import com.lantezo.business.entity.FreeSet;
import com.lantezo.business.entity.Messages;
import com.lantezo.business.entity.Order;
import com.lantezo.business.entity.Reservice;
import com.lantezo.business.entity.Statistic;
import com.lantezo.business.entity.StoreInfo;
import com.lantezo.business.entity.StoreServiceItem;
import com.lantezo.business.entity.Tag;
import com.lantezo.business.entity.UpdataData;
import com.lantezo.business.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：JSON结果解析器
 * 
 */
public class ResponseParser {
	/**
	 * 解析基本信息
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseResult(String result){
		// The argument must not be null, because toString is called on it before the try block
		// begins.
		System.out.println("------result------>" + result.toString());
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			System.out.println("------result------>" + jObject.toString());
			// optString gives an empty string when "result" is missing, so such a reply takes the
			// failure branch instead of throwing. Most other methods here use getString, which
			// throws in that case.
			String status = jObject.optString("result");
			if (!status.equals("success")) {
				// optInt returns 0 when "code" is absent or not numeric. For example,
				// {"result":"fail"} yields code 0 and result "fail".
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			
			// Stored on both branches, so a reply that parsed as JSON always yields a map holding
			// its status string.
			map.put("result", status);
		} catch (JSONException e) {
			// Malformed JSON leaves the map empty, with neither "result" nor "code".
			e.printStackTrace();
		}
		return map;
	}
	/**
	 * 解析预约信息
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseReservations(String result){
		Log.i("------Reservation------>","------Reservation------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			// getString throws when "result" is missing. Control then jumps to the catch block,
			// and an empty map is returned.
			String status = jObject.getString("result");
			System.out.println("------Reservation------>" + jObject.toString());
			if (status.equals("success")) {
				// getJSONArray throws when "info" is absent or not an array, so a success reply
				// must carry an array here.
				JSONArray info = jObject.getJSONArray("info");
				if (info != null) {
					List<Reservice> reservations = new ArrayList<Reservice>();
					// One Reservice is built per array element, and the list keeps the server's
					// order.
					for (int i = 0; i < info.length(); i ++) {
						JSONObject object = info.getJSONObject(i);
						Reservice reservation = new Reservice();
						// optInt returns 0 for any missing numeric field, so an absent id becomes
						// 0 rather than failing the parse.
						int id = object.optInt("id");
						reservation.setId(id);
						int storeId = object.optInt("store_id");
						reservation.setStoreId(storeId);
						// This top-level order_id can be replaced below by the id nested in
						// order_info, when that object is present.
						int orderId = object.optInt("order_id");
						reservation.setOrderId(orderId);
						int clientId = object.optInt("user_id");
						reservation.setClientId(clientId);
						int type = object.optInt("type");
						reservation.setType(type);
						int status0 = object.optInt("status");
						reservation.setStatus(status0);
						int durationId = object.optInt("store_time_id");
						reservation.setDurationId(durationId);
						// start_date and create_time are read as longs, and are 0 when absent.
						long date = object.optLong("start_date");
						reservation.setDate(date);
						// optDouble returns NaN, not 0, when a coordinate is missing.
						double lng = object.optDouble("lng");
						reservation.setLng(lng);
						double lat = object.optDouble("lat");
						reservation.setLat(lat);
						long time = object.optLong("create_time");
						reservation.setTime(time);
						String note = object.optString("note");
						reservation.setNote(note);
						
						// getJSONObject throws when "user_info" is missing or not an object. One
						// such element therefore aborts the whole parse, and the map is returned
						// without "obList" or "result".
						JSONObject user_info = object.getJSONObject("user_info");
						if (user_info != null) {
							String name = user_info.optString("name");
							reservation.setClientName(name);
							// The client's phone number is taken from the "username" field.
							String phone = user_info.optString("username");
							reservation.setClientPhone(phone);
							// The "photo_s" variant of the photo is the one kept.
							String photo = user_info.optString("photo_s");
							reservation.setClientPhoto(photo);
						}
						
						// optJSONObject returns null when "order_info" is absent, so the order
						// details stay optional for each reservation.
						JSONObject order_info = object.optJSONObject("order_info");
						if (order_info != null) {
							// Overwrites the order id set from the top-level "order_id" above.
							// When both are present, the nested value wins.
							int orderId1 = order_info.optInt("id");
							reservation.setOrderId(orderId1);
							String orderNo = order_info.optString("order_no");
							reservation.setOrderNo(orderNo);
							String itemName = order_info.optString("project_name");
							reservation.setServeName(itemName);
						}
						
						reservations.add(reservation);	
					}
					
					// Stored under "obList" only on success, and only after every element has
					// parsed.
					map.put("obList", reservations);
				}
			} else {
				// A failure reply stores its numeric code, which is 0 when the field is missing.
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Parses a slot schedule split into up to three day blocks, "now", "next" and "last". Each
	 * present block yields a date and a list of Reservice slots under its own pair of keys. A
	 * block absent from "info" adds no keys.
	 */
	public static HashMap<String, Object> parseReservationSchedule(String result){
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------Reservation------>" + jObject.toString());
			if (status.equals("success")) {
				// optJSONObject returns null when "info" is missing. The map then holds only
				// "result".
				JSONObject info = jObject.optJSONObject("info");
				if (info != null) {
					JSONObject now = info.optJSONObject("now");
					JSONObject next = info.optJSONObject("next");
					JSONObject last = info.optJSONObject("last");
					if (now != null) {
						// The block's date is stored even when its schedule array is empty or
						// missing.
						long today = now.optLong("date");
						List<Reservice> nowList = new ArrayList<Reservice>();
						JSONArray array = now.optJSONArray("schedule");
						// A block without a schedule gives an empty day.
						for (int i = 0; array != null && i < array.length(); i ++) {
							JSONObject object = array.getJSONObject(i);
							Reservice reservation = new Reservice();
							// The slot's own "id" is kept as the duration id, matching the
							// store_time_id used by reservations.
							int durationId = object.optInt("id");
							reservation.setDurationId(durationId);
							// count and max_num are the booked and allowed numbers for the slot,
							// and each is 0 when absent.
							int count = object.optInt("count");
							reservation.setCount(count);
							String startTime = object.optString("start_time");
							reservation.setStartTime(startTime);
							String endTime = object.optString("end_time");
							reservation.setEndTime(endTime);
							long time = object.optLong("create_time");
							reservation.setTime(time);
							
							long effectiveDate = object.optLong("effective_date");
							reservation.setEffectiveDate(effectiveDate);
							int maxNum = object.optInt("max_num");
							reservation.setMaxNum(maxNum);
							int storeId = object.optInt("store_id");
							reservation.setStoreId(storeId);
							long exdate = object.optLong("expiry_date");
							reservation.setExpiryDate(exdate);
							System.out.println("------$$$$$$--------" + reservation.toString());
							
							nowList.add(reservation);
						}
						// The keys "today" and "nowList" are stored together, so either both are
						// present or neither is.
						map.put("today", today);
						map.put("nowList",nowList);
					}
					
					if (next != null) {
						long tomorrow = next.optLong("date");
						List<Reservice> nextList = new ArrayList<Reservice>();
						// Unlike the "now" block, getJSONArray throws when "next" has no schedule
						// array. The catch then skips storing "result", and keys from the "now"
						// block stay in the map.
						JSONArray array = next.getJSONArray("schedule");
						// Reads the same slot fields as the "now" block except create_time, which
						// stays at the Reservice default.
						for (int j = 0; j < array.length(); j ++) {
							JSONObject object = array.getJSONObject(j);
							Reservice nextResService = new Reservice();
							int id = object.optInt("id");
							nextResService.setDurationId(id);
							int storeId = object.optInt("store_id");
							nextResService.setStoreId(storeId);
							String startTime = object.optString("start_time");
							nextResService.setStartTime(startTime);
							String endTime = object.optString("end_time");
							nextResService.setEndTime(endTime);
							int maxNum = object.optInt("max_num");
							nextResService.setMaxNum(maxNum);
							long effectiveDate = object.optLong("effective_date");
							nextResService.setEffectiveDate(effectiveDate);
							long exDate = object.optLong("expiry_date");
							nextResService.setExpiryDate(exDate);
							int count = object.optInt("count");
							nextResService.setCount(count);
							nextList.add(nextResService);
						}
						// Stored as "tomorrow" and "nextList".
						map.put("tomorrow", tomorrow);
						map.put("nextList", nextList);
					}
					
					if (last != null) {
						long after = last.optLong("date");
						List<Reservice> lastList = new ArrayList<Reservice>();
						// As in the "next" block, a "last" block without a schedule array throws
						// and ends parsing.
						JSONArray array = last.getJSONArray("schedule");
						for (int j = 0; j < array.length(); j ++) {
							JSONObject object = array.getJSONObject(j);
							Reservice lastReservice = new Reservice();
							int id = object.optInt("id");
							lastReservice.setDurationId(id);
							int storeId = object.optInt("store_id");
							lastReservice.setStoreId(storeId);
							String startTime = object.optString("start_time");
							lastReservice.setStartTime(startTime);
							String endTime = object.optString("end_time");
							lastReservice.setEndTime(endTime);
							int maxNum = object.optInt("max_num");
							lastReservice.setMaxNum(maxNum);
							long effectiveDate = object.optLong("effective_date");
							lastReservice.setEffectiveDate(effectiveDate);
							long exDate = object.optLong("expiry_date");
							lastReservice.setExpiryDate(exDate);
							int count = object.optInt("count");
							lastReservice.setCount(count);
							lastList.add(lastReservice);
						}
						// Stored as "after" and "lastList".
						map.put("after", after);
						map.put("lastList", lastList);
					}
				}
			} else {
				// getString throws when "code" is absent. The failure map is then returned without
				// "code" or "result".
				Log.i("-----------",jObject.getString("code"));
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析订单信息
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseOrderList(String result){
		// The raw reply is logged before parsing, including its order data.
		Log.i("------order------>","------order------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------order------>" + jObject.toString());
			if (status.equals("success")) {
				List<Order> orders = new ArrayList<Order>();
				// A success reply must carry "info" as an array, otherwise parsing ends in the
				// catch with an empty map.
				JSONArray info = jObject.getJSONArray("info");
				
					// Each element becomes one Order, in array order.
					for (int i = 0; i < info.length(); i ++) {
						JSONObject object = info.getJSONObject(i);
						Order order = new Order(); 
						int id = object.optInt("id");
						order.setId(id);
						String orderNo = object.optString("order_no");
						order.setOrderNo(orderNo);
						int clientId = object.optInt("user_id");
						order.setUserId(clientId);
						int storeId = object.optInt("store_id");
						order.setStoreId(storeId);
						int itemId = object.optInt("project_detail_id");
						order.setItemId(itemId);
						// The user-side status and the store-side status are kept as two separate
						// integers.
						int status0 = object.optInt("user_status");
						order.setUserStatus(status0);
						int storeStatus = object.optInt("store_status");
						order.setStoreStatus(storeStatus);
						// money, lng and lat are doubles, and each is NaN when missing.
						double money = object.optDouble("money");
						order.setMoney(money);
						// is_pay is kept as an int flag, 0 when absent.
						int isPay = object.optInt("is_pay");
						order.setIsPay(isPay);
						double longtitude = object.optDouble("lng");
						order.setLng(longtitude);
						double lantitude = object.optDouble("lat");
						order.setLat(lantitude);
						long createTime = object.optLong("create_time");
						order.setCreateTime(createTime);
						String itemName = object.optString("project_name");
						order.setItemName(itemName);
						String clientName = object.optString("user_name");
						order.setUserName(clientName);
						// The server name comes from "service_name" here, whereas
						// parseAccountDetails reads "employee_name".
						String serverName = object.optString("service_name");
						order.setServerName(serverName);
						
						orders.add(order);	
					}
					
					// "orders" is stored on every successful parse, even when the array is empty.
					map.put("orders", orders);
			} else {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析统计信息
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseStatisticList(String result){
		Log.i("------AllStatistic------>","------AllStatistic------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------AllStatistic------>" + jObject.toString());
			if (status.equals("success")) {
				// "info" is an array of per-month rows, one Statistic each.
				JSONArray jsonArray = jObject.getJSONArray("info");
				List<Statistic> statisticList = new ArrayList<Statistic>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					Statistic statistic = new Statistic();
					// The month number comes from "now_month", and is 0 when absent.
					int month = object.optInt("now_month");
					statistic.setMonth(month);
					int orderCount = object.optInt("order_count");
					statistic.setOrderCount(orderCount);
					// The "have_" counts are mapped to the served order and served reservation
					// totals.
					int servedOrderCount = object.optInt("have_order_count");
					statistic.setServedOrderCount(servedOrderCount);
					int reservedCount = object.optInt("appointment_count");
					statistic.setReservedCount(reservedCount);
					int servedReservationCount = object.optInt("have_appointment_count");
					statistic.setServedReservationCount(servedReservationCount);
					int customerCount = object.optInt("customer_count");
					statistic.setCustomerCount(customerCount);
					// The click count is read from "now_click_count" for every row.
					int clickCount = object.optInt("now_click_count");
					statistic.setStoreClickCount(clickCount);
					statisticList.add(statistic);
				}
				// Stored under "statisticList".
				map.put("statisticList", statisticList);
			}else {
				// getString throws when a failure reply lacks "code", so the map is returned
				// empty.
				Log.i("-----------",jObject.getString("code"));
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	/**
	 * 解析统计信息
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseStatistic(String result){
		Log.i("------statistic------>","------statistic------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------statistic------>" + jObject.toString());
			if (status.equals("success")) {
				// "info" must contain both "all_info" and "now_info" objects, because
				// getJSONObject throws on either missing.
				JSONObject info = jObject.getJSONObject("info");
				JSONObject all_info = info.getJSONObject("all_info");
				Statistic aStatistic = new Statistic();
				// The cumulative figures use the "all_" field prefix and fill one Statistic.
				int orderCount = all_info.optInt("all_order_count");
				aStatistic.setOrderCount(orderCount);
				int servedOrderCount = all_info.optInt("all_have_order_count");
				aStatistic.setServedOrderCount(servedOrderCount);
				int reservedCount = all_info.optInt("all_appointment_count");
				aStatistic.setReservedCount(reservedCount);
				int servedReservationCount = all_info.optInt("all_have_appointment_count");
				aStatistic.setServedReservationCount(servedReservationCount);
				int customerCount = all_info.optInt("all_customer_count");
				aStatistic.setCustomerCount(customerCount);
				int clickCount = all_info.optInt("all_click_count");
				aStatistic.setStoreClickCount(clickCount);
				// Stored before "now_info" is read. If "now_info" is missing, the map keeps
				// "total_info" but gets neither "curr_info" nor "result".
				map.put("total_info", aStatistic);
				
				JSONObject now_info = info.getJSONObject("now_info");
				Statistic currStatistic = new Statistic();
				// The current-period figures use the "now_" prefix and the same six setters as the
				// totals above.
				int orderCount1 = now_info.optInt("now_order_count");
				currStatistic.setOrderCount(orderCount1);
				int servedOrderCount1 = now_info.optInt("now_have_order_count");
				currStatistic.setServedOrderCount(servedOrderCount1);
				int reservedCount1 = now_info.optInt("now_appointment_count");
				currStatistic.setReservedCount(reservedCount1);
				int servedReservationCount1 = now_info.optInt("now_have_appointment_count");
				currStatistic.setServedReservationCount(servedReservationCount1);
				int customerCount1 = now_info.optInt("now_customer_count");
				currStatistic.setCustomerCount(customerCount1);
				int clickCount1 = now_info.optInt("now_click_count");
				currStatistic.setStoreClickCount(clickCount1);
				// Stored under "curr_info".
				map.put("curr_info", currStatistic);
			}else {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析账户列表信息
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseFinancialBalance(String result){
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------FinancialBalance------>" + jObject.toString());
			if (status.equals("success")) {
				// A success reply without an "info" object returns a map holding only "result".
				JSONObject info = jObject.optJSONObject("info");
				if (info != null) {
					// firsttry and all are NaN when missing, since optDouble is used.
					double firsttry = info.optDouble("firsttry");
					double all = info.optDouble("all");
					// This status comes from inside "info", and is separate from the reply's
					// "result" status.
					int status0 = info.optInt("status");
					JSONArray yarray = info.optJSONArray("yiyuan");
					// The list is built in a fixed order: a summary row holding the "all" amount,
					// then one row per "yiyuan" element, then a closing row holding "firsttry".
					// Two "yiyuan" entries therefore give four rows.
					List<Accounting> accountings = new ArrayList<Accounting>();
					Accounting a = new Accounting();
					a.setAccountName("合计");
					a.setAccountNum(all);
					accountings.add(a);
					// Without a "yiyuan" array, only the two fixed rows are returned.
					if (yarray != null) {
						for (int i = 0; i < yarray.length(); i ++) {
							JSONObject o = yarray.getJSONObject(i);
							Accounting accounting = new Accounting();
							int id = o.optInt("id");
							// Only these middle rows get an account id. The two fixed rows keep
							// the Accounting default.
							accounting.setActId(id);
							String name = o.optString("name");
							accounting.setAccountName(name);
							double money = o.optDouble("money");
							accounting.setAccountNum(money);
							accountings.add(accounting);
						}
					}
					
					Accounting b = new Accounting();
					b.setAccountName("首尝特惠");
					b.setAccountNum(firsttry);
					accountings.add(b);
					
					// Stored as "status", next to the account list under "accountings".
					map.put("status", status0);
					map.put("accountings", accountings);
				}
			}else {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析账单列表信息
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseAccountDetails(String result){
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------AccountDetails------>" + jObject.toString());
			if (status.equals("success")) {
				List<Order> orders = new ArrayList<Order>();
				// A success reply is expected to carry an "info" object, because its fields are
				// read on the next line.
				JSONObject info = jObject.optJSONObject("info");
				// The server's "now_date" is passed on under the key "endDate", even when there
				// are no orders.
				long now_date = info.optLong("now_date");
				// optJSONArray returns null when "order_list" is missing. In that case no "orders"
				// key is stored.
				JSONArray array = info.optJSONArray("order_list");
				map.put("endDate", now_date);
				if (array != null) {
					for (int i = 0; i < array.length(); i ++) {
						JSONObject object = array.getJSONObject(i);
						Order order = new Order(); 
						int id = object.optInt("id");
						order.setId(id);
						String orderNo = object.optString("order_no");
						order.setOrderNo(orderNo);
						int clientId = object.optInt("user_id");
						order.setUserId(clientId);
						int storeId = object.optInt("store_id");
						order.setStoreId(storeId);
						int itemId = object.optInt("project_detail_id");
						order.setItemId(itemId);
						// The user and store statuses are read the same way as in parseOrderList.
						int status0 = object.optInt("user_status");
						order.setUserStatus(status0);
						int storeStatus = object.optInt("store_status");
						order.setStoreStatus(storeStatus);
						double money = object.optDouble("money");
						order.setMoney(money);
						int isPay = object.optInt("is_pay");
						order.setIsPay(isPay);
						double longtitude = object.optDouble("lng");
						order.setLng(longtitude);
						double lantitude = object.optDouble("lat");
						order.setLat(lantitude);
						long createTime = object.optLong("create_time");
						order.setCreateTime(createTime);
						String itemName = object.optString("project_name");
						order.setItemName(itemName);
						String clientName = object.optString("user_name");
						order.setUserName(clientName);
						// The server name here is taken from "employee_name".
						String serverName = object.optString("employee_name");
						order.setServerName(serverName);
						
						orders.add(order);	
					}
					
					map.put("orders", orders);
				}
			}else {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析顾客列表信息
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseCustomerList(String result){
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------CustomerList------>" + jObject.toString());
			if (status.equals("success")) {
				List<Customer> customers = new ArrayList<Customer>();
				JSONObject info = jObject.optJSONObject("info");
				// The three counters are read from "info" as ints, and each is 0 when absent.
				int countbymonth = info.optInt("countByMonth");
				int countbyyear = info.optInt("countByYear");
				int allcount = info.optInt("allCount");
				// The counters are stored under lower-case keys that differ from the JSON field
				// names.
				map.put("countbymonth", countbymonth);
				map.put("countbyyear", countbyyear);
				map.put("allcount", allcount);
				JSONArray array = info.optJSONArray("customerList");
				// A reply without the list gives the counts and no customers.
				for (int i = 0; array != null && i < array.length(); i ++) {
					JSONObject object = array.getJSONObject(i);
					Customer customer = new Customer(); 
					int id = object.optInt("id");
					customer.setId(id);
					int userId = object.optInt("user_id");
					customer.setUserId(userId);
					int storeId = object.optInt("store_id");
					customer.setStoreId(storeId);
					// create_time is read as an int here, while the other methods read it as a
					// long.
					int createTime = object.optInt("create_time");
					customer.setCreateTime(createTime);
					String name = object.optString("name");
					customer.setName(name);
					String phone = object.optString("username");
					customer.setPhone(phone);
					// The "photo_s" variant goes into photoTemp, and the full "photo" into photo.
					String photosmall = object.optString("photo_s");
					customer.setPhotoTemp(photosmall);
					String photo = object.optString("photo");
					customer.setPhoto(photo);
					
					customers.add(customer);
				}
				// "customerlist" is stored on success even when the list is missing or empty.
				map.put("customerlist", customers);
			}else {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析评价列表信息
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseTagAppraise(String result){
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			// optString yields an empty string for a missing "result", so such a reply takes the
			// failure branch.
			String status = jObject.optString("result");
			System.out.println("------TagAppraise------>" + jObject.toString());
			if (status.equals("success")) {
				List<Appraise> appraises = new ArrayList<Appraise>();
				// "info" is read as a top-level array of comments.
				JSONArray array = jObject.optJSONArray("info");
				for (int i = 0; i < array.length(); i ++) {
					JSONObject object = array.optJSONObject(i);
					Appraise appraise = new Appraise();
					int id = object.optInt("id");
					appraise.setId(id);
					int userId = object.optInt("user_id");
					appraise.setUserId(userId);
					int storeId = object.optInt("store_id");
					appraise.setStoreId(storeId);
					int reservedId = object.optInt("appointment_id");
					appraise.setReservedId(reservedId);
					int orderId = object.optInt("order_id");
					appraise.setOrderId(orderId);
					int type = object.optInt("type");
					appraise.setType(type);
					// "tag_ids" is read as a single int, so a value that is not one number comes
					// back as 0.
					int tagId = object.optInt("tag_ids");
					appraise.setTagId(tagId);
					String content = object.optString("content");
					appraise.setContent(content);
					long createTime = object.optLong("create_time");
					appraise.setCreateTime(createTime);
					// The numeric score is stored as the appraise's level.
					double score = object.optDouble("score");
					appraise.setLevel(score);
					
					JSONObject customerObject = object.optJSONObject("user_info");
					// A comment without user info keeps an empty customer.
					if (customerObject == null) {
						customerObject = new JSONObject();
					}
					// The customer's user id comes from user_info's own "id", not from the
					// comment's "user_id".
					Customer customer = new Customer();
					int id1 = customerObject.optInt("id");
					customer.setUserId(id1);
					String name = customerObject.optString("name");
					customer.setName(name);
					String photosmall = customerObject.optString("photo_s");
					customer.setPhotoTemp(photosmall);
					String photo = customerObject.optString("photo");
					customer.setPhoto(photo);
					appraise.setCustomer(customer);
					
					appraises.add(appraise);
				}
				// Stored as "appraiseList".
				map.put("appraiseList", appraises);
			}else {
				// A failure reply without "code" makes getString throw, which leaves the map
				// empty.
				Log.i("-----------",jObject.getString("code"));
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析评价列表信息
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseAppraise(String result){
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.optString("result");
			System.out.println("------Appraise------>" + jObject.toString());
			if (status.equals("success")) {
				List<Appraise> appraises = new ArrayList<Appraise>();
				List<Tag> tags = new ArrayList<Tag>();
				JSONObject info = jObject.optJSONObject("info");
				// "info" is an object holding a comment array and a tag array, and both are read
				// from it.
				JSONArray commentArray = info.optJSONArray("commentList");
				JSONArray tagArray = info.optJSONArray("tagList");
				for (int i = 0; i < commentArray.length(); i ++) {
					JSONObject object = commentArray.optJSONObject(i);
					Appraise appraise = new Appraise();
					int id = object.optInt("id");
					appraise.setId(id);
					int userId = object.optInt("user_id");
					appraise.setUserId(userId);
					int storeId = object.optInt("store_id");
					appraise.setStoreId(storeId);
					int reservedId = object.optInt("appointment_id");
					appraise.setReservedId(reservedId);
					int orderId = object.optInt("order_id");
					appraise.setOrderId(orderId);
					int type = object.optInt("type");
					appraise.setType(type);
					int tagId = object.optInt("tag_ids");
					appraise.setTagId(tagId);
					String content = object.optString("content");
					appraise.setContent(content);
					// create_time is read as a long, and is 0 when absent.
					long createTime = object.optLong("create_time");
					appraise.setCreateTime(createTime);
					
					JSONObject customerObject = object.optJSONObject("user_info");
					// A comment without user info keeps an empty customer.
					if (customerObject == null) {
						customerObject = new JSONObject();
					}
					Customer customer = new Customer();
					// The customer part is filled the same way as in parseTagAppraise.
					int id1 = customerObject.optInt("id");
					customer.setUserId(id1);
					String name = customerObject.optString("name");
					customer.setName(name);
					String photosmall = customerObject.optString("photo_s");
					customer.setPhotoTemp(photosmall);
					String photo = customerObject.optString("photo");
					customer.setPhoto(photo);
					appraise.setCustomer(customer);
					
					// The score is read after the customer is attached, but it still fills the
					// same level field.
					double score = object.optDouble("score");
					appraise.setLevel(score);
					appraises.add(appraise);
				}
				// The comments are stored before the tags are parsed. A failure in the tag loop
				// therefore leaves "appraiseList" in the map without "tagList" or "result".
				map.put("appraiseList", appraises);
				
				//解析评价标签
				for (int j = 0; j < tagArray.length(); j ++) {
					JSONObject object = tagArray.optJSONObject(j);
					Tag tag = new Tag();
					// The tag's id comes from "tag_id", not from "id".
					int tagId = object.optInt("tag_id");
					tag.setId(tagId);
					String name = object.optString("name");
					tag.setName(name);
					int type = object.optInt("type");
					tag.setType(type);
					// The store-or-technician flag is kept as a raw int.
					int sot = object.optInt("store_or_technician");
					tag.setStoreOrTechnician(sot);
					// A tag's score is NaN when the field is missing.
					double score = object.optDouble("score");
					tag.setScore(score);
					System.out.println("tag对应的积分"+tag.getScore());
					// count is the number attached to the tag, and is 0 when absent.
					int count = object.optInt("count");
					tag.setCount(count);
					tags.add(tag);
				}
				// Stored as "tagList".
				map.put("tagList", tags);
			
			}else {
				Log.i("-----------",jObject.getString("code"));
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析店铺信息
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseStoreInfo(String result){
		Log.i("------StoreInfo------>","------StoreInfo------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------StoreInfo------>" + jObject.toString());
			if (status.equals("success")) {
				StoreInfo storeInfo = new StoreInfo();
				// getJSONObject throws when "info" is missing, so the map is returned empty in
				// that case.
				JSONObject info = jObject.getJSONObject("info");
				storeInfo.setId(info.optInt("id"));
				storeInfo.setName(info.optString("name"));
				storeInfo.setUserId(info.optInt("user_id"));
				storeInfo.setLogo(info.optString("logo"));
				storeInfo.setBigPic(info.optString("big_pic"));
				storeInfo.setCityId(info.optInt("city_id"));
				storeInfo.setPhone(info.optString("phone"));
				storeInfo.setDescription(info.optString("description"));
				
				// "detail_p" fills the parking info, and "detail_bus" fills the rail info.
				storeInfo.setParkingInfo(info.optString("detail_p"));
				storeInfo.setRailInfo(info.optString("detail_bus"));
				
				storeInfo.setStoreTypeId(info.optInt("store_type_id"));
				// "consumption" becomes the per-person pay, and is NaN when absent.
				storeInfo.setPersonPay(info.optDouble("consumption"));
				storeInfo.setAddress(info.optString("address"));
				storeInfo.setLng(info.optDouble("lng"));
				storeInfo.setLat(info.optDouble("lat"));
				storeInfo.setPostcode(info.optString("postcode"));
				storeInfo.setKeywords(info.optString("keywords"));
				storeInfo.setClickNum(info.optInt("click_num"));
				// The create and update times are longs, and each is 0 when absent.
				storeInfo.setCreateTime(info.optLong("create_time"));
				storeInfo.setUpdateTime(info.optLong("update_time"));
				// The type name is stored as text, next to the numeric store_type_id set above.
				storeInfo.setStoreType(info.optString("store_type"));
				
				// One StoreInfo is stored under "storeInfo".
				map.put("storeInfo", storeInfo);
			}else {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析店铺简介信息
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseStoreSummary(String result){
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------StoreSummary------>" + jObject.toString());
			// Only the status and, on failure, the code are returned. Nothing from "info" is read.
			if (!status.equals("success")) {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析店铺类型
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseStoreTypes(String result){
		Log.i("------ShowStoreTypes------>","------ShowStoreTypes------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------ShowStoreTypes------>" + jObject.toString());
			if (status.equals("success")) {
				// The map goes from type id to name. A repeated id keeps only the later name, and
				// the entry order of the array is not preserved.
				HashMap<Integer, String> types = new HashMap<Integer, String>();
				JSONArray array = jObject.getJSONArray("info");
				for (int i = 0; i < array.length(); i ++) {
					JSONObject object = array.getJSONObject(i);
					int id = object.optInt("id");
					String name = object.optString("name");
					// An element without "id" is filed under 0.
					types.put(id, name);
				}
				
				// Stored as "types".
				map.put("types", types);
			} else {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析体验服务类型
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseItemTypes(String result){
		Log.i("------ShowItemTypes------>","------ShowItemTypes------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------ShowItemTypes------>" + jObject.toString());
			if (status.equals("success")) {
				List<StoreServiceItem> itemtypes = new ArrayList<StoreServiceItem>();
				JSONArray array = jObject.getJSONArray("info");
				for (int i = 0; i < array.length(); i ++) {
					JSONObject object = array.getJSONObject(i);
					int id = object.optInt("id");
					String name = object.optString("name");
					
					StoreServiceItem item = new StoreServiceItem();
					item.setId(id);
					item.setName(name);
					// is_have 1 marks the item as chosen and 0 as not chosen. Any other value,
					// such as 2, leaves the StoreServiceItem's default untouched.
					int isHave = object.optInt("is_have");
					if (isHave == 1) {
						item.setChoosed(true);
					}else if (isHave ==0 ){
						item.setChoosed(false);
					}
					
					itemtypes.add(item);
				}
				// Stored as "itemtypes", in array order.
				map.put("itemtypes", itemtypes);
			} else {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析扫描结果
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseScanResult(String result){
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------ScanResult------>" + jObject.toString());
			if (status.equals("success")) {
				// "info" describes the scanned customer, and getJSONObject throws if it is
				// missing.
				JSONObject info = jObject.getJSONObject("info");
				// The two flags tell the caller whether an appointment and an order list were
				// found.
				boolean reservationFlag = false;
				Reservice reservation = new Reservice();
				boolean orderFlag = false;
				List<Order> orders = new ArrayList<Order>();
					
				// The customer's own id is stored as the reservation's client id.
				int id = info.optInt("id");
				reservation.setClientId(id);
				String name = info.optString("name");
				reservation.setClientName(name);
				String phone = info.optString("username");
				reservation.setClientPhone(phone);
				String photo = info.optString("photo");
				reservation.setClientPhoto(photo);
				
				// optJSONObject returns null when the customer has no "appointment_info", and the
				// flag then stays false.
				JSONObject appointment_info = info.optJSONObject("appointment_info");
				if (appointment_info == null) {
					reservationFlag = false;
					System.out.println("与约为空");
				}else{
					reservationFlag = true;
					
					// Appointment fields fill the same Reservice that already holds the customer
					// details.
					int id1 = appointment_info.optInt("id");
					reservation.setId(id1);
					int storeId = appointment_info.optInt("store_id");
					reservation.setStoreId(storeId);
					int orderId = appointment_info.optInt("order_id");
					reservation.setOrderId(orderId);
					int type = appointment_info.optInt("type");
					reservation.setType(type);
					String note = appointment_info.optString("note");
					reservation.setNote(note);
					long date = appointment_info.optLong("start_date");
					reservation.setDate(date);
					int durationId = appointment_info.optInt("store_time_id");
					reservation.setDurationId(durationId);
					double longtitude = appointment_info.optDouble("lng");
					reservation.setLng(longtitude);
					double lantitude = appointment_info.optDouble("lat");
					reservation.setLat(lantitude);
					long time = appointment_info.optLong("create_time");
					reservation.setTime(time);
					String startDate = appointment_info.optString("start_time");
					reservation.setStartTime(startDate);
					
					// A second "appointment_info" nested inside the first carries the order
					// number, item, money and order time.
					JSONObject appointment_info1 = appointment_info.optJSONObject("appointment_info");
					if (appointment_info1 != null) {
						String no = appointment_info1.optString("order_no");
						reservation.setOrderNo(no);
						String itemName = appointment_info1.optString("project_name");
						reservation.setServeName(itemName);
						double orderMoney = appointment_info1.optDouble("money");
						reservation.setOrderMoney(orderMoney);
						long createTime = appointment_info1.optLong("create_time");
						reservation.setOrderTime(createTime);
					}
				}
				
				// The order list is optional. When present, orderFlag becomes true even if the
				// array is empty.
				JSONArray array = info.optJSONArray("order_list");
				if(array != null){
					orderFlag = true;
					for (int i = 0; i < array.length(); i ++) {
						Order order = new Order();
						// Only id, number, item name, money and create time are read for each
						// scanned order.
						JSONObject object = array.getJSONObject(i);
						int id2 = object.optInt("id");
						order.setId(id2);
						String orderNo = object.optString("order_no");
						order.setOrderNo(orderNo);
						String itemName = object.optString("project_name");
						order.setItemName(itemName);
						double orderMoney = object.optDouble("money");
						order.setMoney(orderMoney);
						long createTime = object.optLong("create_time");
						order.setCreateTime(createTime);
						orders.add(order);
						System.out.println("订单列表=="+order.toString());
					}
					// "orderList" is stored only when the array exists.
					map.put("orderList", orders);
				}							
				
				// The flags and the reservation are always stored on success, so the reservation
				// can hold only customer fields.
				map.put("reservationFlag", reservationFlag);
				map.put("orderFlag", orderFlag);
				map.put("reservation", reservation);	
			}else {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析扫描订单列表确认结果
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseOrderConfirmResult(String result){
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------OrderListConfirmResult------>" + jObject.toString());
			if (status.equals("success")) {
				JSONObject info = jObject.optJSONObject("info");
				// info.status is passed on under the key "type". Without "info", the next read
				// runs against null.
				int type = info.optInt("status");
				
				JSONObject order_info = info.optJSONObject("order_info");
				// A reply without the order keeps an empty one.
				if (order_info == null) {
					order_info = new JSONObject();
				}
				// When the order object is missing, these reads fall back to 0 and empty strings.
				int orderId = order_info.optInt("id");
				String orderNo = order_info.optString("order_no");
				String itemName = order_info.optString("project_name");
				// The four values are stored flat in the map rather than as an entity object.
				map.put("type", type);
				map.put("orderId", orderId);
				map.put("orderNo", orderNo);
				map.put("itemName", itemName);
			}else {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析删除员工结果
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseDeleteEmployee(String result){
		Log.i("------DeleteEmployee------>","------DeleteEmployee------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------DeleteEmployee------>" + jObject.toString());
			// Only the status is read, and the code is added on failure.
			if (!status.equals("success")) {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析添加员工信息
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseAddEmployee(String result){
		Log.i("------AddEmployee------>","------AddEmployee------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------AddEmployee------>" + jObject.toString());
			// The reply carries no data beyond its status and its code on failure.
			if (!status.equals("success")) {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析空闲时间
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseFreeSet(String result){
		Log.i("------FreeSet------>","------FreeSet------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------FreeSet------>" + jObject.toString());
			if (status.equals("success")) {
				List<FreeSet> freeSets = new ArrayList<FreeSet>();
				JSONObject info = jObject.getJSONObject("info");
				// getLong throws when the list-level "effective_date" is missing, unlike the
				// optLong reads used for each slot.
				long effectiveDate = info.getLong("effective_date");
				// "store_time_list" is required, and getJSONArray throws without it.
				JSONArray array = info.getJSONArray("store_time_list");
				for (int i = 0; i < array.length(); i ++) {
					FreeSet set = new FreeSet();
					JSONObject object = array.getJSONObject(i);
					int id = object.optInt("id");
					set.setId(id);
					int storeId = object.optInt("store_id");
					set.setStoreId(storeId);
					String startTime = object.optString("start_time");
					set.setStartTime(startTime);
					String endTime = object.optString("end_time");
					set.setEndTime(endTime);
					int maxNum = object.optInt("max_num");
					set.setMaxNum(maxNum);
					// Each slot has its own effective date, separate from the list-level value
					// above.
					long effectiveDate1 = object.optLong("effective_date");
					set.setEffectiveDate(effectiveDate1);
					long expiryDate = object.optLong("expiry_date");
					set.setExpiryDate(expiryDate);
					// Stored as the slot's create time, and 0 when absent.
					long creatTime = object.optLong("create_time");
					set.setCreateTime(creatTime);
					
					freeSets.add(set);
				}
				// The slot list and the list-level effective date are stored together under
				// "freeSetList" and "effectiveDate".
				map.put("freeSetList", freeSets);
				map.put("effectiveDate", effectiveDate);
			} else {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析订单列表信息
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseOrders(String result){
		Log.i("------orders------>","------orders------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------orders------>" + jObject.toString());
			if (status.equals("success")) {
				List<Order> orders = new ArrayList<Order>();
				// "info" must be an array of orders, and getJSONArray throws otherwise.
				JSONArray array = jObject.getJSONArray("info");
				for (int i = 0; i < array.length(); i ++) {
					Order order = new Order();
					JSONObject object = array.getJSONObject(i);
					int id = object.optInt("id");
					order.setId(id);
					String orderNo = object.optString("order_no");
					order.setOrderNo(orderNo);
					int userId = object.optInt("user_id");
					order.setUserId(userId);
					int storeId = object.optInt("store_id");
					order.setStoreId(storeId);
					int itemId = object.optInt("project_detail_id");
					order.setItemId(itemId);
					int status0 = object.optInt("user_status");
					order.setUserStatus(status0);
					int storeStatus = object.optInt("store_status");
					order.setStoreStatus(storeStatus);
					double money = object.optDouble("money");
					order.setMoney(money);
					int isPay = object.optInt("is_pay");
					order.setIsPay(isPay);
					// The same fields as parseOrderList are read, including "service_name" for the
					// server.
					double lantitude = object.optDouble("lat");
					order.setLat(lantitude);
					double longtitude = object.optDouble("lng");
					order.setLng(longtitude);
					long createTime = object.optLong("create_time");
					order.setCreateTime(createTime);
					String itemName = object.optString("project_name");
					order.setItemName(itemName);
					String clientName = object.optString("user_name");
					order.setUserName(clientName);
					String serverName = object.optString("service_name");
					order.setServerName(serverName);
					
					orders.add(order);
				}
				// Stored under "orderList", a different key from the one parseOrderList uses.
				map.put("orderList", orders);
			}else {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析消息列表
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseMessages(String result){
		Log.i("------message------>","------message------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------message------>" + jObject.toString());
			if (status.equals("success")) {
				List<Messages> messageList = new ArrayList<Messages>();
				JSONObject info = jObject.getJSONObject("info");
				// The server's "now_time" is passed on as "now", and is 0 when absent.
				long now = info.optLong("now_time");
				// "message_list" is required, and getJSONArray throws without it.
				JSONArray array = info.getJSONArray("message_list");
				for (int i = 0; i < array.length(); i ++) {
					Messages messages = new Messages();
					JSONObject object = array.getJSONObject(i);
					int id = object.optInt("id");
					messages.setId(id);
					// The message's "type" is stored as its status.
					int status0 = object.optInt("type");
					messages.setStatus(status0);
					String clientName = object.optString("name");
					messages.setClientName(clientName);
					long time = object.optLong("create_time");
					messages.setTime(time);
					
					// The appointment details are optional per message. Without them, the order
					// and reservation fields keep their defaults.
					JSONObject appointmentInfo = object.optJSONObject("appointment_info");
					if (appointmentInfo != null) {
						String orderNo = appointmentInfo.optString("order_no");
						messages.setOrderNo(orderNo);
						String note = appointmentInfo.optString("note");
						messages.setNote(note);
						long date = appointmentInfo.optLong("start_date");
						// The appointment date is a long, while its start time stays a string.
						messages.setReservationDate(date);
						String time1 = appointmentInfo.optString("start_time");
						messages.setReservationTime(time1);
						String itemName = appointmentInfo.optString("project_name");
						messages.setItemName(itemName);
					}
					
					messageList.add(messages);
				}
				map.put("now", now);
				// Stored as "messages", together with "now".
				map.put("messages", messageList);
			}else {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析密码操作结果
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parsePasswordResult(String result){
		Log.i("------Pwd------>","------Pwd------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------Pwd------>" + jObject.toString());
			// A password operation returns only its status and, on failure, its code.
			if (!status.equals("success")) {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 解析意见反馈操作情况
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseSuggestionResult(String result){
		Log.i("------Suggestion------>","------Suggestion------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------Suggestion------>" + jObject.toString());
			// Suggestion feedback returns only its status and, on failure, its code.
			if (!status.equals("success")) {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 获取登录用户信息
	 * 
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseUser(String result) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			// The User is created before parsing. A failure reply therefore still carries an empty
			// User under "user".
			User user = new User();
			JSONObject jobject = new JSONObject(result);
			String status = jobject.getString("result");
			System.out.println("------Jordan------>" + jobject.toString());
			if (status.equals("success")) {
					// The "info" object holds the login id, token and store id.
					JSONObject userInfo = jobject.optJSONObject("info");
					
					int id = userInfo.optInt("id");
					user.setId(id);
					String token = userInfo.optString("login_token");
					user.setLoginToken(token);
					int storeId = userInfo.optInt("store_id");
					user.setStoreId(storeId);
					
					// The push setting "is_push" is stored under the key "status".
					int is_push = userInfo.optInt("is_push");
					map.put("status", is_push);
					
			} else {
				int code = jobject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
			// "user" is stored after "result" on both branches. It is only missing when a
			// JSONException occurred.
			map.put("user", user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	/**
	 * 功能：解析版本更新数据
	 * @param result
	 * @return
	 */
	public static HashMap<String, Object> parseUpdateData(String result) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			// The argument must not be null, because toString is called on it before parsing.
			System.out.println("------------>" + result.toString());
			JSONObject jsObject = new JSONObject(result);
			String status = jsObject.getString("result");
			// "success".equals is used here, while the other methods call equals on the status
			// string.
			if ("success".equals(status)) {
				JSONObject info = jsObject.getJSONObject("info");
				
				String apkUrl = info.optString("file_url");
				int versionCode = info.optInt("version_code");
				// create_time is kept as a string in this reply, not as a long.
				String releaseTime = info.optString("create_time");
				String versionName = info.optString("version_name");
				String msg = info.optString("create_msg");
				
				UpdataData updataData = new UpdataData();
				updataData.setApkUrl(apkUrl);
				updataData.setReleaseTime(releaseTime);
				updataData.setVersionCode(versionCode);
				updataData.setVersionName(versionName);
				updataData.setMsg(msg);
				
				// One UpdataData is stored under "updata".
				map.put("updata", updataData);
				
			} else {
				int errorCode = jsObject.optInt("code");
				map.put("code", errorCode);
			}
			map.put("result", status);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return map;
	}
	/**
	 * Parses a store's staff list into Employee objects under "employees". A failure reply yields
	 * "code" instead, and both cases end with "result".
	 */
	public static HashMap<String, Object> parseEmployees(String result){
		Log.i("------Employees------>","------Employees------>"+ result);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(result);
			String status = jObject.getString("result");
			System.out.println("------Employees------>" + jObject.toString());
			if (status.equals("success")) {
				List<Employee> employees = new ArrayList<Employee>();
				// "info" must be an array, and getJSONArray throws otherwise.
				JSONArray info = jObject.getJSONArray("info");
					for (int i = 0; i < info.length(); i ++) {
						JSONObject object = info.getJSONObject(i);
						Employee employee = new Employee();
						
						employee.setId(object.optInt("id"));
						employee.setStoreId(object.optInt("store_id"));
						employee.setName(object.optString("name"));
						// The "photo_s" variant goes into photoTemp, and the full "photo" into
						// photo.
						employee.setPhotoTemp(object.optString("photo_s"));
						employee.setPhoto(object.optString("photo"));
						// An employee's score is NaN when the field is missing.
						employee.setScore(object.optDouble("score"));
						employees.add(employee);
						
					}
					// Stored on success even when the array is empty.
					map.put("employees", employees);
			} else {
				int code = jObject.optInt("code");
				map.put("code", code);
			}
			map.put("result", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
