/*
 * Adds no fields or logic to SystemException; the constructor hands the description straight to
 * the parent, so only the exception type tells this case apart.
 */
package com.quavalia.nextframework.core.common.utils.exception;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

/**
 * 文件存在性异常
 */
public class FileExistException extends SystemException {
	/**
	 * 构造函数
	 * @param exceptionDesc 异常描述
	 */
	public FileExistException(SystemExceptionDesc exceptionDesc) {
		super(exceptionDesc);
	}
}
