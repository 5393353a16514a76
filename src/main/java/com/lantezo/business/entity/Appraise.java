/*
 * Plain data holder for one review: ids, type, content, creation time, a double level and the
 * reviewing Customer.
 */
package com.lantezo.business.entity;

/**
 * 点评
 */
public class Appraise {

	private int id;
	private int userId;
	private int storeId;
	/**
	 * reservedId has only a setter in this class, so it can be written but not read back through
	 * it.
	 */
	private int reservedId;
	private int orderId;
	private int type;
	/**
	 * The same holds for tagId: it can be written, but this class has no getter for it.
	 */
	private int tagId;
	private String content;
	private long createTime;
	/**
	 * level is a double, so fractional values such as 4.5 can be stored.
	 */
	private double level;
	/**
	 * Holds a Customer reference that is null until setCustomer is called.
	 */
	private Customer customer;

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

	public void setReservedId(int reservedId) {
		this.reservedId = reservedId;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public double getLevel() {
		return level;
	}

	public void setLevel(double level) {
		this.level = level;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
}
