/*
 * Holds a review tag with its name, type code, score and count. Fields are stored unchecked.
 */
package com.lantezo.business.entity;

/**
 * 点评标签
 */
public class Tag {

	private int id;
	private String name;
	private int type;
	/**
	 * storeOrTechnician is an int code that can only be set here; this class does not define its
	 * values.
	 */
	private int storeOrTechnician;
	/**
	 * score and count are independent here; score is not computed from count.
	 */
	private double score;
	private int count;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setStoreOrTechnician(int storeOrTechnician) {
		this.storeOrTechnician = storeOrTechnician;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
