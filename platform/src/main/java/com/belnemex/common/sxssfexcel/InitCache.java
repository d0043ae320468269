/*
 * Singleton that loads the general-code table from Redis into two static maps in Cache: the export
 * map goes from type_code to name and the import map from type_name to code. setWriteJedisDao must
 * be called before either load method. Loads only add or overwrite entries; nothing is cleared.
 */
package com.belnemex.common.sxssfexcel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.utils.Cache;
import com.belnemex.redis.core.RedisDaoSupport;

import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InitCache {
	private static Log logger = LogFactory.getLog(InitCache.class);

	private static InitCache instance = new InitCache();

	protected RedisDaoSupport writeJedisDao;

	private InitCache() {
	}

	public static InitCache getInstance() {
		return instance;
	}

	public void setWriteJedisDao(RedisDaoSupport writeJedisDao) {
		this.writeJedisDao = writeJedisDao;
	}
	
	public void getExGeneralCodeCache() {
		String jsonResult = "";
		try {
			// On failure the error is logged and jsonResult stays the empty string.
			jsonResult = writeJedisDao.getGeneralCode();
		} catch (Exception e) {
			logger.error("导出excel获取码表信息出错！");
			e.printStackTrace();
		}
		// The payload is a JSON object whose keys are code types and whose values are arrays of
		// objects with code and name.
		JSONObject jobj = JSONObject.parseObject(jsonResult);
		for (Iterator<?> it = jobj.keySet().iterator(); it.hasNext();) {
			String key = it.next().toString();
			JSONArray objArr = JSONArray.parseArray(jobj.get(key).toString());
			for (int i = 0; i < objArr.size(); i++) {
				JSONObject obj = JSONObject.parseObject(objArr.getString(i));
				// Type and code are joined with "_", e.g. type gender with code 1 gives key
				// "gender_1" holding that entry's name; a repeated key keeps the last name.
				Cache.exGeneralCodeMap.put(key+"_"+obj.getString("code"), obj.getString("name"));
			}
		}
	}
	
	public void getImGeneralCodeCache() {
		String jsonResult = "";
		try {
			jsonResult = writeJedisDao.getGeneralCode();
		} catch (Exception e) {
			logger.error("导入excel获取码表信息出错！");
			e.printStackTrace();
		}
		JSONObject jobj = JSONObject.parseObject(jsonResult);
		for (Iterator<?> it = jobj.keySet().iterator(); it.hasNext();) {
			String key = it.next().toString();
			JSONArray objArr = JSONArray.parseArray(jobj.get(key).toString());
			for (int i = 0; i < objArr.size(); i++) {
				JSONObject obj = JSONObject.parseObject(objArr.getString(i));
				// Reverse lookup keyed by type and name, so two codes with the same name in one
				// type keep only the last code.
				Cache.imGeneralCodeMap.put(key+"_"+obj.getString("name"), obj.getString("code"));
			}
		}
	}
}
