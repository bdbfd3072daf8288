package com.quavalia.nextframework.core.common.utils.exception;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

/**
 * HTTP 请求未指定 request code 异常
 */
public class RequestCodeNotSpecifiedException extends SystemException {
	/**
	 * 构造函数
	 * @param exceptionDesc 异常描述
	 */
	public RequestCodeNotSpecifiedException(SystemExceptionDesc exceptionDesc) {
		// Only passes the description up; this class keeps no state of its own.
		super(exceptionDesc);
	}
}
