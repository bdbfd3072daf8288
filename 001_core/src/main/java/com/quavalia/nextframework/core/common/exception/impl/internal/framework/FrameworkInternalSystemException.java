/*
 * SystemException subtype for framework-internal failures; convertFromNativeException uses it to
 * wrap native exceptions, and DBCharsetConverter throws it on conversion errors.
 */
package com.quavalia.nextframework.core.common.exception.impl.internal.framework;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

public class FrameworkInternalSystemException extends SystemException {
	public FrameworkInternalSystemException(SystemExceptionDesc desc) {
		super(desc);
	}
}
