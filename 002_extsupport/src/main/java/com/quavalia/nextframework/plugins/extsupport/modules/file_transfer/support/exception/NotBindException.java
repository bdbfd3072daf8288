/*
 * System exception for the file transfer module, built from a SystemExceptionDesc and handed
 * unchanged to the framework's SystemException.
 */
package com.quavalia.nextframework.plugins.extsupport.modules.file_transfer.support.exception;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

public class NotBindException extends SystemException {

	public NotBindException(SystemExceptionDesc desc) {
		super(desc);
	}

}
