/*
 * Holds the logged-in user's id, login token and store id. MakeAnAppointmentFragment reads all
 * three from SharedPrefs.getUser and sends them as user_id, login_token and store_id.
 */
package com.lantezo.business.entity;

/**
 * 用户
 */
public class User {

	private int id;
	private String loginToken;
	private int storeId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
}
