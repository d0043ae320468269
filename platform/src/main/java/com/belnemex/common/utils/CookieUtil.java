/*
 * Returns the values of every request cookie whose name matches exactly, through one shared
 * instance. Callers get null both when the request carries no cookies and when no cookie matches,
 * never an empty array.
 */
package com.belnemex.common.utils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Cookie 读取
 */
public class CookieUtil {

	/**
	 * The class holds no state, so one eagerly created instance serves every caller.
	 */
	private static CookieUtil instance = new CookieUtil();

	public static CookieUtil getInstance() {
		return instance;
	}

	/**
	 * 取请求中名为 cookieName 的所有 cookie 值；没有时返回null
	 */
	public String[] getOpIdByCookie(HttpServletRequest request, String cookieName) {
		Cookie[] cookies = request.getCookies();
		if (cookies == null) {
			return null;
		}
		List<String> values = new ArrayList<String>();
		for (Cookie cookie : cookies) {
			// The match is case-sensitive. Each match is kept in request order, so repeated names
			// all appear.
			if (cookie.getName().equals(cookieName)) {
				values.add(cookie.getValue());
			}
		}
		return values.isEmpty() ? null : values.toArray(new String[0]);
	}
}
