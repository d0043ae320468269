/*
 * Reads and writes the platform's Redis keys through a StringRedisTemplate. Each key is built from
 * a fixed prefix and the caller's ids, so callers never spell key strings themselves. The template
 * arrives through setRedisTemplate and must be set before any other call, since every method uses
 * it. Plain reads return null for a missing key; only getGeneralCode replaces that with a default.
 */
package com.belnemex.redis.core;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Redis 读写。键：通用编码 generalCode（JSON {类型:[{code,name}]}）；车辆锁状态 lockVehicle:{did}；
 * 终端参数设置 {key}（hash）；首页统计 homepageVehicle:{orgId}、homepageVehicleFlag:{orgId}、
 * onlineStatistics:{orgId}、vehicleLocation:{orgId}、mileageStatistics:{orgId}:{type}、alarmStatistics:{orgId}:{type}
 */
public class RedisDaoSupport {

	private StringRedisTemplate redisTemplate;

	public void setRedisTemplate(StringRedisTemplate redisTemplate) {
		this.redisTemplate = redisTemplate;
	}

	/**
	 * 通用编码，未设置时为空对象 {}
	 */
	public String getGeneralCode() {
		String value = redisTemplate.opsForValue().get("generalCode");
		// The "{}" default lets callers parse the result as a JSON object without first checking
		// for null.
		return value == null ? "{}" : value;
	}

	public String getCacheValue(String key) {
		return redisTemplate.opsForValue().get(key);
	}

	public void destroyCacheById(String key) {
		redisTemplate.delete(key);
	}

	public void setValueAndExpireTime(String key, String value, int seconds) {
		// Overwrites any existing value of the key and makes it expire after the given number of
		// seconds.
		redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
	}

	public void setlockVehicleValue(String did, String value) {
		// Written with no expiry, so the lock state stays until it is overwritten or deleted.
		redisTemplate.opsForValue().set("lockVehicle:" + did, value);
	}

	public void setTerminalParamSetHash(String key, Map<String, String> map) {
		// Adds or replaces only the given fields; other fields already in the hash stay as they
		// are.
		redisTemplate.opsForHash().putAll(key, map);
	}

	public String getHomepageVehicle(String orgId) {
		return redisTemplate.opsForValue().get("homepageVehicle:" + orgId);
	}

	public String getHomepageVehicleFlag(String orgId) {
		return redisTemplate.opsForValue().get("homepageVehicleFlag:" + orgId);
	}

	public String getOnlineStatistics(String orgId) {
		return redisTemplate.opsForValue().get("onlineStatistics:" + orgId);
	}

	public String getVehicleLocation(String orgId) {
		return redisTemplate.opsForValue().get("vehicleLocation:" + orgId);
	}

	public String getMileageStatistics(String orgId, String type) {
		// Example: orgId o and type t read the key mileageStatistics:o:t; the alarm statistics
		// below use the same layout.
		return redisTemplate.opsForValue().get("mileageStatistics:" + orgId + ":" + type);
	}

	public String getAlarmStatistics(String orgId, String type) {
		return redisTemplate.opsForValue().get("alarmStatistics:" + orgId + ":" + type);
	}
}
