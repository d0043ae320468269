/*
 * Runtime-retained annotation for methods or parameters that carries a free-text operation
 * description, empty by default, read through reflection.
 */
package com.belnemex.aop;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
//用户日志记录AOP
public @interface UserVisitLog {
    /**
     * @return 用户操作内容描述
     */
    String userOperation() default "";
}
