/*
 * Adds nothing to SystemException but its own type, so callers can catch this case separately; the
 * description goes straight to the parent constructor.
 */
package com.quavalia.nextframework.plugins.extsupport.modules.grid.exception;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

/**
 * 模板路径错误的异常
 * 
 */
public class SqlTemplateNotFoundException extends SystemException{
	public SqlTemplateNotFoundException(SystemExceptionDesc desc) {
		super(desc);
	}
}
