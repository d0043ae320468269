/*
 * Serializable holder for one received vehicle message: vin, did, the server receive time and GPS
 * time as strings, a type, a row key, and the message in both raw and parsed text form.
 */
package com.belnemex.domain;

import java.io.Serializable;

public class Message  implements Serializable {
	
	
	private static final long serialVersionUID = -958396459978861861L;
	
	private String vin;
	private String did;
	private String serverReceiveTime;//服务器接收时间
	private String gTime ;//GPS时间
	private String type;
	
	private String rowKey;
	/**
	 * The raw and analysed forms are stored separately, and neither one is produced from the other
	 * here.
	 */
	private String originalMessage;
	private String analyticMessage;
	
	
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
	/**
	 * Static, so it returns the class constant and is not an instance property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * The accessors are named getgTime and setgTime, keeping the lower-case g, so bean tools take
	 * the property name from that spelling.
	 */
	public String getgTime() {
		return gTime;
	}
	public void setgTime(String gTime) {
		this.gTime = gTime;
	}
}
