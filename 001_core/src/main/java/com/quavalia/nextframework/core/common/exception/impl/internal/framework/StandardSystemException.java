/*
 * General system exception that forwards a SystemExceptionDesc to SystemException, adding only a
 * distinct type to catch and no behaviour.
 */
package com.quavalia.nextframework.core.common.exception.impl.internal.framework;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

/**
 * 系统异常类
 * 
 */
public class StandardSystemException extends SystemException {
	public StandardSystemException(SystemExceptionDesc desc) {
		super(desc);
	}
}
