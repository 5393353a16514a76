/*
 * Holds one order as plain fields with accessors and no logic. Some fields can only be written
 * through this class, and values pass through unchecked, so zero ids and null strings are kept as
 * given.
 */
package com.lantezo.business.entity;

/**
 * 订单
 */
public class Order {

	private int id;
	/**
	 * orderNo is a text key kept alongside the numeric id; neither is derived from the other here.
	 */
	private String orderNo;
	private int userId;
	private int storeId;
	private int itemId;
	/**
	 * userStatus and storeStatus are two independent status codes, one per side of the order, and
	 * this class does not tie their values together.
	 */
	private int userStatus;
	private int storeStatus;
	/**
	 * money is stored as a double exactly as set; no rounding or currency handling happens here.
	 */
	private double money;
	private int isPay;
	private double lng;
	private double lat;
	private long createTime;
	/**
	 * itemName, userName and serverName are display text kept next to the numeric ids, with no
	 * lookup or consistency check between them.
	 */
	private String itemName;
	private String userName;
	private String serverName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	public int getStoreStatus() {
		return storeStatus;
	}

	public void setStoreStatus(int storeStatus) {
		this.storeStatus = storeStatus;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
