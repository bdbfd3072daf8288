/*
 * Passes its SystemExceptionDesc unchanged to SystemException and adds nothing else, so a handler
 * can recognise the case only by its class.
 */
package com.quavalia.nextframework.core.common.utils.exception;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

/**
 * 路径不是一个文件夹异常
 */
public class IsNotDirException extends SystemException {
	/**
	 * 构造函数
	 * @param exceptionDesc 异常描述
	 */
	public IsNotDirException(SystemExceptionDesc exceptionDesc) {
		super(exceptionDesc);
	}
}
