/*
 * Shutdown step that closes the local cache service, logging before and after it does so.
 */
package com.quavalia.nextframework.core.support.listener.destory.internal;

import com.quavalia.nextframework.core.support.cache.normal.impl.ILocalCacheService;
import com.quavalia.nextframework.core.support.listener.destory.action.DestoryActionAdapter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;

/**
 * 关闭本地缓存
 */
public class CacheClose extends DestoryActionAdapter {

    /**
     * Required injection: if there is no bean named localCacheService, this action cannot be
     * created.
     */
    @Autowired
    @Qualifier("localCacheService")
    private ILocalCacheService localCacheService;

    @Override
    public void init(ApplicationContext applicationContext) {
        logger.info("开始关闭本地缓存");
        // If close throws, the completion log is skipped and the exception propagates to the
        // invoker, which stops the remaining actions.
        localCacheService.close();
        logger.info("本地缓存关闭完成");
    }

}
