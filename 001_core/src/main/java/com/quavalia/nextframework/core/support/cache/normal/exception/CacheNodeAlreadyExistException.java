/*
 * Signals a duplicate cache node; the message and details travel in the SystemExceptionDesc handed
 * to the constructor.
 */
package com.quavalia.nextframework.core.support.cache.normal.exception;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

/**
 * 
 * 该缓存节点已存在，不能重复添加
 * 
 * 
 */
public class CacheNodeAlreadyExistException extends SystemException {

  public CacheNodeAlreadyExistException(SystemExceptionDesc desc) {
    super(desc);
  }

}
