package com.quavalia.nextframework.core.common.utils.base.http.response;

/**
 * 远程调用的响应，由远程调用插件实现
 */
public class ProtocolOutResponse {
}
