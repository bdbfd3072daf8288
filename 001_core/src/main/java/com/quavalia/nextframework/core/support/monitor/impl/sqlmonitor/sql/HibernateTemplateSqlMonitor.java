/*
 * Times an intercepted call around proceed(). After each call, whether it succeeds or fails, it
 * publishes an SQL monitor event with the elapsed milliseconds, the stack trace and exception
 * type, and a comma-joined argument string. Failures that are EmptyResultDataAccessException are
 * not published. Every exception is rethrown unchanged, so monitoring never alters the caller's
 * outcome.
 */
package com.quavalia.nextframework.core.support.monitor.impl.sqlmonitor.sql;

import com.quavalia.nextframework.core.base.domain.BaseDomain;
import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.core.support.monitor.beans.BaseMonitorResult;
import com.quavalia.nextframework.core.support.monitor.impl.sqlmonitor.BaseSqlMonitor;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.stereotype.Component;

/**
 * hibernate模板sql监控
 * 
 */
@Component("hibernateTemplateSqlMonitor")
public class HibernateTemplateSqlMonitor extends BaseSqlMonitor {

    /**
     * 方法执行监控
     * 
     * @param joinpoint 切入点
     * @return Object
     * @throws Throwable 异常
     */
    @Override
    public Object doMonitor(ProceedingJoinPoint joinpoint) throws Throwable {

        // sql执行时间
        long spendTime = -1;
        // 开始时间
        long startTs = -1;
        // 异常对象
        Exception exceptionObj = null;
        // 异常信息
        String exception = null;
        // 异常类型
        BaseMonitorResult.MONITOR_EXCEPTION_TYPE exceptionType = null;
        // 结果
        Object result = null;
        // spendTime stays -1 for a failed call. A Throwable that is not an Exception skips the
        // catch, so its event still goes out with -1 and no exception details.
        try {
            // 开始时间
            startTs = System.currentTimeMillis();
            // Runs the intercepted target call itself.
            result = joinpoint.proceed();
            // 执行时间(毫秒)
            spendTime = System.currentTimeMillis() - startTs;
        } catch (Exception e) {
            // sql执行时间
            spendTime = -1;
            // 异常信息
            exception = CommonUtils.TextUtil.getStackTrace(e);
            // 异常类型
            exceptionType = this.getExceptionType(e);
            // 异常
            exceptionObj = e;
            // The finally block publishes the event before this exception reaches the caller.
            throw e;
        } finally {
            // 非EmptyResultDataAccessException异常时发送记录sql监控日志事件
            if (!(exceptionObj instanceof EmptyResultDataAccessException)){
                // 发送记录sql监控日志事件
                this.publishSqlMonitorEvent(joinpoint, BaseMonitorResult.MONITOR_TARGET_TYPE.SQL, exception, exceptionType, spendTime, getArgsAsString(joinpoint.getArgs()));
            }
        }
        // Reached only on success, returning the target's own value.
        return result;
    }

    /**
     * 将方法参数转换为字符串
     * 
     * @param args 方法参数
     * @return String
     */
    private String getArgsAsString(Object[] args) {
        // For example, arguments [user, 3, null], where user is a BaseDomain, give
        // "{domain},3,null".
        StringBuilder toStringText = new StringBuilder();
        if (args != null && args.length > 0) {
            for (Object param : args) {
                // Domain objects get a fixed placeholder instead of their own text.
                if (param != null && param instanceof BaseDomain){
                    // 如果是通用持久对象，则替换成domain字符串
                    toStringText.append("{domain},");
                } else {
                    // 一般对象，处理方式
                    toStringText.append(param + "").append(",");
                }
            }
            // 删除最后的","
            if (toStringText.length() > 1){
                // Each piece ends with a comma, so the last one is dropped. A single empty-string
                // argument leaves just ",", which is length 1, so it is kept.
                toStringText.deleteCharAt(toStringText.length() - 1);
            }
        }
        // Null or empty arguments yield an empty string.
        return toStringText.toString();
    }
}
