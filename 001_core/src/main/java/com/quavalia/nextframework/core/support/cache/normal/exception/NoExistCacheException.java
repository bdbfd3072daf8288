/*
 * Signals that a named cache unit is missing; LocalCacheService.putOrUpdateNode throws it rather
 * than creating the unit on demand.
 */
package com.quavalia.nextframework.core.support.cache.normal.exception;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

/**
 * 
 * 指定的缓存单元不存在
 * 
 */
public class NoExistCacheException extends SystemException {

  public NoExistCacheException(SystemExceptionDesc desc) {
    super(desc);
  }

}
