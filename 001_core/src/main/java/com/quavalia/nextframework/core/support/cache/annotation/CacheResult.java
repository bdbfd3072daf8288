/*
 * Composed annotation: Spring reads the meta @Cacheable and stores method results in one shared
 * cache keyed by the Method plus its arguments, so equal arguments to different methods get
 * separate entries.
 */
package com.quavalia.nextframework.core.support.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.cache.annotation.Cacheable;

/**
 * 缓存service结果注解
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Cacheable(cacheNames = "annotation_method_cache", key = "new org.springframework.cache.interceptor.SimpleKey(#root.method, #root.args)")
public @interface CacheResult {

    /**
     * 缓存过期时间
     */
    int ttl();

    boolean rpcSupport() default false;
}
