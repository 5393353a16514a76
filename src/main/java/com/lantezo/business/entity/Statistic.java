/*
 * Holds one row of statistics as integer counters and a month value, with accessors only. Nothing
 * here checks that served counts stay below their totals or that month falls in any range.
 */
package com.lantezo.business.entity;

/**
 * 统计数据
 */
public class Statistic {

	/**
	 * month is an int with no range enforced; 0 is the default when it is never set.
	 */
	private int month;
	private int orderCount;
	/**
	 * servedOrderCount and servedReservationCount sit beside orderCount and reservedCount, but no
	 * relation between them is checked here.
	 */
	private int servedOrderCount;
	private int reservedCount;
	private int servedReservationCount;
	private int customerCount;
	/**
	 * storeClickCount is stored as given; ints wrap past Integer.MAX_VALUE, and nothing here
	 * guards against that.
	 */
	private int storeClickCount;

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public int getServedOrderCount() {
		return servedOrderCount;
	}

	public void setServedOrderCount(int servedOrderCount) {
		this.servedOrderCount = servedOrderCount;
	}

	public int getReservedCount() {
		return reservedCount;
	}

	public void setReservedCount(int reservedCount) {
		this.reservedCount = reservedCount;
	}

	public int getServedReservationCount() {
		return servedReservationCount;
	}

	public void setServedReservationCount(int servedReservationCount) {
		this.servedReservationCount = servedReservationCount;
	}

	public int getCustomerCount() {
		return customerCount;
	}

	public void setCustomerCount(int customerCount) {
		this.customerCount = customerCount;
	}

	public int getStoreClickCount() {
		return storeClickCount;
	}

	public void setStoreClickCount(int storeClickCount) {
		this.storeClickCount = storeClickCount;
	}
}
