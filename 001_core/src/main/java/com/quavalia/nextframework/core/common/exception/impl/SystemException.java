package com.quavalia.nextframework.core.common.exception.impl;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;

/**
 * 系统异常
 */
public class SystemException extends RuntimeException {

	private SystemExceptionDesc exceptionDesc;

	public SystemException(SystemExceptionDesc desc) {
		super(desc.getMessage(), desc.getThrowable());
		this.exceptionDesc = desc;
	}

	public SystemExceptionDesc getExceptionDesc() {
		return exceptionDesc;
	}
}
