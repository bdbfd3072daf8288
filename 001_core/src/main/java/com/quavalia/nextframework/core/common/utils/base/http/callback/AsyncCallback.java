package com.quavalia.nextframework.core.common.utils.base.http.callback;

/**
 * 异步调用的回调接口，由远程调用插件使用
 */
public interface AsyncCallback {
}
