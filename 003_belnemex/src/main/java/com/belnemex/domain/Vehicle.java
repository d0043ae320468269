/*
 * Carries one vehicle's record between layers as a serializable bean: stored columns such as VIN,
 * plate number, model id, owning org, timestamps and mileage, plus display-only text and nested
 * Terminal, VehicleModel, Sim and BatteryBag objects. Nearly every member is a plain field with a
 * getter and a setter that store or return it unchanged. The one exception is getRegistrationTime,
 * which re-parses registrationTimeStr on every call and writes the result back into
 * registrationTime. Whenever that string is non-blank it therefore wins over any Date passed to
 * setRegistrationTime.
 */
package com.belnemex.domain;

import cn.hutool.core.util.StrUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Vehicle implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialization compatibility check from depending on a
     * computed class hash, so adding accessors alone does not break reading older streams.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String vin;
    private String vehicleNumber;
    private String vehicleModelId;

    /**
     * A boxed Integer, so null (never set) stays distinct from any numeric status; vehicleStatus
     * further down is a separate field with no link to this one.
     */
    private Integer status;

    private Date createTime;

    private Date updateTime;

    /**
     * A boxed Double, so a missing starting mileage reads back as null rather than 0.0.
     */
    private Double initMilage;

    private String orgId;

    private Date serviceExpirationTime;

    private Date insuranceExpirationTime;

    private String createUser;

    private String updateUser;

    private String enableFlag;

    /**
     * Text kept beside createTime with no conversion between them in this class; setting one does
     * not update the other.
     */
    private String createTimeStr;
    
    private String showTyep;
    
    /**
     * Nested related object held by reference; the getter hands back the same instance, so changes
     * made through it show on this vehicle.
     */
    private Terminal terminal;
    
    private String tDid;
    
    private String orgName;
    
    private String brandName;
    
    /**
     * Array of ids carried alongside the single id; the getter returns this same array, so a
     * caller that edits its elements changes this object's state.
     */
    private String[] vids;
    
    private String agreementId;
    
    private String simNo;
    
    private String vehicleProperty;
    
    private VehicleModel vehicleModel;

    private Sim sim;

    /**
     * Independent of status above; nothing in this class copies one into the other.
     */
    private Integer vehicleStatus;

    /**
     * Kept separately from orgName; which one a caller fills is decided outside this class.
     */
    private String vehicleOrgName;

    private String vehicleCreateTimeStr;

    private BatteryBag batteryBag;
    
    /**
     * Source text for registrationTime; any '-' and '/' in it are dropped before it is parsed as
     * yyyyMMdd.
     */
    private String registrationTimeStr;
    
    /**
     * Cached parse result; it is overwritten by getRegistrationTime whenever registrationTimeStr
     * is non-blank.
     */
    private Date registrationTime;
    
    private String softwareVersion;
    
    /**
     * Held as a String, unlike the Date-typed times above, so it is stored and returned exactly as
     * given, with no parsing or format check.
     */
    private String gpsDateTime;

    public String getSoftwareVersion() {
		return softwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	public String getGpsDateTime() {
		return gpsDateTime;
	}

	public void setGpsDateTime(String gpsDateTime) {
		this.gpsDateTime = gpsDateTime;
	}

	/**
	 * Derives the Date lazily from the string form. Strip the separators, parse with a fixed
	 * yyyyMMdd pattern, store the result in the field, then return the field. A getter call
	 * therefore mutates the object and can replace a Date set earlier.
	 */
	public Date getRegistrationTime() {
    	// Hutool's isNotBlank is false for null, empty or whitespace-only text; in those cases
    	// nothing is parsed and whatever registrationTime already holds is returned, which may be
    	// null.
    	if(StrUtil.isNotBlank(registrationTimeStr)){
    		// A new formatter per call, because SimpleDateFormat keeps mutable parse state and
    		// cannot be shared across threads.
    		SimpleDateFormat df=new SimpleDateFormat("yyyyMMdd");
    		try {
				// Both separators are removed so that yyyy-MM-dd, yyyy/MM/dd and plain yyyyMMdd
				// text all reduce to eight digits. DateFormat.parse(String) reads from the start
				// and ignores any text left after the date, so a trailing time part does not cause
				// a failure.
				registrationTime = df.parse(registrationTimeStr.replaceAll("-", "").replaceAll("/", ""));
			} catch (ParseException e) {
				// On a parse failure the trace is printed and the exception is swallowed.
				// registrationTime keeps its previous value, so the caller gets a stale value or
				// null rather than an error.
				e.printStackTrace();
			}
    	}
		return registrationTime;
	}

	/**
	 * A Date set here lasts only while registrationTimeStr is blank; otherwise the next
	 * getRegistrationTime call replaces it.
	 */
	public void setRegistrationTime(Date registrationTime) {
		this.registrationTime = registrationTime;
	}

	public String getRegistrationTimeStr() {
		return registrationTimeStr;
	}

	public void setRegistrationTimeStr(String registrationTimeStr) {
		this.registrationTimeStr = registrationTimeStr;
	}

	public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getVehicleModelId() {
        return vehicleModelId;
    }

    public void setVehicleModelId(String vehicleModelId) {
        this.vehicleModelId = vehicleModelId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public Double getInitMilage() {
        return initMilage;
    }

    public void setInitMilage(Double initMilage) {
        this.initMilage = initMilage;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Date getServiceExpirationTime() {
        return serviceExpirationTime;
    }

    public void setServiceExpirationTime(Date serviceExpirationTime) {
        this.serviceExpirationTime = serviceExpirationTime;
    }

    public Date getInsuranceExpirationTime() {
        return insuranceExpirationTime;
    }

    public void setInsuranceExpirationTime(Date insuranceExpirationTime) {
        this.insuranceExpirationTime = insuranceExpirationTime;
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

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

	public Terminal getTerminal() {
		return terminal;
	}

	public void setTerminal(Terminal terminal) {
		this.terminal = terminal;
	}
    

	public String getShowTyep() {
		return showTyep;
	}

	public void setShowTyep(String showTyep) {
		this.showTyep = showTyep;
	}


	/**
	 * Accessor names keep the lower-case t of the field (gettDid/settDid), so any code that looks
	 * these up by name must use this exact spelling.
	 */
	public String gettDid() {
		return tDid;
	}

	public void settDid(String tDid) {
		this.tDid = tDid;
	}


	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	
	/**
	 * Returns the field itself, not a copy.
	 */
	public String[] getVids() {
		return vids;
	}

	public void setVids(String[] vids) {
		this.vids = vids;
	}


	public String getAgreementId() {
		return agreementId;
	}

	public void setAgreementId(String agreementId) {
		this.agreementId = agreementId;
	}

	public String getSimNo() {
		return simNo;
	}

	public void setSimNo(String simNo) {
		this.simNo = simNo;
	}

	public String getVehicleProperty() {
		return vehicleProperty;
	}

	public void setVehicleProperty(String vehicleProperty) {
		this.vehicleProperty = vehicleProperty;
	}

	public VehicleModel getVehicleModel() {
		return vehicleModel;
	}

	public void setVehicleModel(VehicleModel vehicleModel) {
		this.vehicleModel = vehicleModel;
	}

	public Sim getSim() {
		return sim;
	}

	public void setSim(Sim sim) {
		this.sim = sim;
	}

	public Integer getVehicleStatus() {
		return vehicleStatus;
	}

	public void setVehicleStatus(Integer vehicleStatus) {
		this.vehicleStatus = vehicleStatus;
	}

	public String getVehicleOrgName() {
		return vehicleOrgName;
	}

	public void setVehicleOrgName(String vehicleOrgName) {
		this.vehicleOrgName = vehicleOrgName;
	}

	public String getVehicleCreateTimeStr() {
		return vehicleCreateTimeStr;
	}

	public void setVehicleCreateTimeStr(String vehicleCreateTimeStr) {
		this.vehicleCreateTimeStr = vehicleCreateTimeStr;
	}

	public BatteryBag getBatteryBag() {
		return batteryBag;
	}

	public void setBatteryBag(BatteryBag batteryBag) {
		this.batteryBag = batteryBag;
	}
}
