/*
 * Base for aspect-driven monitors that turn an intercepted call into a monitoring result and
 * publish it as an application event. Each publish method builds one kind of result (standard,
 * controller, SQL or HTTP) from the join point's target class name and method name, a per-request
 * group id, the captured request parameters, exception details, elapsed time and the current
 * wall-clock time. The group id and the parameter string are cached in static thread locals, so
 * every event raised on one request thread shares them until a controller-type event clears both.
 * getExceptionType maps an exception to a monitoring category.
 */
package com.quavalia.nextframework.core.support.monitor;

import com.quavalia.nextframework.core.base.component.impl.BaseComponent;
import com.quavalia.nextframework.core.common.exception.impl.BusinessException;
import com.quavalia.nextframework.core.common.exception.impl.ProtocolException;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;
import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.core.support.monitor.beans.BaseMonitorResult;
import com.quavalia.nextframework.core.support.monitor.beans.impl.ControllerMonitorResult;
import com.quavalia.nextframework.core.support.monitor.beans.impl.HttpMonitorResult;
import com.quavalia.nextframework.core.support.monitor.beans.impl.SqlMonitorResult;
import com.quavalia.nextframework.core.support.monitor.beans.impl.StandardMonitorResult;
import com.quavalia.nextframework.core.support.monitor.event.MonitorResultEvent;

import java.util.Arrays;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 监控处理的抽象基类
 */
public abstract class BaseMonitor extends BaseComponent implements IMonitor {

    /**
     * 用于记录每次请求的请求ID
     */
    protected static ThreadLocal<String> groupIdCache = new ThreadLocal<String>();

    /**
     * 用于记录请求参数
     */
    protected static ThreadLocal<String> requestParamsCache = new ThreadLocal<String>();

    /**
     * 发布基本监控事件
     * 
     * @param joinpoint
     *            切入点
     * @param targetType
     *            拦截目标类型
     * @param exception
     *            异常 如果没有 则为null
     * @param exceptionType
     *            异常类型
     * @param spendTime
     *            耗时
     */
    protected void publishStandardMonitorEvent(ProceedingJoinPoint joinpoint,
            BaseMonitorResult.MONITOR_TARGET_TYPE targetType, String exception,
            BaseMonitorResult.MONITOR_EXCEPTION_TYPE exceptionType, long spendTime) {

        // 构造对象
        BaseMonitorResult item = new StandardMonitorResult(getGroupId(targetType), Long.MAX_VALUE - System.nanoTime(),
                joinpoint.getTarget().getClass().getName(), targetType, joinpoint.getSignature().getName(),
                getHttpRequestParams(targetType), exception, exceptionType, spendTime, System.currentTimeMillis());

        // 发布事件
        publishEvent(new MonitorResultEvent(item));

    }

    /**
     * 发布请求拦截监控事件
     * 
     * @param joinpoint
     *            切入点
     * @param targetType
     *            拦截目标类型
     * @param exception
     *            异常 如果没有 则为null
     * @param exceptionType
     *            异常类型
     * @param spendTime
     *            耗时
     * @param ip
     *            请求来源IP
     * @param port
     *            请求来源端口
     * @param uri
     *            请求URI
     */
    protected void publishControllerMonitorEvent(ProceedingJoinPoint joinpoint,
            BaseMonitorResult.MONITOR_TARGET_TYPE targetType, String exception,
            BaseMonitorResult.MONITOR_EXCEPTION_TYPE exceptionType, long spendTime, String ip, Integer port, String uri) {

        // 构造对象
        BaseMonitorResult item = new ControllerMonitorResult(getGroupId(targetType), Long.MAX_VALUE - System.nanoTime(),
                joinpoint.getTarget().getClass().getName(), targetType, joinpoint.getSignature().getName(),
                getHttpRequestParams(targetType), exception, exceptionType, spendTime, System.currentTimeMillis(), ip,
                port, uri);

        // 发布事件
        publishEvent(new MonitorResultEvent(item));

    }

    /**
     * 发布SQL拦截监控事件
     * 
     * @param joinpoint
     *            切入点
     * @param targetType
     *            拦截目标类型
     * @param exception
     *            异常 如果没有 则为null
     * @param exceptionType
     *            异常类型
     * @param spendTime
     *            耗时
     * @param sqlAndParams
     *            SQL信息
     */
    protected void publishSqlMonitorEvent(ProceedingJoinPoint joinpoint,
            BaseMonitorResult.MONITOR_TARGET_TYPE targetType, String exception,
            BaseMonitorResult.MONITOR_EXCEPTION_TYPE exceptionType, long spendTime, String sqlAndParams) {

        // The second argument is Long.MAX_VALUE minus nanoTime, so it shrinks as time advances and
        // a later event gets a smaller value than an earlier one; every publish method computes it
        // this way. getGroupId runs before getHttpRequestParams, and a controller-type call clears
        // each cache only after its own value has been read.
        BaseMonitorResult item = new SqlMonitorResult(getGroupId(targetType), Long.MAX_VALUE - System.nanoTime(),
                joinpoint.getTarget().getClass().getName(), targetType, joinpoint.getSignature().getName(),
                getHttpRequestParams(targetType), exception, exceptionType, spendTime, System.currentTimeMillis(),
                sqlAndParams);

        // 发布事件
        publishEvent(new MonitorResultEvent(item));
    }

