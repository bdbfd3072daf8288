/*
 * Raised by BaseService.getDefaultDao when a service has not supplied its default DAO, and it
 * carries a system exception description.
 */
package com.quavalia.nextframework.core.base.service.exception;

import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.SystemException;

public class DefaultDaoNotAssignedException extends SystemException {

	public DefaultDaoNotAssignedException(SystemExceptionDesc systemExceptionDesc) {
		super(systemExceptionDesc);
	}
}
