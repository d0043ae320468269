/*
 * Small static helpers for reading system.properties, joining comma lists and making six-digit
 * codes.
 */
package com.belnemex.common.utils;

import cn.hutool.setting.dialect.Props;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 通用工具
 */
public class Utils {

	private static final String SMS_CHARS = "0123456789";

	/**
	 * 读取 system.properties 中的配置
	 */
	public static String getPropertiesVal(String key) {
		// The file is loaded again on every call, so edits are seen without a restart.
		return new Props("system.properties").getProperty(key);
	}

	/**
	 * 以逗号连接
	 */
	public static String listToString(List<String> list) {
		return list == null ? "" : String.join(",", list);
	}

	/**
	 * 6位短信验证码
	 */
	public static String getRandomSmsNo() {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			// Characters are drawn rather than a number, so leading zeros are kept and the length
			// is always six.
			sb.append(SMS_CHARS.charAt(random.nextInt(SMS_CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * 逗号分隔的名称按 名称->id 的对照转为逗号分隔的id，查不到的名称略过
	 */
	public static String convertKeysByMap(Map<String, String> nameToId, String names) {
		List<String> ids = new ArrayList<String>();
		if (names != null) {
			for (String name : names.split(",")) {
				// Names are trimmed before lookup. Example: "a, b,c" with a→1 and c→3 yields
				// "1,3". Unknown names are dropped and repeated names stay.
				String id = nameToId.get(name.trim());
				if (id != null) {
					ids.add(id);
				}
			}
		}
		return listToString(ids);
	}
}
