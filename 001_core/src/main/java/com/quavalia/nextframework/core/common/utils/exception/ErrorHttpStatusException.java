/*
 * A SystemException subtype that adds no state and only passes its SystemExceptionDesc to the
 * parent, so callers can catch this error case by its type alone.
 */
package com.quavalia.nextframework.core.common.utils.exception;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

/**
 * 请求返回的 HttpStatus 错误异常
 */
public class ErrorHttpStatusException extends SystemException {
	/**
	 * 构造函数
	 * @param exceptionDesc 异常描述
	 */
	public ErrorHttpStatusException(SystemExceptionDesc exceptionDesc) {
		super(exceptionDesc);
	}
}
