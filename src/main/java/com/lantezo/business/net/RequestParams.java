/*
 * Collects form fields for ApiClient, which writes the result of toString as the POST body.
 */
package com.lantezo.business.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：按放入顺序组成表单，值为null的参数不发送
 */
public class RequestParams {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		// Null keys or values are dropped silently; a repeated key replaces the value but keeps
		// its first position in the order.
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	/**
	 * application/x-www-form-urlencoded 格式的请求体
	 */
	@Override
	public String toString() {
		// Example: put("type","1") then put("page","2") gives "type=1&page=2", and no params gives
		// an empty string. Keys and values are both encoded, so a space becomes "+".
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return form.toString();
	}
}
