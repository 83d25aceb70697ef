package com.tencent.tendon.convert.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 属性的JSON设置，用在getter、setter或字段上<br>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface JsonRef {

    /**
     * 字段别名，为空则用属性名
     */
    String alias() default "";

    /**
     * 属性的类型，void表示用声明的类型
     */
    Class type() default void.class;

    /**
     * 数组或集合的元素类型，void表示用声明的类型
     */
    Class component() default void.class;

    /**
     * Map的key类型与value类型
     */
    Class[] comptypes() default {};

    /**
     * 该属性专用的读取器
     */
    Class<? extends JsonListener> listener() default JsonListener.class;

    /**
     * 为true时通过getter、setter读写，而不直接访问字段
     */
    boolean indirect() default false;
}
