/*
 * Holds the version-update data as text and a numeric versionCode, with accessors only. Only
 * apkUrl and versionCode can be read back through this class.
 */
package com.lantezo.business.entity;

/**
 * 版本更新数据
 */
public class UpdataData {

	private String apkUrl;
	/**
	 * releaseTime is kept as text, unlike the long timestamps in the other entities.
	 */
	private String releaseTime;
	private int versionCode;
	private String versionName;
	private String msg;

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
