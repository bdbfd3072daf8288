package com.quavalia.nextframework.core.common.utils.base.http.request;

/**
 * 远程调用的请求，由远程调用插件实现
 */
public class ProtocolHttpRequest {
}
