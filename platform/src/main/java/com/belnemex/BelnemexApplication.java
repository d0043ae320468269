/*
 * Boot entry point for the platform app: it scans com.belnemex, registers MyBatis mappers from
 * com.belnemex.mapper, imports applicationContext-data.xml and leaves out Spring Boot's Redis
 * auto-configuration.
 */
package com.belnemex;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.boot.web.servlet.ServletContextInitializer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ImportResource;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

@SpringBootApplication(scanBasePackages = "com.belnemex",exclude={RedisAutoConfiguration.class})
@MapperScan("com.belnemex.mapper")
@ImportResource("applicationContext-data.xml")
public class BelnemexApplication {
    public static void main(String[] args) {
        SpringApplication.run(BelnemexApplication.class,args);
    }

    // ContextLoader.getCurrentWebApplicationContext() (insurance template download) answers with this application
    @Bean
    public ServletContextInitializer contextLoader(WebApplicationContext context) {
        // The root-context attribute is removed first because
        // ContextLoader.initWebApplicationContext refuses to run when that attribute is already
        // set; it then registers this Boot context as the root.
        return servletContext -> {
            servletContext.removeAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
            new ContextLoader(context).initWebApplicationContext(servletContext);
        };
    }
}
