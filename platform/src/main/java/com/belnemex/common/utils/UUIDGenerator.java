/*
 * Returns a random UUID as 32 hex characters with the hyphens removed.
 */
package com.belnemex.common.utils;

import java.util.UUID;

/**
 * 主键生成：32位十六进制字符（不含“-”）
 */
public class UUIDGenerator {

	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
