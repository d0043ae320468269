/*
 * Plugs into json-lib so that Date values serialize as yyyy-MM-dd HH:mm:ss text, whether they sit
 * in arrays or in object properties.
 */
package com.belnemex.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

/**
 * json-lib 日期转换：yyyy-MM-dd HH:mm:ss
 */
public class JsonDateValueProcessor implements JsonValueProcessor {

	private String format = "yyyy-MM-dd HH:mm:ss";

	@Override
	public Object processArrayValue(Object value, JsonConfig jsonConfig) {
		return process(value);
	}

	@Override
	public Object processObjectValue(String key, Object value, JsonConfig jsonConfig) {
		return process(value);
	}

	private Object process(Object value) {
		if (value instanceof Date) {
			// A new formatter is made for each value.
			return new SimpleDateFormat(format).format((Date) value);
		}
		// null becomes an empty string and any other non-Date value becomes its toString, so
		// numbers and booleans also come out as strings.
		return value == null ? "" : value.toString();
	}
}
