/*
 * Builds the Redis client objects from the sentinel settings: one sentinel-backed template bean,
 * plus two named tool beans, one for writes and one for reads, that each wrap it. Because the
 * class is a @Configuration, the stringRedisTemplateExt() calls inside the other bean methods go
 * through Spring's proxy and return the single template bean, so both tools share one template.
 */
package com.belnemex.common.redis;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import uml.tech.bigdata.sdkredis.RedisSDK;
import uml.tech.bigdata.sdkredis.ext.StringRedisTemplateExt;

/**
 * 通用功能-redis配置类
 */
@Configuration
public class RedisConfig {

    @Value("${spring.redis.sentinel.master}")
    String masterName;

    @Value("${spring.redis.sentinel.nodes}")
    String sentinelNodes;

    @Value("${spring.redis.sentinel.database-index}")
    Integer databaseIndex;

    RedisSDK redisSDK;

    public RedisConfig() {
        // Created in the constructor, before the @Value fields are injected. It is only used in
        // stringRedisTemplateExt(), which Spring calls after injection, so the three settings are
        // filled by then.
        redisSDK = new RedisSDK();
    }

    @Bean
    public StringRedisTemplateExt stringRedisTemplateExt() {
        return redisSDK.sentinel(masterName, sentinelNodes, databaseIndex);
    }

    @Bean(value = "redisSingleToolWrite")
    public RedisSingleTool redisSingleToolWrite() {
        StringRedisTemplateExt stringRedisTemplateExt = this.stringRedisTemplateExt();
        RedisSingleTool redisSingleTool = new RedisSingleTool(stringRedisTemplateExt);
        return redisSingleTool;
    }

    @Bean(value = "redisSingleToolRead")
    public RedisSingleTool redisSingleToolRead() {
        StringRedisTemplateExt stringRedisTemplateExt = this.stringRedisTemplateExt();
        RedisSingleTool redisSingleTool = new RedisSingleTool(stringRedisTemplateExt);
        return redisSingleTool;
    }

}
