/*
 * Holds one message entry as plain fields with getters and setters. Nothing is checked or
 * converted, so nulls, zeros and empty strings are stored and returned exactly as set.
 */
package com.lantezo.business.entity;

/**
 * 消息
 */
public class Messages {

	/**
	 * id and status are plain ints with no range enforced here; status is a raw code whose values
	 * this class does not define.
	 */
	private int id;
	private int status;
	private String clientName;
	/**
	 * time and reservationDate are raw long values; no unit or epoch is fixed here, so the code
	 * that writes them and the code that reads them must agree.
	 */
	private long time;
	private String orderNo;
	private String note;
	private long reservationDate;
	/**
	 * reservationTime is text, kept separate from the numeric reservationDate and not derived from
	 * it.
	 */
	private String reservationTime;
	private String itemName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public long getReservationDate() {
		return reservationDate;
	}

	public void setReservationDate(long reservationDate) {
		this.reservationDate = reservationDate;
	}

	public String getReservationTime() {
		return reservationTime;
	}

	public void setReservationTime(String reservationTime) {
		this.reservationTime = reservationTime;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
}
