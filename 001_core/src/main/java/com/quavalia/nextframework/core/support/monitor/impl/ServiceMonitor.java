/*
 * Times each intercepted service call and, in the finally block, publishes a standard monitor
 * event tagged SERVICE whether the call returned or threw. An Exception is converted to text with
 * CommonUtils.TextUtil.getStackTrace and given a type by getExceptionType before being rethrown
 * unchanged.
 */
package com.quavalia.nextframework.core.support.monitor.impl;

import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.core.support.monitor.BaseMonitor;
import com.quavalia.nextframework.core.support.monitor.beans.BaseMonitorResult;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.stereotype.Component;

@Component("serviceMonitor")
public class ServiceMonitor extends BaseMonitor {

    @Override
    public Object doMonitor(ProceedingJoinPoint joinpoint) throws Throwable {
        long startTs = -1L;
        long spendTime = -1L;
        String exception = null;
        BaseMonitorResult.MONITOR_EXCEPTION_TYPE exceptionType = null;
        Object result = null;
        try {
            startTs = System.currentTimeMillis();
            result = joinpoint.proceed();
            spendTime = System.currentTimeMillis() - startTs;
        } catch (Exception e) {
            // -1 marks a failed call. A Throwable that is not an Exception bypasses this block and
            // keeps -1, but with no exception text.
            spendTime = -1L;
            exception = CommonUtils.TextUtil.getStackTrace(e);
            exceptionType = getExceptionType(e);
            throw e;
        } finally {
            publishStandardMonitorEvent(joinpoint, BaseMonitorResult.MONITOR_TARGET_TYPE.SERVICE, exception, exceptionType, spendTime);
        }
        return result;
    }
}
