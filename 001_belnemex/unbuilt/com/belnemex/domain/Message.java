/*
 * Holds one received message as a serializable bean: vehicle and terminal identifiers, the server
 * receive time and gTime, a type, a row key, and both the raw and parsed message text. All of
 * these are plain strings, and nothing is parsed or checked here.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 
 * 消息
 * 
 */
public class Message implements Serializable {
	private static final long serialVersionUID = -958396459978861861L;

	private String vin;
	
	private String did;

	/**
	 * Times are kept as text, so this class neither orders nor converts them.
	 */
	private String serverReceiveTime;

	private String gTime;

	private String type;

	private String rowKey;

	private String originalMessage;
	
	private String analyticMessage;

	/**
	 * Static, so bean introspection does not treat it as a property; it only exposes the
	 * serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getRowKey() {
		return rowKey;
	}

	public void setRowKey(String rowKey) {
		this.rowKey = rowKey;
	}

	public String getOriginalMessage() {
		return originalMessage;
	}

	public void setOriginalMessage(String originalMessage) {
		this.originalMessage = originalMessage;
	}

	public String getAnalyticMessage() {
		return analyticMessage;
	}

	public void setAnalyticMessage(String analyticMessage) {
		this.analyticMessage = analyticMessage;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getServerReceiveTime() {
		return serverReceiveTime;
	}

	public void setServerReceiveTime(String serverReceiveTime) {
		this.serverReceiveTime = serverReceiveTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getgTime() {
		return gTime;
	}

	public void setgTime(String gTime) {
		this.gTime = gTime;
	}

}
