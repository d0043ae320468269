/*
 * Serializable bean for an app startup page: a title, a picPath string, creation and update
 * timestamps and an enable flag, with plain accessors and no checks.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * App 启动页
 */
public class StartupPage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	/**
	 * picPath is held as given; the bean does not check it.
	 */
	private String picPath;
	/**
	 * Dates are stored by reference, so later changes to the passed object show here.
	 */
	private Date createTime;
	private Date updateTime;
	private String enableFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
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
