/*
 * Unchecked protocol error built from a description, keeping only its message, not its code.
 */
package com.quavalia.nextframework.core.common.exception.impl;

import com.quavalia.nextframework.core.common.exception.beans.impl.ProtocolExceptionDesc;

/**
 * 协议异常
 */
public class ProtocolException extends RuntimeException {

	public ProtocolException(ProtocolExceptionDesc desc) {
		super(desc.getMessage());
	}
}
