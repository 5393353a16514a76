/*
 * Instance wrapper that passes each request straight to the static ApiClient.request; it holds no
 * state, so a new one per call behaves the same.
 */
package com.lantezo.business.parser;

import android.content.Context;

import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.net.RequestParams;

/**
 * 请求对象，发送方式同ApiClient.request
 */
public class RequestHelper {

	public void request(Context context, RequestType type, RequestParams params,
			JsonResponseHandler handler) {
		ApiClient.request(context, type, params, handler);
	}
}
