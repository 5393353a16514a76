/*
 * Stand-in for the Umeng analytics SDK's session class (not served in a form with these members):
 * every call is accepted and does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class f {

	public static void e(boolean enabled) {
	}

	public static void d(boolean enabled) {
	}

	public static void d(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(Context context) {
	}
}
