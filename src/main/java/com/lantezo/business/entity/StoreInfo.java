/*
 * Holds one store's profile as plain fields with accessors and no logic. Several fields can only
 * be written through this class, and values such as coordinates and prices are stored exactly as
 * given, with no checks.
 */
package com.lantezo.business.entity;

/**
 * 门店信息
 */
public class StoreInfo {

	private int id;
	private String name;
	/**
	 * userId is the owning user's id; it is not checked against User.getStoreId here.
	 */
	private int userId;
	private String logo;
	private String bigPic;
	private int cityId;
	private String phone;
	private String description;
	private String parkingInfo;
	private String railInfo;
	/**
	 * storeTypeId is numeric while storeType is display text; setting one does not update the
	 * other.
	 */
	private int storeTypeId;
	/**
	 * personPay is a double stored as given, without rounding.
	 */
	private double personPay;
	private String address;
	/**
	 * lng and lat are stored without any range check.
	 */
	private double lng;
	private double lat;
	private String postcode;
	private String keywords;
	/**
	 * clickNum is a plain counter; nothing here increments it.
	 */
	private int clickNum;
	/**
	 * createTime and updateTime are raw longs with no unit fixed here, and no order between them
	 * is enforced.
	 */
	private long createTime;
	private long updateTime;
	private String storeType;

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

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setBigPic(String bigPic) {
		this.bigPic = bigPic;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParkingInfo() {
		return parkingInfo;
	}

	public void setParkingInfo(String parkingInfo) {
		this.parkingInfo = parkingInfo;
	}

	public String getRailInfo() {
		return railInfo;
	}

	public void setRailInfo(String railInfo) {
		this.railInfo = railInfo;
	}

	public int getStoreTypeId() {
		return storeTypeId;
	}

	public void setStoreTypeId(int storeTypeId) {
		this.storeTypeId = storeTypeId;
	}

	public double getPersonPay() {
		return personPay;
	}

	public void setPersonPay(double personPay) {
		this.personPay = personPay;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setClickNum(int clickNum) {
		this.clickNum = clickNum;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}
}
