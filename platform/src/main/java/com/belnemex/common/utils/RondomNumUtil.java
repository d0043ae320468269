/*
 * Joins randomly drawn integers into one string.
 */
package com.belnemex.common.utils;

import java.util.Random;

/**
 * 随机数字串
 */
public class RondomNumUtil {

	/**
	 * count 个取值在 [min, max) 的随机数字连成的字符串
	 */
	public static String getRandoms(int min, int max, int count) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			// Each draw is min + nextInt(max - min), so max must exceed min. With two-digit values
			// such as min 10, the string is longer than count.
			sb.append(min + random.nextInt(max - min));
		}
		return sb.toString();
	}
}
