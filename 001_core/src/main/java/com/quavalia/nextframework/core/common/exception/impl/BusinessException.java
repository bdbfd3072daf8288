package com.quavalia.nextframework.core.common.exception.impl;

import com.quavalia.nextframework.core.common.exception.beans.impl.BusinessExceptionDesc;

/**
 * 业务异常
 */
public class BusinessException extends RuntimeException {

	private BusinessExceptionDesc exceptionDesc;

	public BusinessException(BusinessExceptionDesc desc) {
		super(desc.getMessage());
		this.exceptionDesc = desc;
	}

	public BusinessExceptionDesc getExceptionDesc() {
		return exceptionDesc;
	}
}
