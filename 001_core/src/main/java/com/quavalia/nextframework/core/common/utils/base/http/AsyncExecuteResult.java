package com.quavalia.nextframework.core.common.utils.base.http;

/**
 * 异步调用的执行结果，由远程调用插件实现
 */
public class AsyncExecuteResult {
}
