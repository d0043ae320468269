/*
 * Reads the cached general-code JSON from Redis through a StringRedisTemplate that is injected by
 * setter.
 */
package com.belnemex.redis.core;

import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Redis 读写: 码表缓存 (key generalCode, JSON {"类型":[{"code":..,"name":..}]})
 */
public class RedisDaoSupport {

    public static final String GENERAL_CODE_KEY = "generalCode";

    private StringRedisTemplate redisTemplate;

    public void setRedisTemplate(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    public String getGeneralCode() throws Exception {
        // setRedisTemplate must run first or this throws NullPointerException; a missing key
        // returns null.
        return redisTemplate.opsForValue().get(GENERAL_CODE_KEY);
    }
}
