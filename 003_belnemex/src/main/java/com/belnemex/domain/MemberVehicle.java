/*
 * Serializable bean linking a member to a vehicle. It carries the vehicle's identifiers, purchase
 * details, status and permission values, SIM state and owning organisation. All fields are plain
 * storage with getters and setters, and dates and times are kept as strings, so no parsing or
 * validation happens here.
 */
package com.belnemex.domain;

import java.io.Serializable;

public class MemberVehicle    implements Serializable {
	
	
	



	/**
	 * The explicit no-arg constructor leaves every string null and every int 0, and that is the
	 * state a framework sees before it calls the setters.
	 */
	public MemberVehicle() {	
	}
	
	/**
	 * A constant 1L, to be kept unchanged for as long as serialized copies must still load.
	 */
	private static final long serialVersionUID = 1L;
    private String id;            /*唯一主键*/	
    private String memberId;      /*用户id*/	
    private String vehicleId;  /*车辆id*/	
    private String vin ;           /*vin*/
    private String memberPhone; /*手机号码*/
    private String vehicleName;/*车辆名称*/
    private String did;/*外部车型编码*/
    /**
     * The purchase date is a raw string in whatever format the caller stores.
     */
    private String vehicleBuydate;   /*车辆购买日期*/	
    private String vehicleBuyaddr;   /*车辆购买地址*/
    private String parentId;      /*父id*/	

    /**
     * vehicleStatus, memberPermission, memberRole and bindingStatus are primitive ints, so an
     * unset value reads as 0 and cannot be told apart from a real 0.
     */
    private int vehicleStatus;    /*车辆状态*/	
    private int memberPermission;  /*是否有管理权限*/
    /**
     * memberRole (int) and role (String) are separate fields, and setting one does not update the
     * other.
     */
    private int memberRole;
    private String role;
    /**
     * memberStatus, simStatus and enableFlag are strings, so they read null rather than 0 when
     * unset.
     */
    private String memberStatus;
	/**
	 * The expiry time is kept as text and is never compared or parsed in this class.
	 */
	private String	dueTime;             /*过期时间*/
	private String	simStatus;
	private String	enableFlag;
    private int bindingStatus;
    private String orgId;      /**车主机构id*/	
    private String channelNo;




	public String  getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}

	public String getId() {
		return this.id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public String  getMemberId(){
		return this.memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	
	public String  getVehicleId(){
		return this.vehicleId;
	}

	public void setVehicleId(String vehicleId){
		this.vehicleId=vehicleId;
	}
	
	public String  getVin(){
		return this.vin;
	}

	public void setVin(String vin){
		this.vin=vin;
	}
	
	public String getMemberPhone() {
		return this.memberPhone;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}
	
	public String  getVehicleName(){
		return this.vehicleName;
	}

	public void setVehicleName(String vehicleName){
		this.vehicleName=vehicleName;
	}
	
	/**
	 * did is stored next to vehicleId and vin, and nothing here keeps those three consistent with
	 * each other.
	 */
	public String  getDid(){
		return this.did;
	}

	public void setDid(String did){
		this.did=did;
	}

	public String  getVehicleBuydate() {
		return this.vehicleBuydate;
	}
	
	public void setVehicleBuydate(String vehicleBuydate) {
		this.vehicleBuydate = vehicleBuydate;
	}
	
	public String  getVehicleBuyaddr() {
		return this.vehicleBuyaddr;
	}
	
	public void setVehicleBuyaddr(String vehicleBuyaddr) {
		this.vehicleBuyaddr = vehicleBuyaddr;
	}
	
	public String  getParentId() {
		return this.parentId;
	}
	
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
	public int  getVehicleStatus() {
		return this.vehicleStatus;
	}
	
	public void setVehicleStatus(int vehicleStatus) {
		this.vehicleStatus = vehicleStatus;
	}
	
	public int  getMemberPermission() {
		return this.memberPermission;
	}
	
	public void setMemberPermission(int memberPermission) {
		this.memberPermission = memberPermission;
	}

	public int getMemberRole() {
		return memberRole;
	}

	public void setMemberRole(int memberRole) {
		this.memberRole = memberRole;
	}

	public String  getMemberStatus() {
		return this.memberStatus;
	}
	
	public void setMemberStatus(String memberStatus) {
		this.memberStatus = memberStatus;
	}

	public String getDueTime() {
		return dueTime;
	}

	public void setDueTime(String dueTime) {
		this.dueTime = dueTime;
	}

	public String getSimStatus() {
		return simStatus;
	}

	public void setSimStatus(String simStatus) {
		this.simStatus = simStatus;
	}

	public String getEnableFlag() {
		return enableFlag;
	}

	public void setEnableFlag(String enableFlag) {
		this.enableFlag = enableFlag;
	}

	public int getBindingStatus() {
		return bindingStatus;
	}

	public void setBindingStatus(int bindingStatus) {
		this.bindingStatus = bindingStatus;
	}
	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