    /**
     * 发布HTTP拦截监控事件
     * 
     * @param joinpoint
     *            切入点
     * @param targetType
     *            拦截目标类型
     * @param exception
     *            异常 如果没有 则为null
     * @param exceptionType
     *            异常类型
     * @param spendTime
     *            耗时
     * @param url
     *            URL
     * @param method
     *            请求方法
     * @param transferType
     *            数据传输类型
     * @param params
     *            请求参数
     * @param responseText
     *            响应报文
     */
    protected void publishHttpMonitorEvent(ProceedingJoinPoint joinpoint,
            BaseMonitorResult.MONITOR_TARGET_TYPE targetType, String exception,
            BaseMonitorResult.MONITOR_EXCEPTION_TYPE exceptionType, long spendTime, String url,
            CommonUtils.HttpUtil.HTTP_METHOD method, CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE transferType,
            String params, String responseText) {

        // 构造对象
        BaseMonitorResult item = new HttpMonitorResult(getGroupId(targetType), Long.MAX_VALUE - System.nanoTime(),
                joinpoint.getTarget().getClass().getName(), targetType, joinpoint.getSignature().getName(),
                getHttpRequestParams(targetType), exception, exceptionType, spendTime, System.currentTimeMillis(), url,
                method, transferType, params, responseText);

        // 发布事件
        publishEvent(new MonitorResultEvent(item));
    }

    /**
     * 获取当前请求的GroupId
     * 
     * @param targetType
     *            目标切入点类型
     * @return 当前请求的GroupId
     */
    protected static String getGroupId(BaseMonitorResult.MONITOR_TARGET_TYPE targetType) {

        // Generates a random UUID the first time any event on this thread asks for one, so all
        // events of one request share the id.
        if (groupIdCache.get() == null) {
            groupIdCache.set(CommonUtils.TextUtil.generateUUID());
        }
        String id = groupIdCache.get();

        // 如果是CONTROLLER 则请求已经处理完成 清除缓存数据
        if (targetType == BaseMonitorResult.MONITOR_TARGET_TYPE.CONTROLLER) {
            // Controller interception counts as the end of the request: the id is removed after
            // being read, so the next request on a pooled thread gets a fresh id, and any later
            // event on the same thread starts a new group.
            groupIdCache.remove();
        }

        return id;
    }

    /**
     * 获取当前请求的请求参数
     * 
     * @param targetType
     *            目标切入点类型
     * @return 当前请求的请求参数
     */
    @SuppressWarnings("unchecked")
    protected static String getHttpRequestParams(BaseMonitorResult.MONITOR_TARGET_TYPE targetType) {

        // Cached per thread, so the request's parameter map is formatted only once for all events
        // until a controller-type event clears it.
        String currRequestParams = requestParamsCache.get();

        if (currRequestParams == null) {

            StringBuilder paramsStr = new StringBuilder();
            paramsStr.append("{");

            HttpServletRequest request = getHttpServletRequest();
            // Outside a request-bound thread there is no request; null is returned and nothing is
            // cached, so a later call tries again.
            if (request != null) {

                Map<String, String[]> params = request.getParameterMap();
                // With no parameters the loop and the comma removal are skipped, and the result is
                // {}.
                if (params != null && params.size() > 0) {

                    for (Map.Entry<String, String[]> entry : params.entrySet()) {
                        // Arrays.toString gives a bracketed, comma-separated list, and cutting its
                        // first and last characters keeps only the values: a key ids with values 1
                        // and 2 gives [1, 2], then 1, 2, and is written as "ids":"1, 2",.
                        String valueStr = Arrays.toString(entry.getValue());
                        valueStr = valueStr.substring(1, valueStr.length() - 1);
                        paramsStr.append("\"").append(entry.getKey()).append("\":\"").append(valueStr).append("\",");
                    }

                    // 去掉末尾多余的逗号
                    paramsStr.deleteCharAt(paramsStr.length() - 1);
                }

                paramsStr.append("}");

                currRequestParams = paramsStr.toString();
                requestParamsCache.set(currRequestParams);
            }
        }

        // 如果是CONTROLLER 则请求已经处理完成 清除缓存数据
        if (targetType == BaseMonitorResult.MONITOR_TARGET_TYPE.CONTROLLER) {
            // Cleared after being read, for the same end-of-request reason as the group id; a null
            // target type, as MonitorContextHolder passes, leaves the cache in place.
            requestParamsCache.remove();
        }

        return currRequestParams;
    }

    /**
     * 获取当前HTTP请求对象
     * 
     * @return 当前HTTP请求对象
     */
    protected static HttpServletRequest getHttpServletRequest() {

        // RequestContextHolder binds attributes to the thread handling a request; the cast expects
        // them to come from a servlet request.
        RequestAttributes ra = RequestContextHolder.getRequestAttributes();

        if (ra != null) {
            return ((ServletRequestAttributes) ra).getRequest();
        }

        return null;
    }

    /**
     * 获取异常类型
     * 
     * @param e
     *            异常对象
     * @return MONITOR_EXCEPTION_TYPE
     */
    protected BaseMonitorResult.MONITOR_EXCEPTION_TYPE getExceptionType(Exception e) {

        // The checks run in this order, so an exception that matches more than one type gets the
        // first category; any other exception is UNKNOWN.
        if (e instanceof BusinessException) {
            return BaseMonitorResult.MONITOR_EXCEPTION_TYPE.BUSINESS;
        }

        if (e instanceof SystemException) {
            return BaseMonitorResult.MONITOR_EXCEPTION_TYPE.SYSTEM;
        }

        if (e instanceof ProtocolException) {
            return BaseMonitorResult.MONITOR_EXCEPTION_TYPE.PROTOCOL;
        }

        return BaseMonitorResult.MONITOR_EXCEPTION_TYPE.UNKNOWN;
    }
}
