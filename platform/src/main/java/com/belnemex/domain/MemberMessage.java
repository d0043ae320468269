/*
 * Serializable link record that pairs one message id with one member id and carries its own id,
 * each with a plain getter and setter.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 会员消息关系
 */
public class MemberMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Both ids are bare strings; nothing here checks that they point at existing records.
	 */
	private String messageId;
	private String memberId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
