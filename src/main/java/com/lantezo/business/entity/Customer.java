/*
 * Plain data holder for a customer: ids, createTime, name, phone and two photo strings, photoTemp
 * and photo, each with a getter and a setter.
 */
package com.lantezo.business.entity;

/**
 * 顾客
 */
public class Customer {

	private int id;
	private int userId;
	private int storeId;
	/**
	 * createTime is an int here, while the other entities use long for their time fields.
	 */
	private int createTime;
	private String name;
	private String phone;
	/**
	 * photoTemp and photo are separate fields; setting one leaves the other unchanged.
	 */
	private String photoTemp;
	private String photo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public int getCreateTime() {
		return createTime;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhotoTemp() {
		return photoTemp;
	}

	public void setPhotoTemp(String photoTemp) {
		this.photoTemp = photoTemp;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
