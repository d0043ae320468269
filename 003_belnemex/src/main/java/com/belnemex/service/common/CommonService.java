package com.belnemex.service.common;

import java.util.Date;

/**
 * Declares the did lookup that later steps resolve against terminal change records.
 */
public interface CommonService {

	/**
	 * 根据换终端记录获取变更时间对应的did
	 * @param did
	 * @param changeTime
	 * @return did	变更时间对应的did，查不到时返回传入的did
	 */
	public String getOldDidByDidAndChangeTime(String did,Date changeTime);
}
