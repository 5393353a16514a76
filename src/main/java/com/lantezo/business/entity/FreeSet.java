/*
 * Plain data holder for one free-time setting: start and end times as strings, a maximum count,
 * effective and expiry dates, and a creation time.
 */
package com.lantezo.business.entity;

/**
 * 空闲时间设置
 */
public class FreeSet {

	private int id;
	private int storeId;
	/**
	 * These times are kept as strings, not numbers.
	 */
	private String startTime;
	private String endTime;
	private int maxNum;
	/**
	 * effectiveDate and expiryDate have only setters in this class, so they can be stored but not
	 * read back through it.
	 */
	private long effectiveDate;
	private long expiryDate;
	private long createTime;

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

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public void setEffectiveDate(long effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public void setExpiryDate(long expiryDate) {
		this.expiryDate = expiryDate;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
