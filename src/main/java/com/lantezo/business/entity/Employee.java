/*
 * Plain data holder for an employee: id, store id, name, two photo strings and a double score,
 * each with a getter and a setter.
 */
package com.lantezo.business.entity;

/**
 * 员工
 */
public class Employee {

	private int id;
	private int storeId;
	private String name;
	/**
	 * photoTemp and photo are independent fields.
	 */
	private String photoTemp;
	private String photo;
	/**
	 * A double, so fractional scores such as 4.5 fit.
	 */
	private double score;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}
}
