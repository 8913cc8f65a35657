/*
 * Carries an order id, two url strings, an integer status and a boolean flag, all set together
 * through the constructor and changeable afterwards through setters.
 */
package com.velvaro.sys.sdk.bean;

public class SCPayFKBean {
	private String orderID = "orderID";
	private String url = "url";
	private String bindUrl = "bindUrl";
	private int idStatus = 1;
	private boolean flag = false;

	/**
	 * The only constructor, so an instance never exists without all five values being passed in;
	 * null strings are stored as given.
	 */
	public SCPayFKBean(String orderID, String url, String bindUrl, int idStatus, boolean flag) {
		super();
		this.orderID = orderID;
		this.url = url;
		this.bindUrl = bindUrl;
		this.idStatus = idStatus;
		this.flag = flag;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBindUrl() {
		return bindUrl;
	}

	public void setBindUrl(String bindUrl) {
		this.bindUrl = bindUrl;
	}

	public int getIdStatus() {
		return idStatus;
	}

	public void setIdStatus(int idStatus) {
		this.idStatus = idStatus;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

}
