package uml.tech.bigdata.sdkredis;

import java.util.Arrays;
import java.util.HashSet;

import org.springframework.data.redis.connection.RedisSentinelConfiguration;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;

import uml.tech.bigdata.sdkredis.ext.StringRedisTemplateExt;

/**
 * Stand-in for the big-data Redis SDK: builds a StringRedisTemplateExt over Spring Data Redis
 * (Lettuce). With a master name it goes through the given sentinels; with a blank one it talks to
 * the first node as a plain Redis server.
 */
public class RedisSDK {

    public StringRedisTemplateExt sentinel(String masterName, String sentinelNodes, Integer databaseIndex) {
        LettuceConnectionFactory factory;
        if (masterName == null || masterName.trim().isEmpty()) {
            String[] node = sentinelNodes.split(",")[0].trim().split(":");
            RedisStandaloneConfiguration config = new RedisStandaloneConfiguration(node[0], Integer.parseInt(node[1]));
            config.setDatabase(databaseIndex == null ? 0 : databaseIndex);
            factory = new LettuceConnectionFactory(config);
        } else {
            RedisSentinelConfiguration config = new RedisSentinelConfiguration(masterName,
                    new HashSet<>(Arrays.asList(sentinelNodes.split(","))));
            config.setDatabase(databaseIndex == null ? 0 : databaseIndex);
            factory = new LettuceConnectionFactory(config);
        }
        factory.afterPropertiesSet();
        return new StringRedisTemplateExt(factory);
    }
}
