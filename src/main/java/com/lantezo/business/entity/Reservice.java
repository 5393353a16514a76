/*
 * Holds one reservation or time-slot record as plain fields with accessors.
 * MakeAnAppointmentFragment reads durationId and count from it to decide whether a slot opens
 * details. It implements Serializable with a fixed serialVersionUID, so serialized copies stay
 * readable only while the field layout stays compatible. Several fields can only be written
 * through this class, and nothing is validated.
 */
package com.lantezo.business.entity;

import java.io.Serializable;

/**
 * 预约
 */
public class Reservice implements Serializable {

	/**
	 * Fixed at 1L, so the runtime does not compute an identifier from the class shape;
	 * incompatible field changes then have to be handled by hand.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private int storeId;
	/**
	 * orderId and orderNo both refer to an order, one numeric and one text; this class does not
	 * keep them in step.
	 */
	private int orderId;
	private int clientId;
	private int type;
	private int status;
	/**
	 * In MakeAnAppointmentFragment.openReservation a durationId of 0 makes a slot click do
	 * nothing, and a nonzero value is passed on as the "durationId" extra.
	 */
	private int durationId;
	/**
	 * date and time are raw longs with no unit fixed here.
	 */
	private long date;
	private double lng;
	private double lat;
	private long time;
	private String note;
	private String clientName;
	private String clientPhone;
	private String clientPhoto;
	private String orderNo;
	private String serveName;
	/**
	 * Read by openReservation: when durationId is nonzero, a count of 0 shows a toast instead of
	 * opening the details page.
	 */
	private int count;
	/**
	 * startTime and endTime are kept as text, not as timestamps, so comparing them needs parsing
	 * by the caller.
	 */
	private String startTime;
	private String endTime;
	/**
	 * effectiveDate and expiryDate are longs that can only be set through this class; no order
	 * between them is enforced.
	 */
	private long effectiveDate;
	/**
	 * maxNum is an int with no bound checked against count here.
	 */
	private int maxNum;
	private long expiryDate;
	/**
	 * orderMoney and orderTime copy order data into this record; they are not computed from the
	 * other fields.
	 */
	private double orderMoney;
	private long orderTime;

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

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDurationId() {
		return durationId;
	}

	public void setDurationId(int durationId) {
		this.durationId = durationId;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getClientPhone() {
		return clientPhone;
	}

	public void setClientPhone(String clientPhone) {
		this.clientPhone = clientPhone;
	}

	public String getClientPhoto() {
		return clientPhoto;
	}

	public void setClientPhoto(String clientPhoto) {
		this.clientPhoto = clientPhoto;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getServeName() {
		return serveName;
	}

	public void setServeName(String serveName) {
		this.serveName = serveName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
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

	public void setEffectiveDate(long effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public int getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public void setExpiryDate(long expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setOrderMoney(double orderMoney) {
		this.orderMoney = orderMoney;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}
}
