/*
 * Builds one command dispatch record whose command text grows through addCommand; every other
 * field is a plain text value.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 车辆指令日志：一条下发记录，command为其中各指令的名称（以逗号相连）
 */
public class VehicleCommandLog implements Serializable {
	private static final long serialVersionUID = 1L;

	private String environment;//环境
	private String user;//操作人
	private String did;//设备号
	private String time;//下发时间
	private String command;//指令

	public String getEnvironment() {
		return environment;
	}
	public void setEnvironment(String environment) {
		this.environment = environment;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
	}
	/**
	 * Adds a comma only when a value already exists. Starting from null, addCommand("lock") gives
	 * "lock", and a following addCommand("unlock") gives "lock,unlock". A prior empty string
	 * yields ",lock", and a null name after a value appends the text "null". Names that contain
	 * commas cannot be told apart later.
	 */
	public void addCommand(String name) {
		this.command = this.command == null ? name : this.command + "," + name;
	}
}
