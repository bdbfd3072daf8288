package com.quavalia.nextframework.core.support.cache.normal.impl;

import com.quavalia.nextframework.core.support.cache.normal.ICacheService;
import com.quavalia.nextframework.core.support.cache.normal.impl.bean.CacheNode;

import java.util.List;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.config.CacheConfiguration;

/**
* 
* <p>label: 本地缓存服务</p>
* 
*/
public interface ILocalCacheService extends ICacheService {

  /**
   * 添加新的缓存单元，如果存在则抛异常
   * @param config 缓存的配置信息
   */
  public ILocalCacheService addCache(CacheConfiguration config);

  /**
   * 删除指定名称的缓存单元，如果未找到则不操作
   * @param cacheName 缓存名称
   */
  public void removeCache(String cacheName);

  /**
   * 判断指定名称的缓存是否存在
   * @param cacheName 缓存名称
   */
  public boolean containsCache(String cacheName);

  /**
   * 获取所有的缓存单元
   * @return Array 缓存单元名称列表
   */
  public String[] listCacheNames();

  /**
  * 添加指定的缓存节点（存在则修改）
  * @param cacheName 缓存名称
  * @param node 缓存节点
  * @return
  */
  public ILocalCacheService putOrUpdateNode(String cacheName, CacheNode node);

  /**
  * 删除指定名称的缓存节点
  * @param cacheName 缓存名称
  * @param name 缓存节点名称
  */
  public void removeNode(String cacheName, Object name);

  /**
   * 清空指定名称的缓存单元中的所有节点
  * @param cacheName 缓存名称
  */
  public void clearNode(String cacheName);

  /**
   * 获取指定名称的缓存节点
   * @param cacheName 缓存名称
   * @param name 缓存节点名称
   * @return
   */
  public CacheNode getNode(String cacheName, Object name);

  /**
   * 判断指定名称的缓存节点是否存在
   * @param cacheName 缓存名称
   * @param name 缓存节点名称
   * @return
   */
  public boolean containsNode(String cacheName, Object name);

  /**
   * 获取指定名称的所有缓存节点名称列表，如未找到则返回空
   * @param cacheName 缓存名称
   * @return
   */
  public List<Object> listNodeNames(String cacheName);

  /**
   * 获取底层缓存管理器
   */
  public CacheManager getCacheManager();

  /**
   * 关闭缓存管理器
   */
  public void close();

}
