/*
 * Signals that a cache unit with the requested name already exists; LocalCacheService.addCache
 * throws it instead of replacing the unit.
 */
package com.quavalia.nextframework.core.support.cache.normal.exception;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

/**
 * 
 * 该缓存名已存在，不能重复创建
 * 
 * 
 */
public class CacheAlreadyExistException extends SystemException {

  public CacheAlreadyExistException(SystemExceptionDesc desc) {
    super(desc);
  }

}
