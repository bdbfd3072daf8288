/*
 * Unchecked business error built from a description, keeping only its message, not its code.
 */
package com.quavalia.nextframework.core.common.exception.impl;

import com.quavalia.nextframework.core.common.exception.beans.impl.BusinessExceptionDesc;

/**
 * 业务异常
 */
public class BusinessException extends RuntimeException {

	public BusinessException(BusinessExceptionDesc desc) {
		super(desc.getMessage());
	}
}
