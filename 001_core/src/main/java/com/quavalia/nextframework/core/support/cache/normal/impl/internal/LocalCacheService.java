/*
 * Implements ILocalCacheService on top of the Ehcache CacheManager held by Spring's
 * EhCacheCacheManager bean named cacheManager. Cache units come into being only through addCache.
 * Writing to a missing unit throws NoExistCacheException, while remove, clear, get and contains
 * calls on a missing unit return quietly with nothing, null, false or an empty list.
 */
package com.quavalia.nextframework.core.support.cache.normal.impl.internal;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.support.cache.normal.exception.CacheAlreadyExistException;
import com.quavalia.nextframework.core.support.cache.normal.exception.NoExistCacheException;
import com.quavalia.nextframework.core.support.cache.normal.impl.ILocalCacheService;
import com.quavalia.nextframework.core.support.cache.normal.impl.bean.CacheNode;

import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.config.CacheConfiguration;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.ehcache.EhCacheCacheManager;
import org.springframework.stereotype.Component;

/**
 * 
 * 本地缓存服务
 * 
 *
 * 
 */
@Component("localCacheService")
public class LocalCacheService implements ILocalCacheService {

  @Autowired
  @Qualifier("cacheManager")
  private EhCacheCacheManager cacheManager;

  /** 缓存管理器 */
  private CacheManager cm;

  /** 是否已经关闭 */
  private static boolean isClosed;

  /**
   * Runs after injection; cm must be set here before any other method is used, since each one
   * dereferences it.
   */
  @PostConstruct
  private void init() {
    // The closed flag is static, so every instance of this class shares it, and it is reset
    // whenever any instance is initialised.
    isClosed = false;
    cm = cacheManager.getCacheManager();
  }

  @Override
  public ILocalCacheService addCache(CacheConfiguration config) {
    // Existing names are rejected rather than replaced, so a unit's configuration cannot be
    // silently swapped; the method returns this so calls can be chained.
    if (cm.cacheExists(config.getName())) {
      throw new CacheAlreadyExistException(new SystemExceptionDesc("缓存单元已存在，不能重复添加：" + config.getName()));
    }
    cm.addCache(new Cache(config));
    return this;
  }

  @Override
  public void removeCache(String cacheName) {
    if (!cm.cacheExists(cacheName)) {
      return;
    }
    cm.removeCache(cacheName);
  }

  @Override
  public String[] listCacheNames() {
    return cm.getCacheNames();
  }

  @Override
  public ILocalCacheService putOrUpdateNode(String cacheName, CacheNode node) {
    if (!cm.cacheExists(cacheName)) {
      throw new NoExistCacheException(new SystemExceptionDesc("不存在指定的缓存单元：" + cacheName));
    }
    Cache cache = cm.getCache(cacheName);
    // Ehcache put replaces any element with the same key, which gives the update half of
    // putOrUpdateNode.
    cache.put(node);
    return this;
  }

  @Override
  public void removeNode(String cacheName, Object name) {
    if (!cm.cacheExists(cacheName)) {
      return;
    }
    Cache cache = cm.getCache(cacheName);
    cache.remove(name);
  }

  @Override
  public void clearNode(String cacheName) {
    if (!cm.cacheExists(cacheName)) {
      return;
    }
    cm.getCache(cacheName).removeAll();
  }

  @Override
  public CacheNode getNode(String cacheName, Object name) {
    if (!cm.cacheExists(cacheName)) {
      return null;
    }
    // Returns null when the key is absent or expired; the cast assumes every element in the unit
    // was stored as a CacheNode.
    return (CacheNode) cm.getCache(cacheName).get(name);
  }

  @Override
  public boolean containsCache(String cacheName) {
    return cm.cacheExists(cacheName);
  }

  @Override
  public boolean containsNode(String cacheName, Object nodeName) {
    if (!containsCache(cacheName)) {
      return false;
    }
    // Presence is tested with get, so an expired entry counts as absent.
    return cm.getCache(cacheName).get(nodeName) != null;
  }

  @Override
  public List<Object> listNodeNames(String cacheName) {
    if (!containsCache(cacheName)) {
      // The empty list returned here is immutable, so callers must not add to it.
      return Collections.emptyList();
    }
    return cm.getCache(cacheName).getKeys();
  }

  @Override
  public CacheManager getCacheManager() {
    return cm;
  }

  @Override
  public void close() {
    // Shuts the manager down once; later calls do nothing while the flag stays true.
    if (cm != null && !isClosed) {
      cm.shutdown();
      isClosed = true;
    }
  }

}
