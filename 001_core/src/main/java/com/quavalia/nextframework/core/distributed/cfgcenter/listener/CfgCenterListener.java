package com.quavalia.nextframework.core.distributed.cfgcenter.listener;

/**
 * 配置中心回调接口
 * @see com.quavalia.nextframework.core.distributed.cfgcenter.ICfgCenterService
 */
public interface CfgCenterListener<T> {

    /**
     * 异步回调方法获取到了指定的配置项对象
     * @param item 指定的配置项
     */
    public void onComplete(T item);

    /**
     * 异步回调方法发生了异常
     * @param e 异常
     */
    public void onError(Exception e);

    /**
     * 异步回调方法超时
     */
    public void onTimeout();
}
