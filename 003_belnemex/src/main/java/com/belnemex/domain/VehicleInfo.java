/*
 * A serializable bean of model-level technical figures linked by vehicleModelId, made up of
 * Integer quantities and String names or ratios. Each of its getters and setters stores or returns
 * its field unchanged, so no unit conversion, range check or cross-field consistency is applied
 * here. Every Integer is boxed, so an unset figure reads back as null and any fractional value
 * must be rounded by the caller before it is set.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 车型扩展属性
 */
public class VehicleInfo implements Serializable{

	/**
	 * A fixed serialVersionUID keeps the stream check independent of the class's computed hash;
	 * removing or retyping fields still changes the serialized form.
	 */
	private static final long serialVersionUID = 6961574028873994352L;

	/**
	 * Links these extended figures to one vehicle model record; the setter's parameter is named
	 * vid but it writes this field.
	 */
	private String vehicleModelId;  
  
    private Integer totalMass; //总质量 
    
    private Integer curbWeight; //整备质量 
    
    private Integer outlineSize; //外廓尺寸

    /**
     * Stored separately from outlineSize and outlineHeight; nothing here combines the three
     * dimensions.
     */
    private Integer outlineWidth;

    private Integer outlineHeight;

    private String transmissionSystem; //传动系统

    private Integer kmAcceleration; //百公里加速

    private Integer powerConsumption; //动力性

    /**
     * Kept as a String while the neighbouring figures are Integer, so text is stored exactly as
     * given and never parsed.
     */
    private String fastChargingRatio; //快充比率

    private Integer batteryEnergyDensity; //电池能量密度

    private Integer fuelConsumption; //整车多工况燃料消耗量
    
    private Integer motorRatedPower; //电机额定功率 
    
    private Integer fuelCellEfficiency; //燃料电池系统 效率
    
    private Integer motorRatedSpeed; //电机额定转速 

    /**
     * A whole-number Integer like its neighbours; null means not supplied.
     */
    private Integer tonnesElectricity;

    /**
     * Integer with no unit handling; callers must agree on the unit outside this class.
     */
    private Integer motorRatedTorque;  

    /**
     * Kept as a String rather than a number, so a value with a fractional part or symbols is kept
     * as given.
     */
    private String oilSavingRate; //节油率

    private Integer batteryPower; //电池总功率 
    
    private Integer powerConsumeRate; //电耗
    
    /**
     * This and the following model and manufacturer fields are free text with no length or format
     * check here.
     */
    private String systemModel; 
    
    private String systemManufacturer;

    private String motorModel;   
    
    private String evcModel;

    private String evcManufacturer;
    
    private String chassisModel;  

    private String chassisManufacturer; 
    
    private Integer ratedVoltage; //额定电压 
    
    private Integer ratedCurrent; //额定电流 
    
    private Integer totalEnergy; //总能量 
    
    private String energyStorageCompany; //储能公司 

    private Integer energyDensity; //能量密度 

    /**
     * These two densities are separate Integer fields, independent of energyDensity and
     * batteryEnergyDensity above.
     */
    private Integer powerDensity;  

    private Integer capacityDensity;   
    
    private String energyStorageModel;
    
    /**
     * Kept as a String, unlike maxChargingCurrent and maxChargingVoltage below, so it is never
     * parsed or range-checked.
     */
    private String maxChargingCapacity; //最大充电能力
    
    private Integer maxChargingCurrent; //最大充电电流
    
    private Integer maxChargingVoltage; //最大充电电压
    
    private Integer maxTemperature; //最高温度
    
    private Integer chargeCycleTimes;//充电循环次数
    
    private Integer number; //数量
    
    private Integer totalElectricity;  //总电量
    
    /**
     * A second rated-voltage field, kept separate from ratedVoltage; setting one never changes the
     * other.
     */
    private Integer energyRatedVoltage; //额定电压
    
    private Integer ratedCapacity; //额定容量
    
    private Integer ratedTotalMass; //额定总质量  
    
    private Integer ratedOutputCurrent;  //额定输出电流
    
    private String seriesParallelMode; //串并模式
    
    private String batteryManufacturer; //电池厂
    
    private String motorControllerManufacturer; //电机控制器厂
    
    /**
     * Free text like the other manufacturer fields; it has no link to motorControllerManufacturer.
     */
    private String motorManufacturer;

	public String getVehicleModelId() {
		return vehicleModelId;
	}

	/**
	 * Takes the value under the parameter name vid and stores it unchanged in vehicleModelId; null
	 * is accepted.
	 */
	public void setVehicleModelId(String vid) {
		this.vehicleModelId = vid;
	}

	public Integer getTotalMass() {
		return totalMass;
	}

