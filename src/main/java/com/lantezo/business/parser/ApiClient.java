/*
 * Sends each request as a UTF-8 form POST to the server address from the app manifest plus the
 * type's path. The network call runs on a shared thread pool, and the result is posted back to the
 * main looper. There the handler's onFinish runs before onSuccess or onFailure. Any exception ends
 * the attempt with whatever status code was reached, so a failure before a reply arrives reports
 * 0.
 */
package com.lantezo.business.parser;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.net.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 接口请求：在后台线程以POST表单发到服务器地址加接口路径，应答交回主线程的回调
 */
public class ApiClient {

	/** 清单中 meta-data 的名字，值为服务器地址，以"/"结尾 */
	private static final String SERVER_ADDRESS_KEY = "server_address";

	/**
	 * Cached pool: threads are created as needed and reused, so simultaneous requests do not wait
	 * on each other.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private static String serverAddress;

	/** 服务器地址，图片地址也以它开头 */
	public static String getServerAddress(Context context) {
		// Looked up once and kept for the process; if the lookup throws, the field stays null and
		// the next call tries again.
		if (serverAddress == null) {
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				serverAddress = info.metaData.getString(SERVER_ADDRESS_KEY);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return serverAddress;
	}

	public static void request(Context context, RequestType type, final RequestParams params,
			final JsonResponseHandler handler) {
		final String url = getServerAddress(context) + type.getPath();
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// Runs on the calling thread before the task is queued, so the progress dialog appears
		// before any network work.
		handler.onStart();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				int statusCode = 0;
				Header[] headers = new Header[0];
				byte[] body = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Connect timeout is 15 seconds and read timeout 30 seconds; either one throws
					// and ends in onFailure.
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream os = conn.getOutputStream();
					os.write(params.toString().getBytes("UTF-8"));
					os.close();
					statusCode = conn.getResponseCode();
					List<Header> headerList = new ArrayList<Header>();
					for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
						// HttpURLConnection lists the status line under a null key; skipping it
						// passes only real headers on.
						if (entry.getKey() != null) {
							for (String value : entry.getValue()) {
								headerList.add(new BasicHeader(entry.getKey(), value));
							}
						}
					}
					headers = headerList.toArray(headers);
					// Statuses of 400 and up have their body in the error stream, which may be
					// null, hence the null check in the loop.
					InputStream is = statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int len;
					while (is != null && (len = is.read(buffer)) != -1) {
						bos.write(buffer, 0, len);
					}
					body = bos.toByteArray();
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copies into final locals so the main-thread Runnable can capture them.
				final int code = statusCode;
				final Header[] replyHeaders = headers;
				final byte[] reply = body;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						handler.onFinish();
						// Only 200 with a body counts as success. Example: a 200 whose body read
						// times out leaves reply null and calls onFailure(200), and a 204 also
						// goes to onFailure.
						if (code == 200 && reply != null) {
							handler.onSuccess(code, replyHeaders, reply);
						} else {
							handler.onFailure(code);
						}
					}
				});
			}
		});
	}
}
