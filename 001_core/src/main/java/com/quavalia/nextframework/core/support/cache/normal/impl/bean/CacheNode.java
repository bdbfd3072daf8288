/*
 * An Ehcache Element subtype used as the cache entry; getNode casts stored elements back to it.
 */
package com.quavalia.nextframework.core.support.cache.normal.impl.bean;

import net.sf.ehcache.Element;

/**
 * 
 * <p>label: 缓存节点</p>
 * 
 */
public class CacheNode extends Element {

  public CacheNode(Object key, Object value) {
    super(key, value);
  }

}
