/*
 * Wraps a controller call with optional response caching and timing. If a cache processor exists
 * and marks the method cacheable, a key built from the current request is looked up first, and a
 * hit returns at once without running the method or publishing an event. Otherwise the method runs
 * and its result is cached. A controller event carrying the local address, port and request URI is
 * then published on success or failure.
 */
package com.quavalia.nextframework.core.support.monitor.impl;

import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.core.support.cache.annotation.processor.controller.IControllerCacheProcessor;
import com.quavalia.nextframework.core.support.cache.normal.impl.bean.CacheNode;
import com.quavalia.nextframework.core.support.monitor.BaseMonitor;
import com.quavalia.nextframework.core.support.monitor.beans.BaseMonitorResult;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class ControllerMonitor extends BaseMonitor {

    /**
     * Optional dependency: when it is absent, cacheable stays false and every call runs the
     * method.
     */
    @Autowired(required = false)
    @Qualifier("controllerCacheProcessor")
    private IControllerCacheProcessor cacheProcessor;

    @Override
    public Object doMonitor(ProceedingJoinPoint joinpoint) throws Throwable {
        // =======================
        // 缓存处理
        // =======================
        MethodSignature signature = (MethodSignature) joinpoint.getSignature();
        Method method = signature.getMethod();
        boolean cacheable = cacheProcessor != null && cacheProcessor.cacheable(method);
        Object key = null;
        if (cacheable) {
            key = cacheProcessor.generateKey(getHttpServletRequest());
            CacheNode cache = cacheProcessor.checkCache(key);
            if (cache != null) {
                return cache.getObjectValue();
            }
        }
        // =======================
        // 正常的监控处理逻辑
        // =======================
        long startTs = -1L;
        long spendTime = -1L;
        String exception = null;
        BaseMonitorResult.MONITOR_EXCEPTION_TYPE exceptionType = null;
        Object result = null;
        try {
            startTs = System.currentTimeMillis();
            result = joinpoint.proceed();
            // =======================
            // 更新缓存信息
            // =======================
            if (cacheable) {
                // The cache update runs before spendTime is taken, so its duration is counted, and
                // a failure here is reported as the call's exception.
                cacheProcessor.updateCache(key, result, method);
            }
            spendTime = System.currentTimeMillis() - startTs;
        } catch (Exception e) {
            spendTime = -1L;
            exception = CommonUtils.TextUtil.getStackTrace(e);
            exceptionType = getExceptionType(e);
            throw e;
        } finally {
            // Runs on success and failure alike, and failures carry spendTime -1. A Throwable that
            // is not an Exception skips the catch, so it is published with no exception text.
            HttpServletRequest req = getHttpServletRequest();
            publishControllerMonitorEvent(
                    joinpoint, 
                    BaseMonitorResult.MONITOR_TARGET_TYPE.CONTROLLER, 
                    exception, 
                    exceptionType, 
                    spendTime,
                    req.getLocalAddr(),
                    req.getServerPort(),
                    req.getRequestURI());
        }
        return result;
    }
}
