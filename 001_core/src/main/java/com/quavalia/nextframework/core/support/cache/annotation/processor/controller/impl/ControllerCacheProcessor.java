/*
 * Caches controller method results in the local cache unit "annotation_method_cache", keyed by
 * request URI plus request parameters. A caller first asks cacheable, then builds a key with
 * generateKey and looks it up with checkCache. On a miss it stores the fresh result with
 * updateCache, which takes the entry's time to live from the method's CacheResult ttl.
 */
package com.quavalia.nextframework.core.support.cache.annotation.processor.controller.impl;

import com.quavalia.nextframework.core.base.component.impl.BaseComponent;
import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.core.support.cache.annotation.CacheResult;
import com.quavalia.nextframework.core.support.cache.annotation.processor.controller.IControllerCacheProcessor;
import com.quavalia.nextframework.core.support.cache.normal.impl.bean.CacheNode;

import java.lang.reflect.Method;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

/**
 * 
 * 控制器缓存处理器
 * 
 * 
 */
@Component("controllerCacheProcessor")
public class ControllerCacheProcessor extends BaseComponent implements IControllerCacheProcessor {

  /** 全局配置文件 */
  private Properties config;

  /** 注解方法的缓存单元名称 */
  private final String CACHE_KEY = "annotation_method_cache";

  @PostConstruct
  private void init() {
    config = getConfigurationService().getApplicationCfg();
  }

  @Override
  public CacheNode checkCache(Object key) {
    return localCacheService.getNode(CACHE_KEY, key);
  }

  @Override
  public void updateCache(Object key, Object result, Method method) {
    // Expects the CacheResult annotation to be present on the method, which cacheable has already
    // confirmed.
    CacheResult cache = method.getAnnotation(CacheResult.class);
    CacheNode node = new CacheNode(key, result);
    node.setTimeToLive(cache.ttl());
    localCacheService.putOrUpdateNode(CACHE_KEY, node);
  }

  /*
   * 是否允许缓存
   */
  @Override
  public boolean cacheable(Method method) {
    // Caching is on only when system.mode is exactly "deployment"; if the property is missing,
    // getProperty returns null and the method reports false.
    if (!"deployment".equals(config.getProperty("system.mode", null))) {
      return false;
    }
    if (!method.isAnnotationPresent(CacheResult.class)) {
      return false;
    }
    return true;
  }

  @Override
  public Object generateKey(HttpServletRequest request) {
    // The same URI with the same parameters gives the same key; for /user/list with id=1, the
    // encoded text is "/user/list" followed by the JSON form of the parameter map.
    return CommonUtils.SecurityUtil.encodeForBase64(request.getRequestURI() + CommonUtils.JsonUtil.object2Json(request.getParameterMap()));
  }

}
