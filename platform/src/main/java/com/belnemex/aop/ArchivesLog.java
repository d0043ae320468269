/*
 * Runtime method marker read by LogAspect; its codes are upper-cased to find Constant fields, and
 * types "all" and "import" get special handling.
 */
package com.belnemex.aop;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
//操作日志记录AOP
public @interface ArchivesLog {
    /**
     * @return 操作类型，如 add、edit、delete
     */
    String operationType() default "";

    /**
     * @return 操作模块，如 userManage
     */
    String operationModule() default "";
}