	public void setTotalMass(Integer totalMass) {
		this.totalMass = totalMass;
	}

	public Integer getCurbWeight() {
		return curbWeight;
	}

	public void setCurbWeight(Integer curbWeight) {
		this.curbWeight = curbWeight;
	}

	public Integer getOutlineSize() {
		return outlineSize;
	}

	public void setOutlineSize(Integer outlineSize) {
		this.outlineSize = outlineSize;
	}

	public Integer getOutlineWidth() {
		return outlineWidth;
	}

	public void setOutlineWidth(Integer outlineWidth) {
		this.outlineWidth = outlineWidth;
	}

	public Integer getOutlineHeight() {
		return outlineHeight;
	}

	public void setOutlineHeight(Integer outlineHeight) {
		this.outlineHeight = outlineHeight;
	}

	public String getTransmissionSystem() {
		return transmissionSystem;
	}

	public void setTransmissionSystem(String transmissionSystem) {
		this.transmissionSystem = transmissionSystem;
	}

	public Integer getKmAcceleration() {
		return kmAcceleration;
	}

	public void setKmAcceleration(Integer kmAcceleration) {
		this.kmAcceleration = kmAcceleration;
	}

	public Integer getPowerConsumption() {
		return powerConsumption;
	}

	public void setPowerConsumption(Integer powerConsumption) {
		this.powerConsumption = powerConsumption;
	}

	public String getFastChargingRatio() {
		return fastChargingRatio;
	}

	public void setFastChargingRatio(String fastChargingRatio) {
		this.fastChargingRatio = fastChargingRatio;
	}

	public Integer getBatteryEnergyDensity() {
		return batteryEnergyDensity;
	}

	public void setBatteryEnergyDensity(Integer batteryEnergyDensity) {
		this.batteryEnergyDensity = batteryEnergyDensity;
	}

	public Integer getFuelConsumption() {
		return fuelConsumption;
	}

	public void setFuelConsumption(Integer fuelConsumption) {
		this.fuelConsumption = fuelConsumption;
	}

	public Integer getMotorRatedPower() {
		return motorRatedPower;
	}

	public void setMotorRatedPower(Integer motorRatedPower) {
		this.motorRatedPower = motorRatedPower;
	}

	public Integer getFuelCellEfficiency() {
		return fuelCellEfficiency;
	}

	public void setFuelCellEfficiency(Integer fuelCellEfficiency) {
		this.fuelCellEfficiency = fuelCellEfficiency;
	}

	public Integer getMotorRatedSpeed() {
		return motorRatedSpeed;
	}

	public void setMotorRatedSpeed(Integer motorRatedSpeed) {
		this.motorRatedSpeed = motorRatedSpeed;
	}

	public Integer getTonnesElectricity() {
		return tonnesElectricity;
	}

	public void setTonnesElectricity(Integer tonnesElectricity) {
		this.tonnesElectricity = tonnesElectricity;
	}

	public Integer getMotorRatedTorque() {
		return motorRatedTorque;
	}

	public void setMotorRatedTorque(Integer motorRatedTorque) {
		this.motorRatedTorque = motorRatedTorque;
	}

	public String getOilSavingRate() {
		return oilSavingRate;
	}

	public void setOilSavingRate(String oilSavingRate) {
		this.oilSavingRate = oilSavingRate;
	}

	public Integer getBatteryPower() {
		return batteryPower;
	}

	public void setBatteryPower(Integer batteryPower) {
		this.batteryPower = batteryPower;
	}

	public Integer getPowerConsumeRate() {
		return powerConsumeRate;
	}

	public void setPowerConsumeRate(Integer powerConsumeRate) {
		this.powerConsumeRate = powerConsumeRate;
	}

	public String getSystemModel() {
		return systemModel;
	}

	public void setSystemModel(String systemModel) {
		this.systemModel = systemModel;
	}

	public String getSystemManufacturer() {
		return systemManufacturer;
	}

	public void setSystemManufacturer(String systemManufacturer) {
		this.systemManufacturer = systemManufacturer;
	}

	public String getMotorModel() {
		return motorModel;
	}

	public void setMotorModel(String motorModel) {
		this.motorModel = motorModel;
	}

	public String getEvcModel() {
		return evcModel;
	}

	public void setEvcModel(String evcModel) {
		this.evcModel = evcModel;
	}

	public String getEvcManufacturer() {
		return evcManufacturer;
	}

	public void setEvcManufacturer(String evcManufacturer) {
		this.evcManufacturer = evcManufacturer;
	}

	public String getChassisModel() {
		return chassisModel;
	}

	public void setChassisModel(String chassisModel) {
		this.chassisModel = chassisModel;
	}

