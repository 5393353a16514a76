/*
 * Stand-in for the store's back end, which can't be had here: a small HTTP server on loopback that
 * answers the app's requests as ../shared/PROTOCOL.md describes them. Every reply is computed from
 * data.json (one store with its account, staff, customers, orders, reservations, time slots,
 * comments and activities) and from what earlier requests changed. It also serves the image files
 * under app_test/ and photo/, the update package under update/, and takes the customer's answer to
 * an order confirmation (customer_confirm), which the customer's own app would send.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

	public static final int DEFAULT_PORT = 8686;
	private static final long DAY = 86400;

	private final File home;
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final List<JSONObject> suggestions = new ArrayList<>();
	private JSONObject data;
	private String token;
	private HttpServer http;

	public StandInServer(File home) {
		this.home = home;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		new StandInServer(new File(args.length > 1 ? args[1] : "stubs/server")).start(port);
		System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
	}

	public void start(int port) throws IOException, JSONException {
		reset("data.json");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/** Reloads the data file (data.json, or data-empty.json: the store alone), forgets the login, uploads and suggestions. */
	public synchronized void reset(String dataFile) throws IOException, JSONException {
		if (dataFile.contains("/")) {
			throw new IllegalArgumentException(dataFile);
		}
		load(new String(Files.readAllBytes(new File(home, dataFile).toPath()), StandardCharsets.UTF_8));
	}

	/** Takes the data set given as JSON text, in data.json's form, and forgets the rest as reset does. */
	private synchronized void load(String json) throws JSONException {
		data = new JSONObject(json);
		// the app sends passwords as md5 hex
		JSONObject account = data.getJSONObject("account");
		account.put("password_md5", md5(account.getString("password")));
		token = null;
		uploads.clear();
		suggestions.clear();
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		byte[] body;
		String type = "application/json; charset=UTF-8";
		int status = 200;
		try {
			if ("GET".equals(ex.getRequestMethod())) {
				body = file(path);
				type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
				if (body == null) {
					status = 404;
					body = new byte[0];
				}
			} else {
				Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
				String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
				body = answer(path, form, host).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private byte[] file(String path) throws IOException {
		String name = path.replaceFirst("^(app_test|photo|update)/", "");
		if (name.equals(path) || name.contains("..")) {
			return null;
		}
		synchronized (this) {
			if (uploads.containsKey(name)) {
				return uploads.get(name);
			}
		}
		File f = new File(new File(home, "files"), name);
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	synchronized JSONObject answer(String path, Map<String, String> p, String host) throws Exception {
		switch (path) {
		case "reset":
			if (p.containsKey("json")) {
				load(p.get("json"));
			} else {
				reset(p.getOrDefault("data", "data.json"));
			}
			return ok(null);
		case "user_login":
			return login(p);
		case "customer_confirm":
			return customerConfirm(p);
		}
		JSONObject account = data.getJSONObject("account");
		if (token == null || !token.equals(p.get("login_token"))
				|| !String.valueOf(account.getInt("id")).equals(p.get("user_id"))) {
			return fail(11);
		}
		switch (path) {
		case "messages":
			return messages(p);
		case "store_info":
			return ok(storeInfo());
		case "update_store_info":
			return updateStoreInfo(p);
		case "store_type":
			return ok(data.getJSONArray("store_types"));
		case "store_item_type":
			return ok(itemTypes());
		case "update_store_item_info":
			data.getJSONObject("store").put("item_ids", new JSONArray("[" + p.get("projet_ids") + "]"));
			return ok(null);
		case "store_employees":
			return employees(p);
		case "delete_employees":
			return deleteEmployee(p);
		case "add_employee":
			return addEmployee(p);
		case "orderlist_confirm":
			return orderListConfirm(p);
		case "order_confirm_result":
			return orderConfirmResult(p);
		case "free_set":
			return freeSet(p);
		case "financialbalance":
			return financialBalance(p);
		case "account_details":
			return accountDetails(p);
		case "customerlist":
			return customerList(p);
		case "all_appraise":
			return allAppraise(p);
		case "tag_appraise":
			return tagAppraise(p);
		case "change_pwd":
			return changePwd(p);
		case "store_suggestion":
			suggestions.add(new JSONObject(p));
			return ok(null);
		case "the_reservations":
			return slotReservations(p);
		case "three_reservations":
			return threeDays(p);
		case "order_list":
			return orderList(p);
		case "push_switch":
			account.put("is_push", Integer.parseInt(p.get("is_push")));
			return ok(null);
		case "version_update":
			return versionUpdate(p, host);
		case "scan_code":
			return scanCode(p);
		case "statistic":
			return statistic();
		case "all_statistic":
			return allStatistic(p);
		default:
			return fail(4);
		}
	}

	// ---- requests ----

	private JSONObject login(Map<String, String> p) throws Exception {
		JSONObject account = data.getJSONObject("account");
		if (!account.getString("username").equals(p.get("username"))) {
			return fail(1);
		}
		if (!account.getString("password_md5").equals(p.get("password"))) {
			return fail(2);
		}
		token = UUID.randomUUID().toString();
		JSONObject info = new JSONObject();
		info.put("id", account.getInt("id"));
		info.put("login_token", token);
		info.put("store_id", account.getInt("store_id"));
		info.put("is_push", account.getInt("is_push"));
		return ok(info);
	}

	private JSONObject changePwd(Map<String, String> p) throws Exception {
		JSONObject account = data.getJSONObject("account");
		if (!account.getString("password_md5").equals(p.get("oldpassword"))) {
			return fail(2);
		}
		if (p.get("newpassword").equals(p.get("oldpassword"))) {
			return fail(18);
		}
		account.put("password_md5", p.get("newpassword"));
		return ok(null);
	}

	private JSONObject messages(Map<String, String> p) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject r : list("reservations")) {
			JSONObject m = new JSONObject();
			m.put("id", r.getInt("id"));
			m.put("type", 1);
			m.put("name", customer(r.getInt("user_id")).getString("name"));
			m.put("create_time", ago(r.getDouble("created_days_ago")));
			JSONObject a = new JSONObject();
			JSONObject order = byId("orders", r.optInt("order_id"));
			a.put("order_no", order == null ? "" : order.getString("order_no"));
			a.put("project_name", order == null ? "" : itemName(order));
			a.put("note", r.getString("note"));
			a.put("start_date", day(r.getInt("day")));
			a.put("start_time", slot(r.getInt("store_time_id")).getString("start_time"));
			m.put("appointment_info", a);
			rows.add(m);
		}
		rows.sort(Comparator.comparingLong((JSONObject m) -> m.optLong("create_time")).reversed());
		JSONArray page = page(rows, p);
		if (page == null) {
			return fail(5);
		}
		JSONObject info = new JSONObject();
		info.put("now_time", now());
		info.put("message_list", page);
		return ok(info);
	}

	private JSONObject storeInfo() throws JSONException {
		JSONObject store = new JSONObject(data.getJSONObject("store").toString());
		store.put("store_type", byId("store_types", store.getInt("store_type_id")).getString("name"));
		store.put("click_num", data.getJSONArray("clicks_days_ago").length());
		store.put("create_time", ago(store.getDouble("created_days_ago")));
		store.put("update_time", store.optLong("update_time", store.getLong("create_time")));
		store.remove("item_ids");
		store.remove("created_days_ago");
		store.remove("settled_months");
		return store;
	}

	private JSONObject updateStoreInfo(Map<String, String> p) throws JSONException {
		JSONObject store = data.getJSONObject("store");
		for (String key : new String[] { "description", "detail_p", "detail_bus" }) {
			if (p.containsKey(key)) {
				store.put(key, p.get(key));
			}
		}
		if (p.containsKey("consumption")) {
			store.put("consumption", Double.parseDouble(p.get("consumption")));
		}
		if (p.containsKey("store_type_id")) {
			int typeId = Integer.parseInt(p.get("store_type_id"));
			if (byId("store_types", typeId) == null) {
				return fail(4);
			}
			store.put("store_type_id", typeId);
		}
		if (p.containsKey("logo")) {
			String name = "upload/logo_" + System.nanoTime() + "." + p.getOrDefault("logo_type", "png");
			uploads.put(name, Base64.getMimeDecoder().decode(p.get("logo")));
			store.put("logo", name);
		}
		store.put("update_time", now());
		return ok(null);
	}

	private JSONArray itemTypes() throws JSONException {
		JSONArray chosen = data.getJSONObject("store").getJSONArray("item_ids");
		JSONArray out = new JSONArray();
		for (JSONObject item : list("items")) {
			JSONObject o = new JSONObject(item.toString());
			o.put("is_have", contains(chosen, item.getInt("id")) ? 1 : 0);
			out.put(o);
		}
		return out;
	}

	private JSONObject employees(Map<String, String> p) throws JSONException {
		if ("2".equals(p.get("type"))) {
			// staff chosen for an appointment
			JSONObject r = byId("reservations", Integer.parseInt(p.get("appointment_id")));
			if (r == null) {
				return fail(4);
			}
			r.put("employee_ids", p.get("employee_ids"));
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject e : list("employees")) {
			JSONObject o = new JSONObject(e.toString());
			o.put("store_id", data.getJSONObject("store").getInt("id"));
			o.put("photo_s", e.getString("photo"));
			rows.add(o);
		}
		JSONArray page = page(rows, p);
		return page == null ? fail(5) : ok(page);
	}

	private JSONObject deleteEmployee(Map<String, String> p) throws JSONException {
		JSONArray employees = data.getJSONArray("employees");
		for (int i = 0; i < employees.length(); i++) {
			if (String.valueOf(employees.getJSONObject(i).getInt("id")).equals(p.get("employee_id"))) {
				employees.remove(i);
				return ok(null);
			}
		}
		return fail(4);
	}

	private JSONObject addEmployee(Map<String, String> p) throws JSONException {
		int id = 0;
		for (JSONObject e : list("employees")) {
			id = Math.max(id, e.getInt("id"));
		}
		JSONObject e = new JSONObject();
		e.put("id", id + 1);
		e.put("name", p.get("name"));
		e.put("score", 0);
		String photo = "";
		if (p.containsKey("photo")) {
			photo = "upload/employee_" + (id + 1) + "." + p.getOrDefault("photo_type", "png");
			uploads.put(photo, Base64.getMimeDecoder().decode(p.get("photo")));
		}
		e.put("photo", photo);
		data.getJSONArray("employees").put(e);
		return ok(null);
	}

	private JSONObject orderListConfirm(Map<String, String> p) throws JSONException {
		if (p.containsKey("order_id")) {
			// the customer is asked to confirm this order in their own app
			JSONObject order = byId("orders", Integer.parseInt(p.get("order_id")));
			if (order == null) {
				return fail(4);
			}
			order.put("confirm", 0);
			order.put("employee_ids", p.getOrDefault("employee_ids", ""));
		} else {
			// the customer confirmed the appointment themselves
			JSONObject r = byId("reservations", Integer.parseInt(p.get("appointment_id")));
			if (r == null) {
				return fail(4);
			}
			r.put("status", 1);
		}
		return ok(null);
	}

	private JSONObject customerConfirm(Map<String, String> p) throws JSONException {
		JSONObject order = byId("orders", Integer.parseInt(p.get("order_id")));
		if (order == null || !order.has("confirm")) {
			return fail(4);
		}
		int answer = Integer.parseInt(p.get("answer"));
		order.put("confirm", answer);
		if (answer == 1) {
			order.put("store_status", 2);
			order.put("user_status", 2);
			order.put("is_pay", 1);
		}
		return ok(null);
	}

	private JSONObject orderConfirmResult(Map<String, String> p) throws JSONException {
		JSONObject order;
		int status;
		if (p.containsKey("order_id")) {
			order = byId("orders", Integer.parseInt(p.get("order_id")));
			if (order == null || !order.has("confirm")) {
				return fail(4);
			}
			status = order.getInt("confirm");
		} else {
			JSONObject r = byId("reservations", Integer.parseInt(p.get("appointment_id")));
			if (r == null) {
				return fail(4);
			}
			order = byId("orders", r.optInt("order_id"));
			status = r.getInt("status");
		}
		JSONObject info = new JSONObject();
		info.put("status", status);
		info.put("order_info", order == null ? new JSONObject() : orderInfo(order));
		return ok(info);
	}

	private JSONObject freeSet(Map<String, String> p) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : list("time_slots")) {
			rows.add(slotRow(s));
		}
		JSONArray page = page(rows, p);
		if (page == null) {
			return fail(5);
		}
		JSONObject info = new JSONObject();
		info.put("effective_date", day(-data.getInt("slots_effective_days_ago")));
		info.put("store_time_list", page);
		return ok(info);
	}

	private JSONObject financialBalance(Map<String, String> p) throws JSONException {
		long[] month = month(Long.parseLong(p.get("now_date")));
		double all = 0;
		double firstTry = 0;
		Map<Integer, Double> byActivity = new HashMap<>();
		for (JSONObject o : paidOrders(month)) {
			all += o.getDouble("money");
			if (o.optBoolean("first_try")) {
				firstTry += o.getDouble("money");
			}
			if (o.optInt("activity_id") > 0) {
				byActivity.merge(o.getInt("activity_id"), o.getDouble("money"), Double::sum);
			}
		}
		JSONArray yiyuan = new JSONArray();
		for (JSONObject a : list("activities")) {
			JSONObject row = new JSONObject(a.toString());
			row.put("money", byActivity.getOrDefault(a.getInt("id"), 0.0));
			yiyuan.put(row);
		}
		JSONObject info = new JSONObject();
		info.put("all", all);
		info.put("firsttry", firstTry);
		info.put("status", contains(data.getJSONObject("store").getJSONArray("settled_months"),
				monthsAgo(month[0])) ? 2 : 1);
		info.put("yiyuan", yiyuan);
		return ok(info);
	}

	private JSONObject accountDetails(Map<String, String> p) throws JSONException {
		long[] month = month(Long.parseLong(p.get("now_date")));
		int type = Integer.parseInt(p.getOrDefault("type", "0"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : paidOrders(month)) {
			if (type == 1 && o.optInt("activity_id") != Integer.parseInt(p.get("activity_id"))
					|| type == 2 && !o.optBoolean("first_try")) {
				continue;
			}
			JSONObject row = orderRow(o);
			row.put("employee_name", row.remove("service_name"));
			rows.add(row);
		}
		JSONArray page = page(rows, p);
		if (page == null) {
			return fail(5);
		}
		JSONObject info = new JSONObject();
		info.put("now_date", month[1] - 1);
		info.put("order_list", page);
		return ok(info);
	}

	private JSONObject customerList(Map<String, String> p) throws JSONException {
		long[] month = month(now());
		long yearStart = yearStart(now());
		int byMonth = 0;
		int byYear = 0;
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : list("customers")) {
			long created = ago(c.getDouble("days_ago"));
			byMonth += created >= month[0] ? 1 : 0;
			byYear += created >= yearStart ? 1 : 0;
			JSONObject row = customerRow(c);
			row.put("id", c.getInt("user_id"));
			row.put("store_id", data.getJSONObject("store").getInt("id"));
			row.put("create_time", created);
			rows.add(row);
		}
		rows.sort(Comparator.comparingLong((JSONObject c) -> c.optLong("create_time")).reversed());
		JSONArray page = page(rows, p);
		if (page == null) {
			return fail(5);
		}
		JSONObject info = new JSONObject();
		info.put("countByMonth", byMonth);
		info.put("countByYear", byYear);
		info.put("allCount", rows.size());
		info.put("customerList", page);
		return ok(info);
	}

	private JSONObject allAppraise(Map<String, String> p) throws JSONException {
		JSONArray page = page(comments(0), p);
		if (page == null) {
			return fail(5);
		}
		JSONArray tags = new JSONArray();
		for (JSONObject t : list("tags")) {
			JSONObject row = new JSONObject(t.toString());
			row.put("count", comments(t.getInt("tag_id")).size());
			tags.put(row);
		}
		JSONObject info = new JSONObject();
		info.put("commentList", page);
		info.put("tagList", tags);
		return ok(info);
	}

	private JSONObject tagAppraise(Map<String, String> p) throws JSONException {
		JSONArray page = page(comments(Integer.parseInt(p.get("tag_id"))), p);
		return page == null ? fail(5) : ok(page);
	}

	private JSONObject slotReservations(Map<String, String> p) throws JSONException {
		long date = dayStart(Long.parseLong(p.get("now_date")));
		int slotId = Integer.parseInt(p.get("store_time_id"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject r : list("reservations")) {
			if (day(r.getInt("day")) != date || r.getInt("store_time_id") != slotId) {
				continue;
			}
			JSONObject row = new JSONObject();
			for (String key : new String[] { "id", "user_id", "status", "store_time_id", "note", "order_id" }) {
				row.put(key, r.opt(key));
			}
			row.put("store_id", data.getJSONObject("store").getInt("id"));
			row.put("type", 1);
			row.put("start_date", date);
			row.put("create_time", ago(r.getDouble("created_days_ago")));
			JSONObject c = customer(r.getInt("user_id"));
			JSONObject user = new JSONObject();
			user.put("name", c.getString("name"));
			user.put("username", c.getString("username"));
			user.put("photo_s", c.getString("photo"));
			row.put("user_info", user);
			JSONObject order = byId("orders", r.optInt("order_id"));
			if (order != null) {
				row.put("order_info", orderInfo(order));
			}
			rows.add(row);
		}
		JSONArray page = page(rows, p);
		return page == null ? fail(5) : ok(page);
	}

	private JSONObject threeDays(Map<String, String> p) throws JSONException {
		long first = dayStart(Long.parseLong(p.get("now_date")));
		boolean remaining = "2".equals(p.get("type"));
		JSONObject info = new JSONObject();
		String[] keys = { "now", "next", "last" };
		for (int d = 0; d < 3; d++) {
			long date = addDays(first, d);
			JSONArray schedule = new JSONArray();
			for (JSONObject s : list("time_slots")) {
				int booked = 0;
				for (JSONObject r : list("reservations")) {
					if (day(r.getInt("day")) == date && r.getInt("store_time_id") == s.getInt("id")) {
						booked++;
					}
				}
				JSONObject row = slotRow(s);
				row.put("count", remaining ? s.getInt("max_num") - booked : booked);
				schedule.put(row);
			}
			JSONObject block = new JSONObject();
			block.put("date", date);
			block.put("schedule", schedule);
			info.put(keys[d], block);
		}
		return ok(info);
	}

	private JSONObject orderList(Map<String, String> p) throws JSONException {
		int type = Integer.parseInt(p.get("type"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : list("orders")) {
			if (type == 1 || type == 2 && o.getInt("store_status") == 1 || type == 3 && o.getInt("store_status") == 2) {
				rows.add(orderRow(o));
			}
		}
		rows.sort(Comparator.comparingLong((JSONObject o) -> o.optLong("create_time")).reversed());
		JSONArray page = page(rows, p);
		return page == null ? fail(5) : ok(page);
	}

	private JSONObject versionUpdate(Map<String, String> p, String host) throws JSONException {
		JSONObject version = data.getJSONObject("version");
		if (version.getInt("version_code") <= Integer.parseInt(p.get("version_code"))) {
			return fail(8);
		}
		JSONObject info = new JSONObject();
		info.put("file_url", host + "update/" + version.getString("file"));
		info.put("version_code", version.getInt("version_code"));
		info.put("version_name", version.getString("version_name"));
		info.put("create_msg", version.getString("create_msg"));
		info.put("create_time", String.valueOf(ago(version.getDouble("days_ago"))));
		return ok(info);
	}

	private JSONObject scanCode(Map<String, String> p) throws JSONException {
		JSONObject c = null;
		for (JSONObject x : list("customers")) {
			if (x.getString("code").equals(p.get("code"))) {
				c = x;
			}
		}
		if (c == null) {
			return fail(15);
		}
		JSONObject info = new JSONObject();
		info.put("id", c.getInt("user_id"));
		info.put("name", c.getString("name"));
		info.put("username", c.getString("username"));
		info.put("photo", c.getString("photo"));
		// the customer's next open appointment, from today on
		JSONObject appointment = null;
		for (JSONObject r : list("reservations")) {
			if (r.getInt("user_id") == c.getInt("user_id") && r.getInt("status") == 0 && r.getInt("day") >= 0
					&& (appointment == null || r.getInt("day") < appointment.getInt("day"))) {
				appointment = r;
			}
		}
		if (appointment != null) {
			JSONObject a = new JSONObject();
			a.put("id", appointment.getInt("id"));
			a.put("store_id", data.getJSONObject("store").getInt("id"));
			a.put("order_id", appointment.optInt("order_id"));
			a.put("type", 1);
			a.put("note", appointment.getString("note"));
			a.put("start_date", day(appointment.getInt("day")));
			a.put("store_time_id", appointment.getInt("store_time_id"));
			a.put("create_time", ago(appointment.getDouble("created_days_ago")));
			a.put("start_time", slot(appointment.getInt("store_time_id")).getString("start_time"));
			JSONObject order = byId("orders", appointment.optInt("order_id"));
			if (order != null) {
				JSONObject o = new JSONObject();
				o.put("order_no", order.getString("order_no"));
				o.put("project_name", itemName(order));
				o.put("money", order.getDouble("money"));
				o.put("create_time", orderTime(order));
				a.put("appointment_info", o);
			}
			info.put("appointment_info", a);
		}
		JSONArray unpaid = new JSONArray();
		for (JSONObject o : list("orders")) {
			if (o.getInt("user_id") == c.getInt("user_id") && o.getInt("is_pay") == 0) {
				JSONObject row = new JSONObject();
				row.put("id", o.getInt("id"));
				row.put("order_no", o.getString("order_no"));
				row.put("project_name", itemName(o));
				row.put("money", o.getDouble("money"));
				row.put("create_time", orderTime(o));
				unpaid.put(row);
			}
		}
		if (unpaid.length() > 0) {
			info.put("order_list", unpaid);
		}
		return ok(info);
	}

	private JSONObject statistic() throws JSONException {
		long[] month = month(now());
		JSONObject info = new JSONObject();
		info.put("all_info", counts("all_", Long.MIN_VALUE, Long.MAX_VALUE));
		info.put("now_info", counts("now_", month[0], month[1]));
		return ok(info);
	}

	private JSONObject allStatistic(Map<String, String> p) throws JSONException {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(yearStart(Long.parseLong(p.get("now_date"))) * 1000);
		JSONArray rows = new JSONArray();
		for (int m = 1; m <= 12 && c.getTimeInMillis() / 1000 <= now(); m++) {
			long from = c.getTimeInMillis() / 1000;
			c.add(Calendar.MONTH, 1);
			JSONObject counts = counts("", from, c.getTimeInMillis() / 1000);
			counts.put("now_month", m);
			counts.put("now_click_count", counts.remove("click_count"));
			rows.put(counts);
		}
		return ok(rows);
	}

	// ---- rows and figures ----

	/** Orders, served orders, appointments, served appointments, new customers and clicks in [from, to). */
	private JSONObject counts(String prefix, long from, long to) throws JSONException {
		int[] n = new int[6];
		for (JSONObject o : list("orders")) {
			long t = orderTime(o);
			if (t >= from && t < to) {
				n[0]++;
				n[1] += o.getInt("store_status") == 2 ? 1 : 0;
			}
		}
		for (JSONObject r : list("reservations")) {
			long t = ago(r.getDouble("created_days_ago"));
			if (t >= from && t < to) {
				n[2]++;
				n[3] += r.getInt("status") == 1 ? 1 : 0;
			}
		}
		for (JSONObject c : list("customers")) {
			long t = ago(c.getDouble("days_ago"));
			n[4] += t >= from && t < to ? 1 : 0;
		}
		JSONArray clicks = data.getJSONArray("clicks_days_ago");
		for (int i = 0; i < clicks.length(); i++) {
			long t = ago(clicks.getDouble(i));
			n[5] += t >= from && t < to ? 1 : 0;
		}
		String[] names = { "order_count", "have_order_count", "appointment_count", "have_appointment_count",
				"customer_count", "click_count" };
		JSONObject out = new JSONObject();
		for (int i = 0; i < names.length; i++) {
			out.put(prefix + names[i], n[i]);
		}
		return out;
	}

	private List<JSONObject> paidOrders(long[] month) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : list("orders")) {
			long t = orderTime(o);
			if (o.getInt("is_pay") == 1 && t >= month[0] && t < month[1]) {
				rows.add(o);
			}
		}
		return rows;
	}

	private JSONObject orderRow(JSONObject o) throws JSONException {
		JSONObject row = new JSONObject();
		for (String key : new String[] { "id", "order_no", "user_id", "user_status", "store_status", "money",
				"is_pay" }) {
			row.put(key, o.get(key));
		}
		JSONObject store = data.getJSONObject("store");
		row.put("store_id", store.getInt("id"));
		row.put("project_detail_id", o.getInt("item_id"));
		row.put("lng", store.getDouble("lng"));
		row.put("lat", store.getDouble("lat"));
		row.put("create_time", orderTime(o));
		row.put("project_name", itemName(o));
		row.put("user_name", customer(o.getInt("user_id")).getString("name"));
		JSONObject employee = byId("employees", o.optInt("employee_id"));
		row.put("service_name", employee == null ? "" : employee.getString("name"));
		return row;
	}

	private JSONObject orderInfo(JSONObject order) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("id", order.getInt("id"));
		o.put("order_no", order.getString("order_no"));
		o.put("project_name", itemName(order));
		return o;
	}

	private JSONObject customerRow(JSONObject c) throws JSONException {
		JSONObject row = new JSONObject();
		row.put("user_id", c.getInt("user_id"));
		row.put("name", c.getString("name"));
		row.put("username", c.getString("username"));
		row.put("photo_s", c.getString("photo"));
		row.put("photo", c.getString("photo"));
		return row;
	}

	/** Comments, newest first; tagId 0 takes all. */
	private List<JSONObject> comments(int tagId) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : list("comments")) {
			if (tagId != 0 && c.getInt("tag_id") != tagId) {
				continue;
			}
			JSONObject row = new JSONObject();
			for (String key : new String[] { "id", "user_id", "order_id", "type", "content", "score" }) {
				row.put(key, c.get(key));
			}
			row.put("store_id", data.getJSONObject("store").getInt("id"));
			row.put("appointment_id", c.optInt("appointment_id"));
			row.put("tag_ids", c.getInt("tag_id"));
			row.put("create_time", ago(c.getDouble("days_ago")));
			JSONObject user = customerRow(customer(c.getInt("user_id")));
			user.put("id", user.remove("user_id"));
			row.put("user_info", user);
			rows.add(row);
		}
		rows.sort(Comparator.comparingLong((JSONObject c) -> c.optLong("create_time")).reversed());
		return rows;
	}

	private JSONObject slotRow(JSONObject s) throws JSONException {
		JSONObject row = new JSONObject(s.toString());
		row.put("store_id", data.getJSONObject("store").getInt("id"));
		row.put("effective_date", day(-data.getInt("slots_effective_days_ago")));
		row.put("expiry_date", 0);
		row.put("create_time", day(-data.getInt("slots_effective_days_ago")));
		return row;
	}

	private String itemName(JSONObject order) throws JSONException {
		JSONObject item = byId("items", order.getInt("item_id"));
		return item == null ? "" : item.getString("name");
	}

	private JSONObject customer(int userId) throws JSONException {
		for (JSONObject c : list("customers")) {
			if (c.getInt("user_id") == userId) {
				return c;
			}
		}
		return null;
	}

	private JSONObject slot(int id) throws JSONException {
		return byId("time_slots", id);
	}

	private JSONObject byId(String key, int id) throws JSONException {
		for (JSONObject o : list(key)) {
			if (o.optInt("id", o.optInt("tag_id")) == id) {
				return o;
			}
		}
		return null;
	}

	private List<JSONObject> list(String key) throws JSONException {
		JSONArray array = data.getJSONArray(key);
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			out.add(array.getJSONObject(i));
		}
		return out;
	}

	/** One page of rows; null when there are no rows at all (answered with code 5). */
	private static JSONArray page(List<JSONObject> rows, Map<String, String> p) {
		if (rows.isEmpty()) {
			return null;
		}
		int page = Integer.parseInt(p.getOrDefault("page", "1"));
		int size = Integer.parseInt(p.getOrDefault("pageCount", "10"));
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
			out.put(rows.get(i));
		}
		return out;
	}

	private static boolean contains(JSONArray array, int value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (array.getInt(i) == value) {
				return true;
			}
		}
		return false;
	}

	// ---- time, in Unix seconds and this machine's time zone ----

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static long ago(double days) {
		return now() - (long) (days * DAY);
	}

	private static long dayStart(long seconds) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(seconds * 1000);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis() / 1000;
	}

	private static long addDays(long dayStart, int days) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(dayStart * 1000);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTimeInMillis() / 1000;
	}

	/**
	 * 10:00 on the order's day ("day" of the month "month" months back); a day still to come this month
	 * is taken as a few seconds ago, later days nearer to now.
	 */
	private static long orderTime(JSONObject order) throws JSONException {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(month(now())[0] * 1000);
		c.add(Calendar.MONTH, -order.getInt("month"));
		c.set(Calendar.DAY_OF_MONTH, order.getInt("day"));
		c.set(Calendar.HOUR_OF_DAY, 10);
		return Math.min(c.getTimeInMillis() / 1000, now() - (32 - order.getInt("day")));
	}

	/** Start of today plus the given number of days. */
	private static long day(int fromToday) {
		return addDays(dayStart(now()), fromToday);
	}

	/** Start and end of the month holding the given time. */
	private static long[] month(long seconds) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(dayStart(seconds) * 1000);
		c.set(Calendar.DAY_OF_MONTH, 1);
		long start = c.getTimeInMillis() / 1000;
		c.add(Calendar.MONTH, 1);
		return new long[] { start, c.getTimeInMillis() / 1000 };
	}

	/** How many months before this month the given month starts: 0 this month, 1 the last. */
	private static int monthsAgo(long monthStart) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(monthStart * 1000);
		return (now.get(Calendar.YEAR) - then.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH)
				- then.get(Calendar.MONTH);
	}

	private static long yearStart(long seconds) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(month(seconds)[0] * 1000);
		c.set(Calendar.MONTH, Calendar.JANUARY);
		return c.getTimeInMillis() / 1000;
	}

	// ---- replies and plumbing ----

	private static JSONObject ok(Object info) throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("result", "success");
		if (info != null) {
			reply.put("info", info);
		}
		return reply;
	}

	private static JSONObject fail(int code) throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("result", "fail");
		reply.put("code", code);
		return reply;
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> parseForm(String form) throws IOException {
		Map<String, String> params = new HashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		return bos.toByteArray();
	}
}
