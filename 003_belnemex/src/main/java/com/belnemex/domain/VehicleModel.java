/*
 * Holds one vehicle model's catalogue record as a mutable bean: drive-motor ratings, battery
 * ratings, energy and body types, organisation ownership, audit stamps and an optional linked
 * VehicleInfo. Every field is read and written only through its plain getter and setter, with no
 * validation, defaults or derived values, so whatever a caller sets is what later readers and
 * serializers see. Numeric ratings use Integer rather than int, so an unset value stays null
 * instead of reading as zero. The class is Serializable, and the object graph it writes includes
 * the linked VehicleInfo whenever that reference is set.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

public class VehicleModel implements Serializable {

	/**
	 * Fixed stream version id; keeping it unchanged lets data serialized before a field was added
	 * or removed still deserialize, with new fields left null, while changing it makes such older
	 * streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6138893276523481035L;
	
	private String id;  //车型Id
	private String name;  //车型名
	private String carBodyFlat;  //车身结构
	/**
	 * Both timestamps are java.util.Date, which is mutable; the getters and setters pass the same
	 * object through, so a caller that changes a returned Date changes this record too.
	 */
	private java.util.Date createTime;					// 创建时间
	private java.util.Date updateTime;					// 修改时间
	private String driveMotorCoolingType;  //驱动电机冷却类型
	private String driveMotorArrangementTypeLocation;  //驱动电机排列形式
	/**
	 * Setup number, rated torque, speed and power, like the other Integer fields, are null until
	 * set; code doing arithmetic on them must check for null first, since auto-unboxing a null
	 * throws NullPointerException.
	 */
	private Integer driveMotorSetupNumber;  //驱动电机的安装数量
	private Integer driveMotorRatedTorque;  //	驱动电机的额定扭矩
	private Integer driveMotorRatedSpeed;  //驱动电机的额定转速

	private Integer driveMotorRatedPower; //驱动电机的额定功率(KW)
	private String driveMotorType;  //驱动电机类型
	private String saveEnergyType;  //节能类型(SaveEnergyType)
	private String vehicleType;  //车辆类型
	private String voltage;  //电压等级
	private Integer maxSpeed;  //车辆最高时速
	private Integer drivingRange;  //续航里程
	private String vehicleBrand;  //车辆品牌
	private String orgId;  //组织机构Id
	
	private String level;  //车型等级
	/**
	 * Kept apart from driveMotorSetupNumber; no code here ties the two counts together, so setting
	 * one never updates the other.
	 */
	private Integer motorNumber;  //驱动电机的数量
	private Integer batMaintenanceDays;  //电池维保周期（天）
	private String imgUrl;  //车型图片路径
	private String createUser;					// 创建者
	private String updateUser;					// 修改者
	/**
	 * Stored as free text; this class applies no allowed set of values, so any check of the
	 * enabled state lives with the callers.
	 */
	private String enableFlag;					// 启用状态
	/**
	 * vehicleProperty, driveMotorModel and the two battery-group ratings carry no unit or code
	 * list in this class; the Integer ratings hold whole numbers only, so a fractional rating has
	 * to be rounded before it is set.
	 */
	private String vehicleProperty; 
	private String driveMotorModel;
	private Integer batteryGroupRatedEnergy;
	private Integer batteryGroupRatedVoltage;
	
	
	
	private String vehicleModelCode;
	private String configurateCode;
	private String color;
	private Integer ratedPassenger;
	
	/**
	 * orgName and idPath are plain strings alongside orgId; nothing here keeps them in step with
	 * orgId, so changing the organisation means setting each one.
	 */
	private String orgName;
	private String idPath;
	//商用车CAN协议
	private String canAgreementId;
	
	//商用车CAN协议名称
	private String canAgreementName;
	
	/**
	 * Optional link to a VehicleInfo object; it is null unless set, and when set it is written out
	 * with this record, so it must be serializable at that point.
	 */
	private VehicleInfo vehicleInfo;

	/**
	 * Returns null until setId is called; nothing here generates an id.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCarBodyFlat() {
		return carBodyFlat;
	}

	public void setCarBodyFlat(String carBodyFlat) {
		this.carBodyFlat = carBodyFlat;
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

	public String getDriveMotorCoolingType() {
		return driveMotorCoolingType;
	}

	public void setDriveMotorCoolingType(String driveMotorCoolingType) {
		this.driveMotorCoolingType = driveMotorCoolingType;
	}

	public String getDriveMotorArrangementTypeLocation() {
		return driveMotorArrangementTypeLocation;
	}

	public void setDriveMotorArrangementTypeLocation(String driveMotorArrangementTypeLocation) {
		this.driveMotorArrangementTypeLocation = driveMotorArrangementTypeLocation;
	}

	public Integer getDriveMotorSetupNumber() {
		return driveMotorSetupNumber;
	}

	public void setDriveMotorSetupNumber(Integer driveMotorSetupNumber) {
		this.driveMotorSetupNumber = driveMotorSetupNumber;
	}

	public Integer getDriveMotorRatedTorque() {
		return driveMotorRatedTorque;
	}

	public void setDriveMotorRatedTorque(Integer driveMotorRatedTorque) {
		this.driveMotorRatedTorque = driveMotorRatedTorque;
	}

	public Integer getDriveMotorRatedSpeed() {
		return driveMotorRatedSpeed;
	}

	public void setDriveMotorRatedSpeed(Integer driveMotorRatedSpeed) {
		this.driveMotorRatedSpeed = driveMotorRatedSpeed;
	}

	public Integer getDriveMotorRatedPower() {
		return driveMotorRatedPower;
	}

	public void setDriveMotorRatedPower(Integer driveMotorRatedPower) {
		this.driveMotorRatedPower = driveMotorRatedPower;
	}

	public String getDriveMotorType() {
		return driveMotorType;
	}

	public void setDriveMotorType(String driveMotorType) {
		this.driveMotorType = driveMotorType;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public Integer getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(Integer maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public Integer getDrivingRange() {
		return drivingRange;
	}

	public void setDrivingRange(Integer drivingRange) {
		this.drivingRange = drivingRange;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public Integer getMotorNumber() {
		return motorNumber;
	}

	public void setMotorNumber(Integer motorNumber) {
		this.motorNumber = motorNumber;
	}

	public Integer getBatMaintenanceDays() {
		return batMaintenanceDays;
	}

	public void setBatMaintenanceDays(Integer batMaintenanceDays) {
		this.batMaintenanceDays = batMaintenanceDays;
	}

	
	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getSaveEnergyType() {
		return saveEnergyType;
	}

	public void setSaveEnergyType(String saveEnergyType) {
		this.saveEnergyType = saveEnergyType;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public String getEnableFlag() {
		return enableFlag;
	}

	public void setEnableFlag(String enableFlag) {
		this.enableFlag = enableFlag;
	}

	public String getDriveMotorModel() {
		return driveMotorModel;
	}

	public void setDriveMotorModel(String driveMotorModel) {
		this.driveMotorModel = driveMotorModel;
	}

	public Integer getBatteryGroupRatedEnergy() {
		return batteryGroupRatedEnergy;
	}

	public void setBatteryGroupRatedEnergy(Integer batteryGroupRatedEnergy) {
		this.batteryGroupRatedEnergy = batteryGroupRatedEnergy;
	}

	public Integer getBatteryGroupRatedVoltage() {
		return batteryGroupRatedVoltage;
	}

	public void setBatteryGroupRatedVoltage(Integer batteryGroupRatedVoltage) {
		this.batteryGroupRatedVoltage = batteryGroupRatedVoltage;
	}

	public String getVehicleModelCode() {
		return vehicleModelCode;
	}

	public void setVehicleModelCode(String vehicleModelCode) {
		this.vehicleModelCode = vehicleModelCode;
	}

	public String getConfigurateCode() {
		return configurateCode;
	}

	public void setConfigurateCode(String configurateCode) {
		this.configurateCode = configurateCode;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public Integer getRatedPassenger() {
		return ratedPassenger;
	}

	public void setRatedPassenger(Integer ratedPassenger) {
		this.ratedPassenger = ratedPassenger;
	}
	

	public String getVehicleBrand() {
		return vehicleBrand;
	}

	public void setVehicleBrand(String vehicleBrand) {
		this.vehicleBrand = vehicleBrand;
	}

	
	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}


	public String getVehicleProperty() {
		return vehicleProperty;
	}

	public void setVehicleProperty(String vehicleProperty) {
		this.vehicleProperty = vehicleProperty;
	}

	public String getVoltage() {
		return voltage;
	}

	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}

	public String getIdPath() {
		return idPath;
	}

	public void setIdPath(String idPath) {
		this.idPath = idPath;
	}

	public String getCanAgreementId() {
		return canAgreementId;
	}

	public void setCanAgreementId(String canAgreementId) {
		this.canAgreementId = canAgreementId;
	}

	public String getCanAgreementName() {
		return canAgreementName;
	}

	public void setCanAgreementName(String canAgreementName) {
		this.canAgreementName = canAgreementName;
	}

	/**
	 * Returns the stored reference itself, so changes made through it show up on this model as
	 * well.
	 */
	public VehicleInfo getVehicleInfo() {
		return vehicleInfo;
	}

	public void setVehicleInfo(VehicleInfo vehicleInfo) {
		this.vehicleInfo = vehicleInfo;
	}
	
	
}
