/*
 * Wraps a string-keyed Redis template with set-with-expiry, get, delete and expire calls on string
 * values.
 */
package com.belnemex.common.redis;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Component;

import uml.tech.bigdata.sdkredis.ext.StringRedisTemplateExt;

/**
 * 通用功能-redis工具类
 * db 参数未使用，始终操作模板所配置的库
 */
@Component
public class RedisSingleTool {

    private StringRedisTemplateExt stringRedisTemplateExt;

    private ValueOperations<String, String> opsForValue;

    public RedisSingleTool(StringRedisTemplateExt stringRedisTemplateExt) {
        this.stringRedisTemplateExt = stringRedisTemplateExt;
        // The value-operations view is fetched once here and reused by set and get; del and expire
        // go straight to the template.
        this.opsForValue = this.stringRedisTemplateExt.opsForValue();
    }

    public void set(int db, String key, String value, long timeout, TimeUnit timeUnit) {
        // The value is written and its time-to-live applied in one call, e.g. timeout 30 with
        // TimeUnit.MINUTES keeps the key for 30 minutes.
        opsForValue.set(key, value, timeout, timeUnit);
    }

    public String get(int db, String key) {
        return opsForValue.get(key);
    }

    public void del(int db, String key) {
        stringRedisTemplateExt.delete(key);
    }

    public void expire(int db, String key, long timeout, TimeUnit timeUnit) {
        stringRedisTemplateExt.expire(key, timeout, timeUnit);
    }
}
