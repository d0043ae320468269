/*
 * Serializable bean for a channel, with id, channelNo, channelName, smsNo and orgId, all as
 * Strings with plain accessors.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 渠道
 */
public class Channel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String channelNo;
	private String channelName;
	/**
	 * smsNo is plain text; nothing here checks its format.
	 */
	private String smsNo;
	private String orgId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getSmsNo() {
		return smsNo;
	}

	public void setSmsNo(String smsNo) {
		this.smsNo = smsNo;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
