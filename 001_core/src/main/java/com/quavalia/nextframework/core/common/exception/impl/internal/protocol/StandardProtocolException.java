/*
 * Protocol exception that passes its ProtocolExceptionDesc straight to ProtocolException, giving a
 * concrete type with no extra behaviour.
 */
package com.quavalia.nextframework.core.common.exception.impl.internal.protocol;

import com.quavalia.nextframework.core.common.exception.beans.impl.ProtocolExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.ProtocolException;

/**
 * 标准的协议异常
 * 
 */
public class StandardProtocolException extends ProtocolException {
	public StandardProtocolException(ProtocolExceptionDesc desc) {
		super(desc);
	}
}
