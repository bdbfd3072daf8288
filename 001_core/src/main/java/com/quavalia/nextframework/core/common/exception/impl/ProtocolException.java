package com.quavalia.nextframework.core.common.exception.impl;

import com.quavalia.nextframework.core.common.exception.beans.impl.ProtocolExceptionDesc;

/**
 * 协议异常
 */
public class ProtocolException extends RuntimeException {

	private ProtocolExceptionDesc exceptionDesc;

	public ProtocolException(ProtocolExceptionDesc desc) {
		super(desc.getMessage());
		this.exceptionDesc = desc;
	}

	public ProtocolExceptionDesc getExceptionDesc() {
		return exceptionDesc;
	}
}
