/*
 * Stand-in for the Umeng analytics SDK (not served in a form with these members): every call is
 * accepted and does nothing, so the app runs without an analytics service.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void setDebugMode(boolean enabled) {
	}

	public static void openActivityDurationTrack(boolean enabled) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/**
	 * Umeng's SDK starts session timing here; this stub records nothing.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
