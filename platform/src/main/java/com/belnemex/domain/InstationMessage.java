/*
 * Serializable bean for an in-site message: owning org, title, content, read state and time,
 * creation and update times, and an enable flag. Accessors store and return values as given.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 站内消息
 */
public class InstationMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String orgId;
	private String title;
	private String content;
	/**
	 * isRead is text and readTime is a separate Date; setting one leaves the other unchanged.
	 */
	private String isRead;
	private Date readTime;
	/**
	 * Dates are stored by reference, so the caller and this bean share the same instance.
	 */
	private Date createTime;
	private Date updateTime;
	/**
	 * enableFlag is text, so its allowed values come from callers.
	 */
	private String enableFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public Date getReadTime() {
		return readTime;
	}

	public void setReadTime(Date readTime) {
		this.readTime = readTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getEnableFlag() {
		return enableFlag;
	}

	public void setEnableFlag(String enableFlag) {
		this.enableFlag = enableFlag;
	}
}
