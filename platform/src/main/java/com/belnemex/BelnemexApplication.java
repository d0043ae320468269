package com.belnemex;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.context.annotation.ImportResource;

@SpringBootApplication(scanBasePackages = "com.belnemex",exclude={RedisAutoConfiguration.class})
@MapperScan("com.belnemex.mapper")
@ImportResource("applicationContext-data.xml")
public class BelnemexApplication {
    public static void main(String[] args) {
        SpringApplication.run(BelnemexApplication.class,args);
    }
}
