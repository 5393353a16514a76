/*
 * Holds the single application object in a static field, a list of activities to be finished
 * together, and one shared Handler slot.
 */
package com.lantezo.business.application;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用对象：记录扫码确认流程中打开的界面，保存订单确认界面的Handler，提供照片目录
 */
public class AppInstance extends Application {

	private static AppInstance instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	private Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set in onCreate, so getInstance returns null until the application object has been
		// created.
		instance = this;
	}

	public static AppInstance getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** 关闭记录的所有界面 */
	public void finishAllActivities() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// The list is emptied after finishing. addActivity is the only way entries are added, and
		// duplicates are kept.
		activities.clear();
	}

	public void setHandler(Handler handler) {
		// Replaces any earlier handler; getHandler returns only the last one set.
		this.handler = handler;
	}

	public Handler getHandler() {
		return handler;
	}

	/** 拍照存放目录，相对SD卡路径 */
	public String getPhotoDirectory() {
		return "lantezo/photo/";
	}

	/** 相册图片的副本目录，相对SD卡路径 */
	public String getTempDir() {
		return "lantezo/temp/";
	}
}
