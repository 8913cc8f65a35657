/*
 * Plain data holder for a notice: five string fields, each with a getter and setter, and a
 * toString that prints every field for logging.
 */
package com.velvaro.sys.sdk.bean;

public class NoticeBean {

	private String content;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getMaxTitle() {
		return maxTitle;
	}
	public void setMaxTitle(String maxTitle) {
		this.maxTitle = maxTitle;
	}
	public String getSmallTile() {
		return smallTile;
	}
	public void setSmallTile(String smallTile) {
		this.smallTile = smallTile;
	}
	public String getVipMoney() {
		return vipMoney;
	}
	public void setVipMoney(String vipMoney) {
		this.vipMoney = vipMoney;
	}
	/**
	 * Declared below the accessors that use them; Java resolves fields regardless of where they
	 * appear in the class.
	 */
	private String createTime;
	private String maxTitle;
	private String smallTile;
	private String vipMoney;
	/**
	 * Each value is wrapped in single quotes, and an unset field prints as 'null' because string
	 * concatenation turns null into that text.
	 */
	@Override
	public String toString() {
		return "NoticeBean{" +
				"content='" + content + '\'' +
				", createTime='" + createTime + '\'' +
				", maxTitle='" + maxTitle + '\'' +
				", smallTile='" + smallTile + '\'' +
				", vipMoney='" + vipMoney + '\'' +
				'}';
	}
}
