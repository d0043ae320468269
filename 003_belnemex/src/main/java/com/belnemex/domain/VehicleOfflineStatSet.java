/*
 * Carries an organisation id and a stat date count; the count is a primitive int, so it reads 0
 * until set.
 */
package com.belnemex.domain;

import java.io.Serializable;

public class VehicleOfflineStatSet implements Serializable {
	private String orgId;
	private int statDateNum;

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public int getStatDateNum() {
		return statDateNum;
	}

	public void setStatDateNum(int statDateNum) {
		this.statDateNum = statDateNum;
	}

}
