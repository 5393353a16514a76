/*
 * Plain data holder for one bill entry: a name, a double amount and an integer actId, each with a
 * getter and a setter.
 */
package com.lantezo.business.entity;

/**
 * 账单
 */
public class Accounting {

	private String accountName;
	private double accountNum;
	private int actId;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public double getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(double accountNum) {
		this.accountNum = accountNum;
	}

	public int getActId() {
		return actId;
	}

	public void setActId(int actId) {
		this.actId = actId;
	}
}
