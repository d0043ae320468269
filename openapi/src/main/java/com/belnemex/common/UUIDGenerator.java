/*
 * Makes random ids from UUIDs and hex MD5 digests of given strings.
 */
package com.belnemex.common;

import cn.hutool.crypto.SecureUtil;

import java.util.UUID;

/**
 * 主键与token生成
 */
public class UUIDGenerator {

    public static String getUUID() {
        // Removing the four dashes leaves 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 用户token: 值的MD5
     */
    public static String md5Token(String value) {
        return SecureUtil.md5(value);
    }
}
