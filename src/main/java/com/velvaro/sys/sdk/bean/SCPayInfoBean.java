/*
 * Holds the nine string fields of a payment request, each starting as an empty string rather than
 * null, and converts them to and from a key=value string joined by ampersands. toString writes
 * that string under the literal key names that the NE getters return, and report parses such a
 * string back into a map under the same keys.
 */
package com.velvaro.sys.sdk.bean;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 充值bean
 */

public class SCPayInfoBean {
	private String cpOrderID = "";
	private String money = "";
	private String roleID = "";
	private String roleName = "";
	private String serverID = "";
	private String serverName = "";
	private String productName = "";
	private String productDesc = "";
	private String extension = "";

	public SCPayInfoBean() {
		
	}

	/**
	 * Returns the literal key this field uses in toString's output; every other NE getter below
	 * follows the same pattern.
	 */
	public String getCpOrderIDNE() {
		return "cpOrderID";
	}

	public String getMoneyNE() {
		return "money";
	}

	public String getRoleIDNE() {
		return "roleID";
	}

	public String getRoleNE() {
		return "roleName";
	}
	public String getServerIDNE() {
		return "serverID";
	}
	public String getServerNE() {
		return "serverName";
	}

	public String getProductNE() {
		return "productName";
	}

	public String getProductDescNE() {
		return "productDesc";
	}

	public String getExtensionNE() {
		return "extension";
	}


	public String getCpOrderID() {
		return cpOrderID;
	}

	public String getMoney() {
		return money;
	}

	public String getRoleID() {
		return roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerID() {
		return serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getExtension() {
		return extension;
	}


	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}


	@Override
	public String toString() {
		return MessageFormat.format("cpOrderID={0}&money={1}&roleID={2}&roleName={3}&serverID={4}&serverName={5}&productName={6}&productDesc={7}&extension={8}",
				getCpOrderID(),getMoney(),getRoleID(),getRoleName(),getServerID(),
				getServerName(),getProductName(),getProductDesc(),getExtension());
	}
	
	/**
	 * Splits on & and then on =; a pair with exactly two parts maps key to value, and anything
	 * else maps its first part to an empty string. For a=1&b=&c=x=y, a maps to 1, b splits into
	 * one part and gets an empty value, and c splits into three parts and also gets an empty
	 * value; a repeated key overwrites the earlier entry.
	 */
	public Map<String, String> report(String query) {
		Map<String, String> mapStr = new HashMap<>();
		String[] pairs = query.split("&");
		for (int i = 0; i < pairs.length; i ++) {
			String[] keyValue = pairs[i].split("=");
			if (keyValue.length == 2 ) {
				mapStr.put(keyValue[0], keyValue[1]);
			}else {
				mapStr.put(keyValue[0], "");
			}
		}
		return mapStr;
	}


}
