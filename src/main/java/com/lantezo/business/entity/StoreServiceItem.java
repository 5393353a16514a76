/*
 * Holds a service item's id and name together with a choosed flag. The flag defaults to false and
 * is only changed through setChoosed.
 */
package com.lantezo.business.entity;

/**
 * 门店服务项目
 */
public class StoreServiceItem {

	private int id;
	private String name;
	private boolean choosed;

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

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}
}
