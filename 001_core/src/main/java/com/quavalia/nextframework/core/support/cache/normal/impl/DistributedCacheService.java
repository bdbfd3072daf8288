package com.quavalia.nextframework.core.support.cache.normal.impl;

import com.quavalia.nextframework.core.support.cache.normal.ICacheService;

/**
 * 
 * 外部扩展可扩展此接口实现分布式缓存的服务方法
 * 
 *
 * 
 */
public interface DistributedCacheService extends ICacheService {

}
