/*
 * Contract for caching controller results: a key is derived from the HTTP request and looked up as
 * a CacheNode, each method is tested for cacheability, and a result is stored together with its
 * method.
 */
package com.quavalia.nextframework.core.support.cache.annotation.processor.controller;

import com.quavalia.nextframework.core.base.component.IBaseComponent;
import com.quavalia.nextframework.core.support.cache.normal.impl.bean.CacheNode;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

public interface IControllerCacheProcessor extends IBaseComponent {
    CacheNode checkCache(Object key);

    void updateCache(Object key, Object result, Method method);

    boolean cacheable(Method method);

    Object generateKey(HttpServletRequest request);
}
