/*
 * Unchecked system error taking both message and cause from its description, so the original
 * throwable stays in the chain.
 */
package com.quavalia.nextframework.core.common.exception.impl;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;

/**
 * 系统异常
 */
public class SystemException extends RuntimeException {

	public SystemException(SystemExceptionDesc desc) {
		super(desc.getMessage(), desc.getThrowable());
	}
}