	public String getChassisManufacturer() {
		return chassisManufacturer;
	}

	public void setChassisManufacturer(String chassisManufacturer) {
		this.chassisManufacturer = chassisManufacturer;
	}

	public Integer getRatedVoltage() {
		return ratedVoltage;
	}

	public void setRatedVoltage(Integer ratedVoltage) {
		this.ratedVoltage = ratedVoltage;
	}

	public Integer getRatedCurrent() {
		return ratedCurrent;
	}

	public void setRatedCurrent(Integer ratedCurrent) {
		this.ratedCurrent = ratedCurrent;
	}

	public Integer getTotalEnergy() {
		return totalEnergy;
	}

	public void setTotalEnergy(Integer totalEnergy) {
		this.totalEnergy = totalEnergy;
	}

	public String getEnergyStorageCompany() {
		return energyStorageCompany;
	}

	public void setEnergyStorageCompany(String energyStorageCompany) {
		this.energyStorageCompany = energyStorageCompany;
	}

	public Integer getEnergyDensity() {
		return energyDensity;
	}

	public void setEnergyDensity(Integer energyDensity) {
		this.energyDensity = energyDensity;
	}

	public Integer getPowerDensity() {
		return powerDensity;
	}

	public void setPowerDensity(Integer powerDensity) {
		this.powerDensity = powerDensity;
	}

	public Integer getCapacityDensity() {
		return capacityDensity;
	}

	public void setCapacityDensity(Integer capacityDensity) {
		this.capacityDensity = capacityDensity;
	}

	public String getEnergyStorageModel() {
		return energyStorageModel;
	}

	public void setEnergyStorageModel(String energyStorageModel) {
		this.energyStorageModel = energyStorageModel;
	}

	public String getMaxChargingCapacity() {
		return maxChargingCapacity;
	}

	public void setMaxChargingCapacity(String maxChargingCapacity) {
		this.maxChargingCapacity = maxChargingCapacity;
	}

	public Integer getMaxChargingCurrent() {
		return maxChargingCurrent;
	}

	public void setMaxChargingCurrent(Integer maxChargingCurrent) {
		this.maxChargingCurrent = maxChargingCurrent;
	}

	public Integer getMaxChargingVoltage() {
		return maxChargingVoltage;
	}

	public void setMaxChargingVoltage(Integer maxChargingVoltage) {
		this.maxChargingVoltage = maxChargingVoltage;
	}

	public Integer getMaxTemperature() {
		return maxTemperature;
	}

	public void setMaxTemperature(Integer maxTemperature) {
		this.maxTemperature = maxTemperature;
	}

	public Integer getChargeCycleTimes() {
		return chargeCycleTimes;
	}

	public void setChargeCycleTimes(Integer chargeCycleTimes) {
		this.chargeCycleTimes = chargeCycleTimes;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public Integer getTotalElectricity() {
		return totalElectricity;
	}

	public void setTotalElectricity(Integer totalElectricity) {
		this.totalElectricity = totalElectricity;
	}

	public Integer getEnergyRatedVoltage() {
		return energyRatedVoltage;
	}

	public void setEnergyRatedVoltage(Integer energyRatedVoltage) {
		this.energyRatedVoltage = energyRatedVoltage;
	}

	public Integer getRatedCapacity() {
		return ratedCapacity;
	}

	public void setRatedCapacity(Integer ratedCapacity) {
		this.ratedCapacity = ratedCapacity;
	}

	public Integer getRatedTotalMass() {
		return ratedTotalMass;
	}

	public void setRatedTotalMass(Integer ratedTotalMass) {
		this.ratedTotalMass = ratedTotalMass;
	}

	public Integer getRatedOutputCurrent() {
		return ratedOutputCurrent;
	}

	public void setRatedOutputCurrent(Integer ratedOutputCurrent) {
		this.ratedOutputCurrent = ratedOutputCurrent;
	}

	public String getSeriesParallelMode() {
		return seriesParallelMode;
	}

	public void setSeriesParallelMode(String seriesParallelMode) {
		this.seriesParallelMode = seriesParallelMode;
	}

	public String getBatteryManufacturer() {
		return batteryManufacturer;
	}

	public void setBatteryManufacturer(String batteryManufacturer) {
		this.batteryManufacturer = batteryManufacturer;
	}

	public String getMotorControllerManufacturer() {
		return motorControllerManufacturer;
	}

	public void setMotorControllerManufacturer(String motorControllerManufacturer) {
		this.motorControllerManufacturer = motorControllerManufacturer;
	}

	public String getMotorManufacturer() {
		return motorManufacturer;
	}

	public void setMotorManufacturer(String motorManufacturer) {
		this.motorManufacturer = motorManufacturer;
	}
	
   
}
