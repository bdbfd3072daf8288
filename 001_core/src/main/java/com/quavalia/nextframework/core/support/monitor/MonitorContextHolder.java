/*
 * Gives static access to the group id and parameter string of the current request thread by
 * reading BaseMonitor's thread-local caches.
 */
package com.quavalia.nextframework.core.support.monitor;

import org.springframework.stereotype.Component;

/**
 * 提供用于获取监控相关信息的方法
 */
@Component
public class MonitorContextHolder {

    private MonitorContextHolder() {
    }

    /**
     * 获取当前http请求ID
     * 
     * @return 当前请求ID
     */
    public static String getCurrentGroupId() {
        // A null target type never matches CONTROLLER, so this read does not clear the id; if none
        // exists yet, a new one is created and cached.
        return BaseMonitor.getGroupId(null);
    }

    /**
     * 获取当前http请求参数
     * 
     * @return 当前请求参数
     */
    public static String getCurrentRequestParams() {
        return BaseMonitor.getHttpRequestParams(null);
    }

    /**
     * 获取当前http请求ID
     * 
     * @return 当前请求ID
     */
    public static String getCurrentRequestId() {
        // TODO 待实现
        throw new UnsupportedOperationException("未实现的功能");
    }

}
